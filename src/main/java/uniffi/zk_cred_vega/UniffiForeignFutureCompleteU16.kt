/*
 * JNA callback receiving a Long callbackData and a U16 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteU16: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU16.UniffiByValue,)
}
