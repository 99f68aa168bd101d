/*
 * JNA callback receiving a Long callbackData and a Void result struct by value.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureCompleteVoid: com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultVoid.UniffiByValue,)
}
