/*
 * JNA callback receiving a Long callbackData and an I64 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteI64: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI64.UniffiByValue,)
}
