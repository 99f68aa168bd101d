/*
 * A JNA callback that receives a Long of callback data and an f64 result struct passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultF64.UniffiByValue,
    )
}
