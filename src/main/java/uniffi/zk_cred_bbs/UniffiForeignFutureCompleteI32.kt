/*
 * A JNA callback that receives a Long of callback data and an i32 result struct passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI32.UniffiByValue,
    )
}
