/*
 * Something that holds a native resource and releases it in destroy; `use` calls it when its
 * block ends.
 */
package uniffi.zk_cred_bbs

interface Disposable {
    fun destroy()
}
