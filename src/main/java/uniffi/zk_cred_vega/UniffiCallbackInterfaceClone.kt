/*
 * JNA callback type that takes a Long handle and returns a Long.
 */
package uniffi.zk_cred_vega

internal interface UniffiCallbackInterfaceClone : com.sun.jna.Callback {
    fun callback(handle: Long): Long
}
