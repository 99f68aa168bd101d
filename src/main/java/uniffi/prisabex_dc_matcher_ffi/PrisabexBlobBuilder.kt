/*
 * Collects credentials, icons and zero-knowledge systems, then builds the blob that matchDcql and
 * matchDcApiRequest read. It holds a pointer to the native builder: every call hands the native
 * side a clone of that pointer, and the cleaner frees it once the object is destroyed or
 * unreachable.
 */
package uniffi.prisabex_dc_matcher_ffi

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class PrisabexBlobBuilder: Disposable, AutoCloseable {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }
    constructor() :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_constructor_sirosblobbuilder_new(
        _status)
}
    )

    protected val pointer: Pointer?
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

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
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
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_free_sirosblobbuilder(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_clone_sirosblobbuilder(pointer!!, status)
        }
    }

    fun `addCredential`(`credential`: FfiCredential)
        = 
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_credential(
        it, FfiConverterTypeFfiCredential.lower(`credential`),_status)
}
    }

    fun `addIcon`(`id`: kotlin.String, `bytes`: kotlin.ByteArray)
        = 
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_icon(
        it, FfiConverterString.lower(`id`),FfiConverterByteArray.lower(`bytes`),_status)
}
    }

    fun `addZkSystem`(`capability`: FfiCapability)
        = 
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_zk_system(
        it, FfiConverterTypeFfiCapability.lower(`capability`),_status)
}
    }

    fun `setDebug`(`debug`: kotlin.Boolean)
        = 
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_set_debug(
        it, FfiConverterBoolean.lower(`debug`),_status)
}
    }

    @Throws(BlobException::class)fun `build`(): kotlin.ByteArray {
            return FfiConverterByteArray.lift(
    callWithPointer {
    uniffiRustCallWithError(BlobException) { _status ->
    UniffiLib.INSTANCE.uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_build(
        it, _status)
}
    }
    )
    }

    companion object
}
