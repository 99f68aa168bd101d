/*
 * JNA callback receiving a Long callbackData and an F32 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteF32: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF32.UniffiByValue,)
}
