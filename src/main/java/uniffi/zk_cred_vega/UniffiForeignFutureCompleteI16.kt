/*
 * JNA callback receiving a Long callbackData and an I16 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteI16: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI16.UniffiByValue,)
}
