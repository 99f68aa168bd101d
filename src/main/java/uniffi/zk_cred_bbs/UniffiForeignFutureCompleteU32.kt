/*
 * A JNA callback that receives a Long of callback data and a u32 result struct passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU32.UniffiByValue,
    )
}
