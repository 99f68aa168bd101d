/*
 * Abstracts registering a cleanup Runnable against an object, returning a Cleanable handle.
 */
package uniffi.zk_cred_bbs

internal interface UniffiCleaner {
    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    interface Cleanable {
        fun clean()
    }

    companion object
}
