/*
 * JNA callback receiving a Long callbackData and a RustBuffer result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteRustBuffer: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultRustBuffer.UniffiByValue,)
}
