/*
 * A JNA callback that receives a Long of callback data and a u16 result struct passed by value.
 */
package uniffi.zk_cred_bbs

internal interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU16.UniffiByValue,
    )
}
