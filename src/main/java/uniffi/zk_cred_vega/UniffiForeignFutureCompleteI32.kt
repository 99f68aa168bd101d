/*
 * JNA callback receiving a Long callbackData and an I32 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteI32: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI32.UniffiByValue,)
}
