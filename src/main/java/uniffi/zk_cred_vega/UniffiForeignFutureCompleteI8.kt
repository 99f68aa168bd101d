/*
 * JNA callback receiving a Long callbackData and an I8 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteI8: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI8.UniffiByValue,)
}
