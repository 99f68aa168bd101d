/*
 * JNA callback type that receives a Long handle and returns nothing.
 */
package uniffi.zk_cred_vega

internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(handle: Long)
}
