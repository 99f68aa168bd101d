/*
 * JNA callback receiving a Long callbackData and a U8 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteU8: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU8.UniffiByValue,)
}
