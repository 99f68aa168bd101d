/*
 * A verifying key, read by deserializeVerifierKey and passed to verify, held as a native handle.
 * Each call that takes it gets a clone of the handle; destroy, close or the cleaner frees the
 * handle itself, once.
 */
package uniffi.zk_cred_vega

import java.util.concurrent.atomic.AtomicBoolean

open class VegaVerifierKey: Disposable, AutoCloseable {

    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            uniffiRustCall { status ->
                UniffiLib.uniffi_zk_cred_vega_fn_free_vegaverifierkey(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_zk_cred_vega_fn_clone_vegaverifierkey(handle, status)
        }
    }

    companion object
}
