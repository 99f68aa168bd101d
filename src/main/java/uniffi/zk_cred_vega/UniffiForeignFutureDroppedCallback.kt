/*
 * JNA callback receiving a single Long handle and returning nothing.
 */
package uniffi.zk_cred_vega

internal interface UniffiForeignFutureDroppedCallback: com.sun.jna.Callback {
    fun callback(`handle`: Long)
}
