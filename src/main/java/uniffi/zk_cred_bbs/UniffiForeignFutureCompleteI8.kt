/*
 * A JNA callback that receives a Long of callback data and an i8 result struct passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI8.UniffiByValue,
    )
}
