/*
 * JNA callback receiving a Long callbackData and an F64 result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteF64: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF64.UniffiByValue,)
}
