/*
 * Declares a JNA callback type that takes one Long handle and returns nothing.
 */
package uniffi.zk_cred_bbs

/**
 * Callback that releases a handle.
 */
internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(`handle`: Long,)
}
