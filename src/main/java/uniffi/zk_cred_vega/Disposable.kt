/*
 * Implemented by the objects that hold a native handle: destroy releases it.
 */
package uniffi.zk_cred_vega

interface Disposable {
    fun destroy()
}
