/*
 * A JNA callback that receives a Long of callback data and a result struct holding a RustBuffer,
 * passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultRustBuffer.UniffiByValue,
    )
}
