/*
 * JNA callback receiving a Long callbackData and a U32 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteU32: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU32.UniffiByValue,)
}
