/*
 * JNA callback receiving a Long callbackData and a U64 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteU64: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU64.UniffiByValue,)
}
