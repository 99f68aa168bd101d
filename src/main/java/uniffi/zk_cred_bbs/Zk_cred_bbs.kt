/*
 * Exposes a native BBS credential library to Kotlin through JNA: each public function lowers its
 * arguments into native buffers, calls the matching native entry point with a fresh status struct,
 * checks that status, then lifts the result and frees its buffer. Values cross the boundary in a
 * big-endian byte layout that the converter objects write and read: Int lengths or tags first,
 * then bytes, with lists and records built from smaller converters in a fixed field order. Error
 * statuses become BbsFfiException, decoded from a tag and a message; panics, unknown codes and
 * unexpected errors become InternalException. Loading IntegrityCheckingUniffiLib checks the
 * contract version and then every API checksum, and stops initialisation on any mismatch.
 * UniffiLib registers the working entry points separately, and uniffiEnsureInitialized touches
 * both objects.
 */
package uniffi.zk_cred_bbs

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.ByReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

// For large crates we prevent `MethodTooLargeException`.
// N.B. the name of the extension is very misleading, since it is 
// rather `InterfaceTooLargeException`, caused by too many methods 
// in the interface for large crates.
//
// By splitting the otherwise huge interface into two parts
// * UniffiLib 
// * IntegrityCheckingUniffiLib
// And all checksum methods are put into `IntegrityCheckingUniffiLib`
// we allow for ~2x as many methods in the UniffiLib interface.
internal object IntegrityCheckingUniffiLib {
    /**
     * Runs once, on first access: bind the symbols, then check the contract version, then the
     * checksums. A RuntimeException thrown here fails the object's initialisation, so a mismatched
     * library is never used through this object.
     */
    init {
        // Native.register binds each external fun to the library symbol with exactly the same
        // name, so renaming any declaration below breaks its binding.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "zk_cred_bbs"))
        // The version is checked before the checksums, so an incompatible library is reported as a
        // version mismatch before any per-function comparison runs.
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }
    /**
     * Each checksum entry takes no arguments and returns a Short, which uniffiCheckApiChecksums
     * compares with a fixed constant. Adding or removing an entry here must be matched there.
     */
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_finalize(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_init(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_verify(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_commit_finalize(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_commit_init(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_accept(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_build_presentation_header(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_committed_messages(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_inspect(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_present_finalize(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_present_init(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_verify(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_func_verify_blind_sign(
    ): Short
    external fun uniffi_zk_cred_bbs_checksum_method_bbsffierror_message(
    ): Short
    /**
     * Returns the contract version as an Int, which uniffiCheckContractApiVersion compares with
     * the value the Kotlin side expects.
     */
    external fun ffi_zk_cred_bbs_uniffi_contract_version(
    ): Int
    
}

/**
 * Holds only the working entry points. Its initialiser registers the library and runs no checks,
 * so calling a public function triggers only this initialiser, and the checks run when
 * IntegrityCheckingUniffiLib is first touched.
 */
internal object UniffiLib {
    init {
        // Resolves the library name in the same way as the checksum object, so one override
        // property redirects both objects to the same library.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "zk_cred_bbs"))
        
    }

    /**
     * Every entry point takes its RustBuffer arguments by value and a status struct last, which
     * the native side fills in. The returned value is meaningful only when that status reports
     * success.
     */
    external fun uniffi_zk_cred_bbs_fn_func_blind_proof_gen_finalize(`suiteId`: RustBuffer.ByValue,`state`: RustBuffer.ByValue,`keybindSignatures`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * issuerKnownMessagesNo crosses as a signed Int produced by FfiConverterUInt.lower, so values
     * above Int.MAX_VALUE arrive as negative bit patterns.
     */
    external fun uniffi_zk_cred_bbs_fn_func_blind_proof_gen_init(`suiteId`: RustBuffer.ByValue,`publicKey`: RustBuffer.ByValue,`signature`: RustBuffer.ByValue,`header`: RustBuffer.ByValue,`presentationHeader`: RustBuffer.ByValue,`messages`: RustBuffer.ByValue,`issuerKnownMessagesNo`: Int,`disclosures`: RustBuffer.ByValue,`keybindPublicKeys`: RustBuffer.ByValue,`secretProverBlind`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * Has no return value, so success or failure is carried only by the status struct.
     */
    external fun uniffi_zk_cred_bbs_fn_func_blind_proof_verify(`suiteId`: RustBuffer.ByValue,`publicKey`: RustBuffer.ByValue,`proof`: RustBuffer.ByValue,`header`: RustBuffer.ByValue,`presentationHeader`: RustBuffer.ByValue,`issuerKnownMessagesNo`: Int,`disclosedMessages`: RustBuffer.ByValue,`disclosures`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit
    external fun uniffi_zk_cred_bbs_fn_func_commit_finalize(`suiteId`: RustBuffer.ByValue,`state`: RustBuffer.ByValue,`keybindSignatures`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_commit_init(`suiteId`: RustBuffer.ByValue,`committedMessages`: RustBuffer.ByValue,`keybindPublicKeys`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_accept(`suiteId`: RustBuffer.ByValue,`issuedJwp`: RustBuffer.ByValue,`issuerPublicKey`: RustBuffer.ByValue,`committedMessages`: RustBuffer.ByValue,`keybindPublicKeys`: RustBuffer.ByValue,`secretProverBlind`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_build_presentation_header(`nonce`: RustBuffer.ByValue,`aud`: RustBuffer.ByValue,`extraJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_committed_messages(`claimsJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_inspect(`issuedJwp`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_present_finalize(`suiteId`: RustBuffer.ByValue,`state`: RustBuffer.ByValue,`keybindSignatures`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_present_init(`suiteId`: RustBuffer.ByValue,`issuedJwp`: RustBuffer.ByValue,`issuerPublicKey`: RustBuffer.ByValue,`presentationHeader`: RustBuffer.ByValue,`requestedPointers`: RustBuffer.ByValue,`committedMessages`: RustBuffer.ByValue,`keybindPublicKeys`: RustBuffer.ByValue,`secretProverBlind`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_jwp_verify(`suiteId`: RustBuffer.ByValue,`presentedJwp`: RustBuffer.ByValue,`issuerPublicKey`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_bbs_fn_func_verify_blind_sign(`suiteId`: RustBuffer.ByValue,`publicKey`: RustBuffer.ByValue,`signature`: RustBuffer.ByValue,`header`: RustBuffer.ByValue,`messages`: RustBuffer.ByValue,`issuerKnownMessagesNo`: Int,`keybindPublicKeys`: RustBuffer.ByValue,`secretProverBlind`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit
    external fun uniffi_zk_cred_bbs_fn_method_bbsffierror_message(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * Allocates a native buffer of the given size. RustBuffer.alloc wraps it and rejects a null
     * data pointer.
     */
    external fun ffi_zk_cred_bbs_rustbuffer_alloc(`size`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue
    /**
     * Releases a native buffer. Each buffer that Kotlin ends up owning must pass through here
     * exactly once.
     */
    external fun ffi_zk_cred_bbs_rustbuffer_free(`buf`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit
    
}

/**
 * JNA lays out the fields in this order, so it must match the native struct: capacity, len, data.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    /**
     * Number of bytes allocated. lowerIntoRustBuffer uses it as the upper bound for writing.
     */
    @JvmField var capacity: Long = 0
    /**
     * Number of valid bytes. asByteBuffer and FfiConverterString.lift read exactly this many.
     */
    @JvmField var len: Long = 0
    /**
     * Start of the native bytes. A null value makes asByteBuffer return null instead of a view.
     */
    @JvmField var data: Pointer? = null

    /**
     * ByValue copies the struct into native calls and returns; ByReference passes a pointer to it.
     */
    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Copies the three fields without allocating, so both structs then describe the same native
     * memory and only one of them may be freed.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        /**
         * Goes through uniffiRustCall, so any error status becomes InternalException. A null data
         * pointer becomes a RuntimeException here, which is why callers can use data!! safely
         * afterwards.
         */
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            UniffiLib.ffi_zk_cred_bbs_rustbuffer_alloc(size.toLong(), status).also {
                if(it.data == null) {
                   throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
               }
            }
        }

        /**
         * Frees through the same status-checked path. Callers must not use buf, or any struct
         * copied from it with setValue, after this call.
         */
        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.ffi_zk_cred_bbs_rustbuffer_free(buf, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            // Big-endian order makes the Int lengths and tags here match the layout the native
            // side reads and writes.
            it.order(ByteOrder.BIG_ENDIAN)
        }
}

/**
 * The equivalent of the `*mut RustBuffer` type.
 * Required for callbacks taking in an out pointer.
 *
 * Size is the sum of all values in the struct.
 */
class RustBufferByReference : ByReference(16) {
    /**
     * Writes the fields straight through the backing pointer at the C struct offsets, so native
     * code that reads the out pointer sees a RustBuffer in capacity, len, data order.
     */
    fun setValue(value: RustBuffer.ByValue) {
        // NOTE: The offsets are as they are in the C-like struct.
        val pointer = getPointer()
        pointer.setLong(0, value.capacity)
        pointer.setLong(8, value.len)
        pointer.setPointer(16, value.data)
    }

    /**
     * Get a `RustBuffer.ByValue` from this reference.
     */
    fun getValue(): RustBuffer.ByValue {
        // Reads the three fields back from the same offsets into a new ByValue. writeField updates
        // both the Java field and the struct's native memory.
        val pointer = getPointer()
        val value = RustBuffer.ByValue()
        value.writeField("capacity", pointer.getLong(0))
        value.writeField("len", pointer.getLong(8))
        value.writeField("data", pointer.getLong(16))

        return value
    }
}


// This is a helper for safely passing byte references into the rust code.
// It's not actually used at the moment, because there aren't many things that you
// can take a direct pointer to in the JVM, and if we're going to copy something
// then we might as well copy it into a `RustBuffer`. But it's here for API
// completeness.

@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    /**
     * The length is an Int here, unlike RustBuffer's Long fields, so this struct describes at most
     * Int.MAX_VALUE bytes.
     */
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
// The FfiConverter interface handles converter types to and from the FFI
//
// All implementing objects should be public to support external types.  When a
// type is external we need to import it's FfiConverter.
public interface FfiConverter<KotlinType, FfiType> {
    // Convert an FFI type to a Kotlin type
    fun lift(value: FfiType): KotlinType

    // Convert an Kotlin type to an FFI type
    fun lower(value: KotlinType): FfiType

    // Read a Kotlin type from a `ByteBuffer`
    fun read(buf: ByteBuffer): KotlinType

    // Calculate bytes to allocate when creating a `RustBuffer`
    //
    // This must return at least as many bytes as the write() function will
    // write. It can return more bytes than needed, for example when writing
    // Strings we can't know the exact bytes needed until we the UTF-8
    // encoding, so we pessimistically allocate the largest size possible (3
    // bytes per codepoint).  Allocating extra bytes is not really a big deal
    // because the `RustBuffer` is short-lived.
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a `ByteBuffer`
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a `RustBuffer`
    //
    // This method lowers a value into a `RustBuffer` rather than the normal
    // FfiType.  It's used by the callback interface code.  Callback interface
    // returns are always serialized into a `RustBuffer` regardless of their
    // normal FFI type.
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        // allocationSize must cover every byte that write produces. If it is too small, write
        // throws BufferOverflowException, and the catch below frees the buffer.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans the full capacity, not len, so write can fill all of the space
            // allocationSize asked for.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            // Records the bytes actually written. For example, "abc" in FfiConverterString.write
            // reserves 13 bytes but writes 7, so len becomes 7 while capacity stays at 13.
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            // Frees the buffer on any failure, including an Error, before rethrowing, so a failed
            // lowering leaks no native memory.
            RustBuffer.free(rbuf)
            throw e
        }
    }

    // Lift a value from a `RustBuffer`.
    //
    // This here mostly because of the symmetry with `lowerIntoRustBuffer()`.
    // It's currently only used by the `FfiConverterRustBuffer` class below.
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        // Reads from the start of a view bounded by len, so the reader must consume exactly len
        // bytes.
        val byteBuf = rbuf.asByteBuffer()!!
        try {
           val item = read(byteBuf)
           // Leftover bytes mean the reader and the writer disagree about the layout. This is
           // treated as fatal rather than silently dropping data.
           if (byteBuf.hasRemaining()) {
               throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
           }
           return item
        } finally {
            // Frees the buffer whether the read succeeds or throws, so lifting consumes the buffer
            // and the same buffer must never be lifted twice.
            RustBuffer.free(rbuf)
        }
    }
}

// FfiConverter that uses `RustBuffer` as the FfiType
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    /**
     * Record, sequence, optional and enum converters all cross the boundary as one serialized
     * buffer. Lifting reads and frees that buffer; lowering allocates and fills a new one.
     */
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
// A handful of classes and functions to support the generated data structures.
// This would be a good candidate for isolating in its own ffi-support lib.
// Error runtime.
@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    /**
     * Set by the native side to one of the UNIFFI_CALL_* constants. It starts at 0, which means
     * success.
     */
    @JvmField var code: Byte = 0

    /**
     * Starts as an empty buffer. The native side replaces it with a serialized error or a panic
     * message when code is non-zero.
     */
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue: UniffiRustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean {
        return code == UNIFFI_CALL_SUCCESS
    }

    fun isError(): Boolean {
        return code == UNIFFI_CALL_ERROR 
    }

    fun isPanic(): Boolean {
        return code == UNIFFI_CALL_UNEXPECTED_ERROR
    }
    
    companion object {}
}


/**
 * Raised for panics, unknown status codes and unexpected error statuses, never for the typed
 * BbsFfiException variants.
 */
class InternalException(message: String) : kotlin.Exception(message)

// Each top-level error class has a companion object that can lift the error from the call status's rust buffer
interface UniffiRustCallStatusErrorHandler<E> {
    /**
     * Implementations decode the error and are responsible for freeing error_buf.
     */
    fun lift(error_buf: RustBuffer.ByValue): E;
}

// Helpers for calling Rust
// In practice we usually need to be synchronized to call this safely, so it doesn't
// synchronize itself

// Call a rust function that returns a Result<>.  Pass in the Error class companion that corresponds to the Err
private inline fun <U, E: kotlin.Exception> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus) -> U): U {
    // A new status for every call, so nothing carries over between calls and concurrent calls do
    // not share a struct.
    var status = UniffiRustCallStatus();
    // The native result is kept before the status is checked. If the check throws, the result is
    // discarded and never lifted.
    val return_value = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
private fun<E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    // Checks are made in order: success returns, an expected error is decoded by the handler, a
    // panic becomes InternalException, and any other code also becomes InternalException.
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // For BbsFfiException the handler reads a tag and a message from error_buf and frees it
        // through liftFromRustBuffer.
        throw errorHandler.lift(status.error_buf);
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustbuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            // A panic message is raw UTF-8 spanning len bytes, with no length prefix, so it is
            // read with FfiConverterString.lift, which also frees the buffer.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            // An empty buffer means the native side had no message to send, so a fixed text is
            // used instead.
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

// UniffiRustCallStatusErrorHandler implementation for times when we don't expect a CALL_ERROR
object UniffiNullRustCallStatusErrorHandler: UniffiRustCallStatusErrorHandler<InternalException> {
    /**
     * Frees the error buffer without decoding it, because a call that declares no error type has
     * no layout to read it with.
     */
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

// Call a rust function that returns a plain value
private inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Used where no typed error is expected, for example RustBuffer.alloc and RustBuffer.free. An
    // error status then becomes "Unexpected CALL_ERROR".
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

// Run a Kotlin callback for Rust; any exception is reported back as an unexpected error
internal inline fun<T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // Runs Kotlin code on behalf of native code. writeReturn sits inside the try, so a failure
    // while storing the result is reported as well.
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        // If even the stack trace cannot be rendered, an empty string is used, so the status still
        // receives a valid buffer.
        val err = try { e.stackTraceToString() } catch (e1: Throwable) { "" }
        // Code 2 tells the native side that the failure was unexpected. error_buf then holds the
        // text as raw UTF-8 from FfiConverterString.lower.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(err)
    }
}

// Like uniffiTraitInterfaceCall, but exceptions of type E are lowered as expected errors
internal inline fun<T, reified E: Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue
) {
    // Same shape as uniffiTraitInterfaceCall, but exceptions of the declared type are reported as
    // expected errors.
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        // E is reified, so this runtime type check works inside the inline function. Exceptions of
        // other types fall through to the unexpected-error branch.
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            // lowerError serializes the typed error so that the native side can decode the
            // matching variant.
            callStatus.error_buf = lowerError(e)
        } else {
            val err = try { e.stackTraceToString() } catch (e1: Throwable) { "" }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(err)
        }
    }
}

// Initial value and increment amount for handles; handles are always odd.
private const val UNIFFI_HANDLEMAP_INITIAL = 1.toLong()
/**
 * Starting at 1 and stepping by 2 keeps every handle odd: 1, 3, 5, and so on.
 */
private const val UNIFFI_HANDLEMAP_DELTA = 2.toLong()

// Map handles to objects
//
// This is used when the Kotlin code needs to pass an object reference to the Rust code.
//
// The handle map is implemented with a monotonically increasing atomic integer. Doing it this way is conservative;
// if the Rust code has a bug and tries to reuse a handle, it won't be mapped to anything.
internal class UniffiHandleMap<T: Any> {
    // A concurrent map lets insert, get and remove run from several threads without external
    // locking.
    private val map = ConcurrentHashMap<Long, T>()
    // The counter only ever moves forward, so a handle is not issued twice until the Long wraps
    // around.
    private val counter = java.util.concurrent.atomic.AtomicLong(UNIFFI_HANDLEMAP_INITIAL)

    val size: Int
        get() = map.size

    // Insert a new object into the handle map and get a handle for it
    fun insert(obj: T): Long {
        // getAndAdd is atomic, so two threads inserting at the same moment get distinct handles,
        // for example 1 and 3.
        val handle = counter.getAndAdd(UNIFFI_HANDLEMAP_DELTA)
        map.put(handle, obj)
        return handle
    }

    // Get an object from the handle map
    fun get(handle: Long): T {
        // An unknown or already removed handle throws instead of returning null.
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    // Remove an entry from the handlemap and get the Kotlin object back
    fun remove(handle: Long): T {
        // Removes the mapping, so a second remove of the same handle throws InternalException.
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap.remove: Invalid handle")
    }
}

// The system property "uniffi.component.<name>.libraryOverride" replaces the default library name
@Synchronized
private fun findLibraryName(componentName: String): String {
    // Setting the system property uniffi.component.zk_cred_bbs.libraryOverride before first use
    // loads that library name instead of the default.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "zk_cred_bbs"
}

/**
 * @suppress
 */
public object FfiConverterUInt: FfiConverter<UInt, Int> {
    /**
     * Reinterprets the 32 bits as unsigned: -1 lifts to 4294967295u, and lower maps it back to -1.
     */
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    /**
     * Always 4 bytes, regardless of the value.
     */
    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }

}

/**
 * @suppress
 */
public object FfiConverterByteArray: FfiConverterRustBuffer<ByteArray> {
    /**
     * Reads a 4-byte length and then that many bytes. A length larger than what remains makes
     * buf.get throw BufferUnderflowException.
     */
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): ULong {
        // The length prefix plus the payload: a 10-byte array needs 14 bytes.
        return 4UL + value.size.toULong()
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}


/**
 * @suppress
 */
public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    /**
     * Layout is a 4-byte count followed by the items. For example, ["a","bc"] is 00000002,
     * 00000001 'a', 00000002 'b' 'c'.
     */
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        // The sum of the per-item upper bounds: ["a","bc"] reserves 4 + (4 + 3) + (4 + 6) = 21
        // bytes for 13 written.
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}


/**
 * @suppress
 */
public object FfiConverterSequenceByteArray: FfiConverterRustBuffer<List<ByteArray>> {
    /**
     * Same count-then-items layout, with each item carrying its own length prefix from
     * FfiConverterByteArray.
     */
    override fun read(buf: ByteBuffer): List<ByteArray> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterByteArray.read(buf)
        }
    }

    /**
     * Two arrays of 2 and 5 bytes need 4 + 6 + 9 = 19 bytes.
     */
    override fun allocationSize(value: List<ByteArray>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterByteArray.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ByteArray>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterByteArray.write(it, buf)
        }
    }
}


/**
 * @suppress
 */
public object FfiConverterSequenceTypeBbsDisclosure: FfiConverterRustBuffer<List<BbsDisclosure>> {
    /**
     * Same count-then-items layout. Each disclosure is an index followed by its message bytes.
     */
    override fun read(buf: ByteBuffer): List<BbsDisclosure> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeBbsDisclosure.read(buf)
        }
    }

    override fun allocationSize(value: List<BbsDisclosure>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeBbsDisclosure.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<BbsDisclosure>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeBbsDisclosure.write(it, buf)
        }
    }
}


/**
 * @suppress
 */
public object FfiConverterOptionalString: FfiConverterRustBuffer<String?> {
    /**
     * A tag byte of 0 means null. Any other tag value is read as present and followed by a
     * prefixed string.
     */
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    /**
     * null needs 1 byte; "hi" reserves 1 + 4 + 6 = 11.
     */
    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    /**
     * Tag 0 for null, tag 1 followed by the prefixed string otherwise, matching read.
     */
    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}


/**
 * A disclosure is messageIndex as a 4-byte unsigned Int followed by its prefixed message bytes.
 * Reads and writes must keep this field order.
 */
public object FfiConverterTypeBbsDisclosure: FfiConverterRustBuffer<BbsDisclosure> {
    override fun read(buf: ByteBuffer): BbsDisclosure {
        return BbsDisclosure(
            FfiConverterUInt.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * Index 7 with a 5-byte message needs 4 + 4 + 5 = 13 bytes.
     */
    override fun allocationSize(value: BbsDisclosure): ULong = (
            FfiConverterUInt.allocationSize(value.`messageIndex`) +
            FfiConverterByteArray.allocationSize(value.`message`)
    )

    override fun write(value: BbsDisclosure, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`messageIndex`, buf)
        FfiConverterByteArray.write(value.`message`, buf)
    }
}



/**
 * An error is a 4-byte variant tag from 1 to 4 followed by one prefixed string.
 */
public object FfiConverterTypeBbsFfiError : FfiConverterRustBuffer<BbsFfiException> {
    override fun read(buf: ByteBuffer): BbsFfiException {
        
            // An unknown tag throws RuntimeException, not BbsFfiException, so it escapes the
            // exception type that the public functions declare.
            return when(buf.getInt()) {
            1 -> BbsFfiException.InvalidInput(
                FfiConverterString.read(buf)
                )
            2 -> BbsFfiException.UnsupportedCipherSuite(
                FfiConverterString.read(buf)
                )
            3 -> BbsFfiException.Verification(
                FfiConverterString.read(buf)
                )
            4 -> BbsFfiException.Serialization(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Every variant carries one string, so each case needs 4 bytes for the tag plus that string's
     * upper bound.
     */
    override fun allocationSize(value: BbsFfiException): ULong {
        return when(value) {
            is BbsFfiException.InvalidInput -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`v1`)
            )
            is BbsFfiException.UnsupportedCipherSuite -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`v1`)
            )
            is BbsFfiException.Verification -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`v1`)
            )
            is BbsFfiException.Serialization -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`v1`)
            )
        }
    }

    /**
     * Tags 1 to 4 must stay in step with the numbers that read expects.
     */
    override fun write(value: BbsFfiException, buf: ByteBuffer) {
        when(value) {
            is BbsFfiException.InvalidInput -> {
                buf.putInt(1)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is BbsFfiException.UnsupportedCipherSuite -> {
                buf.putInt(2)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is BbsFfiException.Verification -> {
                buf.putInt(3)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is BbsFfiException.Serialization -> {
                buf.putInt(4)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}


// Exception class for the error interface.
sealed class BbsFfiException(message: String): kotlin.Exception(message) {
    
    /**
     * Each variant carries the message as v1, and the exception message is prefixed with the
     * variant name: InvalidInput("bad key") reads "InvalidInput: bad key".
     */
    class InvalidInput(
        
         val v1: String
        ) : BbsFfiException("InvalidInput: $v1")
        
    
    class UnsupportedCipherSuite(
        
         val v1: String
        ) : BbsFfiException("UnsupportedCipherSuite: $v1")
        
    
    class Verification(
        
         val v1: String
        ) : BbsFfiException("Verification: $v1")
        
    
    class Serialization(
        
         val v1: String
        ) : BbsFfiException("Serialization: $v1")
        

    /**
     * The public functions pass this companion as BbsFfiException to uniffiRustCallWithError to
     * decode error statuses.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<BbsFfiException> {
        /**
         * Decoding goes through liftFromRustBuffer, so error_buf is freed, and leftover bytes
         * after the message throw.
         */
        override fun lift(error_buf: RustBuffer.ByValue): BbsFfiException = FfiConverterTypeBbsFfiError.lift(error_buf)
    }
}




/**
 * Encoded as a 4-byte Int equal to the ordinal plus one, so the first constant crosses as 1.
 */
public object FfiConverterTypeBbsSuiteId : FfiConverterRustBuffer<BbsSuiteId> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 1 gives values()[0]. Reading 0 or a value above the number of constants indexes
        // out of range and is rethrown as RuntimeException.
        BbsSuiteId.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BbsSuiteId) = 4UL

    /**
     * Reordering the enum constants changes the numbers sent, so the order must match the native
     * side.
     */
    override fun write(value: BbsSuiteId, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}


// Runs the block and then destroys the receiver, ignoring errors from destroy()
inline fun <T : Disposable?, R> T.use(block: (T) -> R) =
    try {
        // The block's result, or its exception, passes through unchanged.
        block(this)
    } finally {
        try {
            // A null receiver skips destroy. Any Throwable thrown by destroy is swallowed, so it
            // never masks the block's result or exception.
            this?.destroy()
        } catch (e: Throwable) {
        }
    }

// Prefer java.lang.ref.Cleaner when the runtime has it, otherwise fall back to the JNA cleaner
private fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Only probes whether the class can be loaded. Finding it selects JavaLangRefCleaner.
        java.lang.Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // Runtimes without java.lang.ref.Cleaner fall back to UniffiJnaCleaner.
        UniffiJnaCleaner()
    }



/**
 * Lowers suiteId, state and keybindSignatures into new buffers, which Kotlin does not free
 * afterwards. An error status is thrown as BbsFfiException, and on success the returned buffer is
 * lifted as a prefixed byte array and freed.
 */
@Throws(BbsFfiException::class)
 fun `blindProofGenFinalize`(`suiteId`: BbsSuiteId, `state`: kotlin.ByteArray, `keybindSignatures`: List<kotlin.ByteArray>): kotlin.ByteArray {
    return FfiConverterByteArray.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_blind_proof_gen_finalize(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`state`),FfiConverterSequenceByteArray.lower(`keybindSignatures`),uniffiRustCallStatus)
})
}


/**
 * Arguments are lowered in parameter order before the native call. If lowering a later argument
 * throws, the call never happens and no status is checked.
 */
@Throws(BbsFfiException::class)
 fun `blindProofGenInit`(`suiteId`: BbsSuiteId, `publicKey`: kotlin.ByteArray, `signature`: kotlin.ByteArray, `header`: kotlin.ByteArray, `presentationHeader`: kotlin.ByteArray, `messages`: List<kotlin.ByteArray>, `issuerKnownMessagesNo`: kotlin.UInt, `disclosures`: List<BbsDisclosure>, `keybindPublicKeys`: List<kotlin.ByteArray>, `secretProverBlind`: kotlin.ByteArray): ProofGenInitResult {
    // The lifted ProofGenInitResult carries state, keybindChallenges, committedValues and
    // committedBlindings, read in that order from one buffer.
    return FfiConverterTypeProofGenInitResult.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_blind_proof_gen_init(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`publicKey`),FfiConverterByteArray.lower(`signature`),FfiConverterByteArray.lower(`header`),FfiConverterByteArray.lower(`presentationHeader`),FfiConverterSequenceByteArray.lower(`messages`),FfiConverterUInt.lower(`issuerKnownMessagesNo`),FfiConverterSequenceTypeBbsDisclosure.lower(`disclosures`),FfiConverterSequenceByteArray.lower(`keybindPublicKeys`),FfiConverterByteArray.lower(`secretProverBlind`),uniffiRustCallStatus)
})
}


/**
 * Returns Unit, so a normal return means the native side reported success, and every failure
 * arrives as a thrown exception.
 */
@Throws(BbsFfiException::class)
 fun `blindProofVerify`(`suiteId`: BbsSuiteId, `publicKey`: kotlin.ByteArray, `proof`: kotlin.ByteArray, `header`: kotlin.ByteArray, `presentationHeader`: kotlin.ByteArray, `issuerKnownMessagesNo`: kotlin.UInt, `disclosedMessages`: List<kotlin.ByteArray>, `disclosures`: List<BbsDisclosure>)
    = uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_blind_proof_verify(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`publicKey`),FfiConverterByteArray.lower(`proof`),FfiConverterByteArray.lower(`header`),FfiConverterByteArray.lower(`presentationHeader`),FfiConverterUInt.lower(`issuerKnownMessagesNo`),FfiConverterSequenceByteArray.lower(`disclosedMessages`),FfiConverterSequenceTypeBbsDisclosure.lower(`disclosures`),uniffiRustCallStatus)
}



/**
 * Same shape as blindProofGenFinalize, through the commit entry point. The result is lifted as
 * prefixed bytes.
 */
@Throws(BbsFfiException::class)
 fun `commitFinalize`(`suiteId`: BbsSuiteId, `state`: kotlin.ByteArray, `keybindSignatures`: List<kotlin.ByteArray>): kotlin.ByteArray {
    return FfiConverterByteArray.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_commit_finalize(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`state`),FfiConverterSequenceByteArray.lower(`keybindSignatures`),uniffiRustCallStatus)
})
}


/**
 * Both lists cross as count-prefixed sequences of prefixed byte arrays. The result comes back as a
 * CommitInitResult.
 */
@Throws(BbsFfiException::class)
 fun `commitInit`(`suiteId`: BbsSuiteId, `committedMessages`: List<kotlin.ByteArray>, `keybindPublicKeys`: List<kotlin.ByteArray>): CommitInitResult {
    return FfiConverterTypeCommitInitResult.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_commit_init(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterSequenceByteArray.lower(`committedMessages`),FfiConverterSequenceByteArray.lower(`keybindPublicKeys`),uniffiRustCallStatus)
})
}


/**
 * issuedJwp is lowered as raw UTF-8 without a prefix, because it is a top-level string argument.
 */
@Throws(BbsFfiException::class)
 fun `jwpAccept`(`suiteId`: BbsSuiteId, `issuedJwp`: kotlin.String, `issuerPublicKey`: kotlin.ByteArray, `committedMessages`: List<kotlin.ByteArray>, `keybindPublicKeys`: List<kotlin.ByteArray>, `secretProverBlind`: kotlin.ByteArray): JwpCredentialInfo {
    return FfiConverterTypeJwpCredentialInfo.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_accept(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterString.lower(`issuedJwp`),FfiConverterByteArray.lower(`issuerPublicKey`),FfiConverterSequenceByteArray.lower(`committedMessages`),FfiConverterSequenceByteArray.lower(`keybindPublicKeys`),FfiConverterByteArray.lower(`secretProverBlind`),uniffiRustCallStatus)
})
}


/**
 * A null extraJson crosses as the single tag byte 0; a non-null value crosses as tag 1 followed by
 * the prefixed string.
 */
@Throws(BbsFfiException::class)
 fun `jwpBuildPresentationHeader`(`nonce`: kotlin.String, `aud`: kotlin.String, `extraJson`: kotlin.String?): kotlin.ByteArray {
    return FfiConverterByteArray.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_build_presentation_header(
        FfiConverterString.lower(`nonce`),FfiConverterString.lower(`aud`),FfiConverterOptionalString.lower(`extraJson`),uniffiRustCallStatus)
})
}


/**
 * Takes only the claims JSON string and returns the message list and pointers decoded by
 * FfiConverterTypeJwpCommittedMessages.
 */
@Throws(BbsFfiException::class)
 fun `jwpCommittedMessages`(`claimsJson`: kotlin.String): JwpCommittedMessages {
    return FfiConverterTypeJwpCommittedMessages.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_committed_messages(
        FfiConverterString.lower(`claimsJson`),uniffiRustCallStatus)
})
}


/**
 * Needs no suite or key arguments: it lowers only the JWP string and lifts the vct, kb, pointers and
 * count.
 */
@Throws(BbsFfiException::class)
 fun `jwpInspect`(`issuedJwp`: kotlin.String): JwpCredentialInfo {
    return FfiConverterTypeJwpCredentialInfo.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_inspect(
        FfiConverterString.lower(`issuedJwp`),uniffiRustCallStatus)
})
}


/**
 * The result is lifted with FfiConverterString.lift, so the whole returned buffer is taken as
 * UTF-8 text with no length prefix.
 */
@Throws(BbsFfiException::class)
 fun `jwpPresentFinalize`(`suiteId`: BbsSuiteId, `state`: kotlin.ByteArray, `keybindSignatures`: List<kotlin.ByteArray>): kotlin.String {
    return FfiConverterString.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_present_finalize(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`state`),FfiConverterSequenceByteArray.lower(`keybindSignatures`),uniffiRustCallStatus)
})
}


/**
 * requestedPointers crosses as a count-prefixed sequence of prefixed strings, through
 * FfiConverterSequenceString.
 */
@Throws(BbsFfiException::class)
 fun `jwpPresentInit`(`suiteId`: BbsSuiteId, `issuedJwp`: kotlin.String, `issuerPublicKey`: kotlin.ByteArray, `presentationHeader`: kotlin.ByteArray, `requestedPointers`: List<kotlin.String>, `committedMessages`: List<kotlin.ByteArray>, `keybindPublicKeys`: List<kotlin.ByteArray>, `secretProverBlind`: kotlin.ByteArray): JwpPresentInitResult {
    return FfiConverterTypeJwpPresentInitResult.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_present_init(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterString.lower(`issuedJwp`),FfiConverterByteArray.lower(`issuerPublicKey`),FfiConverterByteArray.lower(`presentationHeader`),FfiConverterSequenceString.lower(`requestedPointers`),FfiConverterSequenceByteArray.lower(`committedMessages`),FfiConverterSequenceByteArray.lower(`keybindPublicKeys`),FfiConverterByteArray.lower(`secretProverBlind`),uniffiRustCallStatus)
})
}


/**
 * Returns the vct and then the disclosed claims, read in that order.
 */
@Throws(BbsFfiException::class)
 fun `jwpVerify`(`suiteId`: BbsSuiteId, `presentedJwp`: kotlin.String, `issuerPublicKey`: kotlin.ByteArray): JwpPresentationResult {
    return FfiConverterTypeJwpPresentationResult.lift(
        uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_jwp_verify(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterString.lower(`presentedJwp`),FfiConverterByteArray.lower(`issuerPublicKey`),uniffiRustCallStatus)
})
}


/**
 * Like blindProofVerify, this returns Unit, so failure is reported only by a thrown exception.
 */
@Throws(BbsFfiException::class)
 fun `verifyBlindSign`(`suiteId`: BbsSuiteId, `publicKey`: kotlin.ByteArray, `signature`: kotlin.ByteArray, `header`: kotlin.ByteArray, `messages`: List<kotlin.ByteArray>, `issuerKnownMessagesNo`: kotlin.UInt, `keybindPublicKeys`: List<kotlin.ByteArray>, `secretProverBlind`: kotlin.ByteArray)
    = uniffiRustCallWithError(BbsFfiException) { uniffiRustCallStatus ->
    UniffiLib.uniffi_zk_cred_bbs_fn_func_verify_blind_sign(
        FfiConverterTypeBbsSuiteId.lower(`suiteId`),FfiConverterByteArray.lower(`publicKey`),FfiConverterByteArray.lower(`signature`),FfiConverterByteArray.lower(`header`),FfiConverterSequenceByteArray.lower(`messages`),FfiConverterUInt.lower(`issuerKnownMessagesNo`),FfiConverterSequenceByteArray.lower(`keybindPublicKeys`),FfiConverterByteArray.lower(`secretProverBlind`),uniffiRustCallStatus)
}


/**
 * These codes must match the values that the native side writes into UniffiRustCallStatus.code.
 */
internal const val UNIFFI_CALL_SUCCESS = 0.toByte()
internal const val UNIFFI_CALL_ERROR = 1.toByte()
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

/**
 * Runs from IntegrityCheckingUniffiLib's initialiser, before any checksum is compared.
 */
private fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Contract version these bindings were generated for
    val bindings_contract_version = 30
    // Contract version reported by the native library
    val scaffolding_contract_version = lib.ffi_zk_cred_bbs_uniffi_contract_version()
    // Any difference stops initialisation with a RuntimeException; there is no partial
    // compatibility.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Each checksum must match the one the native library was built with
private fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each entry point's checksum is compared with a fixed constant, and the first mismatch stops
    // initialisation. A mismatch means the loaded library's interface differs from the
    // declarations in UniffiLib.
    if (lib.uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_finalize() != 33447.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_init() != 10709.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_blind_proof_verify() != 28899.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_commit_finalize() != 30749.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_commit_init() != 41686.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_accept() != 47026.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_build_presentation_header() != 63085.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_committed_messages() != 7083.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_inspect() != 32872.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_present_finalize() != 4013.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_present_init() != 38030.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_jwp_verify() != 45226.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_func_verify_blind_sign() != 2199.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_bbs_checksum_method_bbsffierror_message() != 7094.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

// Touching both library objects runs their initializers
public fun uniffiEnsureInitialized() {
    // Referencing the object forces its initialiser, which registers the library and runs the
    // version and checksum checks.
    IntegrityCheckingUniffiLib
    // Referencing the object forces its own initialiser, which registers the working entry points.
    UniffiLib
}
