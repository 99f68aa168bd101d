/*
 * The library's error: an exception held as a native handle, whose message is the error's display
 * text, fetched from the library when read. ErrorHandler turns a failed call's error buffer, which
 * holds the 8-byte handle, into the exception; destroy, close or the cleaner frees the handle once.
 */
package uniffi.zk_cred_vega

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class VegaFfiException: kotlin.Exception, Disposable, AutoCloseable {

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
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            uniffiRustCall { status ->
                UniffiLib.uniffi_zk_cred_vega_fn_free_vegaffierror(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_zk_cred_vega_fn_clone_vegaffierror(handle, status)
        }
    }

    override val message: String
        get() = FfiConverterString.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.uniffi_zk_cred_vega_fn_method_vegaffierror_uniffi_trait_display(it, _status)
                }
            }
        )

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<VegaFfiException> {
        override fun lift(error_buf: RustBuffer.ByValue): VegaFfiException {
            // The error crosses as its handle, written into the buffer as 8 bytes.
            try {
                return FfiConverterTypeVegaFfiError.read(error_buf.asByteBuffer()!!)
            } finally {
                RustBuffer.free(error_buf)
            }
        }
    }
}
