/*
 * Cleanup abstraction: register ties an object to a Runnable and returns a Cleanable that runs it.
 */
package uniffi.zk_cred_vega

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}
