/*
 * Exposes a native zero-knowledge credential library to Kotlin through UniFFI-style calls. Every
 * public function follows the same path: it converts each Kotlin argument with an FfiConverter
 * lower call, calls the matching UniffiLib function with a fresh status, checks that status, and
 * converts the result back with a lift call. initializeProver and initializeVerifier build the
 * objects that prove, proveWithPpid, verify and verifyWithPpid then take as their first argument.
 * The trait-interface helpers handle the opposite direction: when native code calls into Kotlin,
 * they record exceptions in the status instead of throwing.
 */
package uniffi.zk_cred_longfellow

import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property key contains the component name, so for "zk_cred_longfellow" the key is
    // uniffi.component.zk_cred_longfellow.libraryOverride. If the property is unset, the fixed
    // base name on the last line is returned.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "zk_cred_longfellow"
}

/**
 * These byte codes are the values UniffiRustCallStatus checks a status's code against, and that
 * the trait-interface helpers below write into it when Kotlin code fails.
 */
internal const val UNIFFI_CALL_SUCCESS = 0.toByte()
internal const val UNIFFI_CALL_ERROR = 1.toByte()
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

// Map handles to objects
//
// This is used pass an opaque 64-bit handle representing a foreign object to the Rust code.
private const val UNIFFI_HANDLEMAP_INITIAL = 1.toLong()
private const val UNIFFI_HANDLEMAP_DELTA = 2.toLong()

private inline fun <U, E: kotlin.Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U)
: U {
    // Each call gets its own status, which the callback passes to the native function for it to
    // fill in. The return value is captured before the check, so on failure it is dropped and an
    // exception is thrown instead.
    var status = UniffiRustCallStatus()
    val return_value = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
internal fun<E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    // The order of checks matters: only the error branch hands the buffer to the caller's handler,
    // while a panic or any other code becomes an InternalException.
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a RustBuffer
        // with the message.  But if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            // A non-empty buffer is decoded as a string message. An empty one means the panic
            // message itself could not be built.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Call a rust function that returns a plain value
private inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Calls with no declared error type pass UniffiNullRustCallStatusErrorHandler, so their error
    // branch goes there.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

/**
 * Only kotlin.Exception is caught, so a Throwable that is not an Exception still propagates.
 * writeReturn runs only when makeCall completes without throwing.
 */
internal inline fun<T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        // stackTraceToString can itself throw. Falling back to an empty string makes sure the code
        // and buffer are still set.
        val err = try { e.stackTraceToString() } catch(_: Throwable) { "" }
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(err)
    }
}

/**
 * The reified type parameter lets the `e is E` test run at runtime. Matching exceptions are
 * lowered as a declared error with code 1, and all others are reported with code 2 and a stack
 * trace.
 */
internal inline fun<T, reified E: Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue
) {
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            val err = try { e.stackTraceToString() } catch(_: Throwable) { "" }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(err)
        }
    }
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_zk_cred_longfellow_uniffi_contract_version()
    // The comparison needs an exact match with the constant 30. Any other reported version throws.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each checksum must equal its expected short exactly, and the first mismatch throws before
    // any later function is checked.
    if (lib.uniffi_zk_cred_longfellow_checksum_func_initialize_prover() != 50744.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_longfellow_checksum_func_initialize_verifier() != 56244.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_longfellow_checksum_func_prove() != 14354.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_longfellow_checksum_func_prove_with_ppid() != 50511.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_longfellow_checksum_func_verify() != 63331.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_longfellow_checksum_func_verify_with_ppid() != 33635.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

fun uniffiEnsureInitialized() {
    // Touching both library objects forces their initialization and integrity checks
    IntegrityCheckingUniffiLib
    UniffiLib
}

// Runs the block and destroys the object afterwards; errors from destroy() are ignored
inline fun <T : Disposable?, R> T.use(block: (T) -> R) : R {
    // The block's result is returned, and destroy still runs if the block throws. A null receiver
    // skips destroy through the safe call.
    try {
        return block(this)
    } finally {
        try {
            this?.destroy()
        } catch (e: kotlin.Throwable) {
        }
    }
}

// Prefer java.lang.ref.Cleaner when the runtime provides it, otherwise fall back to JNA's cleaner
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Class.forName only probes whether the class exists. A ClassNotFoundException selects the
        // JNA-based cleaner.
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

/**
 * Lowers the circuit bytes, circuit version and attribute count, then lifts the native result into
 * an MdocZkProver for later prove calls. An error status is turned into an MdocZkException by that
 * type's handler.
 */
@Throws(MdocZkException::class) fun `initializeProver`(`circuit`: ByteBuffer, `circuitVersion`: CircuitVersion, `numAttributes`: kotlin.UByte): MdocZkProver {
    return FfiConverterTypeMdocZkProver.lift(uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_initialize_prover(FfiConverterByRefBytes.lower(`circuit`), FfiConverterTypeCircuitVersion.lower(`circuitVersion`), FfiConverterUByte.lower(`numAttributes`),_status)
})
}
    


/**
 * Mirrors initializeProver but lifts an MdocZkVerifier, which verify and verifyWithPpid take as
 * their first argument.
 */
@Throws(MdocZkException::class) fun `initializeVerifier`(`circuit`: ByteBuffer, `circuitVersion`: CircuitVersion, `numAttributes`: kotlin.UByte): MdocZkVerifier {
    return FfiConverterTypeMdocZkVerifier.lift(uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_initialize_verifier(FfiConverterByRefBytes.lower(`circuit`), FfiConverterTypeCircuitVersion.lower(`circuitVersion`), FfiConverterUByte.lower(`numAttributes`),_status)
})
}
    


/**
 * Returns the proof as a ByteArray lifted from the native buffer. requestedClaims is lowered as
 * one string sequence, and time is passed as a string, not a parsed date.
 */
@Throws(MdocZkException::class) fun `prove`(`prover`: MdocZkProver, `deviceResponse`: ByteBuffer, `namespace`: kotlin.String, `requestedClaims`: List<kotlin.String>, `sessionTranscript`: ByteBuffer, `time`: kotlin.String): ByteArray {
    return FfiConverterByteArray.lift(uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_prove(FfiConverterTypeMdocZkProver.lower(`prover`), FfiConverterByRefBytes.lower(`deviceResponse`), FfiConverterString.lower(`namespace`), FfiConverterSequenceString.lower(`requestedClaims`), FfiConverterByRefBytes.lower(`sessionTranscript`), FfiConverterString.lower(`time`),_status)
})
}
    


/**
 * Takes the same arguments as prove, plus verifierContext passed last before the status. Argument
 * order must match the native function's parameter order exactly.
 */
@Throws(MdocZkException::class) fun `proveWithPpid`(`prover`: MdocZkProver, `deviceResponse`: ByteBuffer, `namespace`: kotlin.String, `requestedClaims`: List<kotlin.String>, `sessionTranscript`: ByteBuffer, `time`: kotlin.String, `verifierContext`: ByteBuffer): ByteArray {
    return FfiConverterByteArray.lift(uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_prove_with_ppid(FfiConverterTypeMdocZkProver.lower(`prover`), FfiConverterByRefBytes.lower(`deviceResponse`), FfiConverterString.lower(`namespace`), FfiConverterSequenceString.lower(`requestedClaims`), FfiConverterByRefBytes.lower(`sessionTranscript`), FfiConverterString.lower(`time`), FfiConverterByRefBytes.lower(`verifierContext`),_status)
})
}
    


/**
 * No lift is applied, so the result type is whatever the native function returns. A failed check
 * surfaces as an MdocZkException thrown from the status check.
 */
@Throws(MdocZkException::class) fun `verify`(`verifier`: MdocZkVerifier, `issuerPublicKeySec1`: ByteBuffer, `attributes`: List<Attribute>, `docType`: kotlin.String, `deviceNameSpacesBytes`: ByteBuffer, `sessionTranscript`: ByteBuffer, `time`: kotlin.String, `proof`: ByteBuffer)
    = uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_verify(FfiConverterTypeMdocZkVerifier.lower(`verifier`), FfiConverterByRefBytes.lower(`issuerPublicKeySec1`), FfiConverterSequenceTypeAttribute.lower(`attributes`), FfiConverterString.lower(`docType`), FfiConverterByRefBytes.lower(`deviceNameSpacesBytes`), FfiConverterByRefBytes.lower(`sessionTranscript`), FfiConverterString.lower(`time`), FfiConverterByRefBytes.lower(`proof`),_status)
}
    


/**
 * Here verifierContext sits between time and proof, unlike proveWithPpid where it comes last, so
 * the positions must not be swapped.
 */
@Throws(MdocZkException::class) fun `verifyWithPpid`(`verifier`: MdocZkVerifier, `issuerPublicKeySec1`: ByteBuffer, `attributes`: List<Attribute>, `docType`: kotlin.String, `deviceNameSpacesBytes`: ByteBuffer, `sessionTranscript`: ByteBuffer, `time`: kotlin.String, `verifierContext`: ByteBuffer, `proof`: ByteBuffer)
    = uniffiRustCallWithError(MdocZkException) { _status ->
    UniffiLib.uniffi_zk_cred_longfellow_fn_func_verify_with_ppid(FfiConverterTypeMdocZkVerifier.lower(`verifier`), FfiConverterByRefBytes.lower(`issuerPublicKeySec1`), FfiConverterSequenceTypeAttribute.lower(`attributes`), FfiConverterString.lower(`docType`), FfiConverterByRefBytes.lower(`deviceNameSpacesBytes`), FfiConverterByRefBytes.lower(`sessionTranscript`), FfiConverterString.lower(`time`), FfiConverterByRefBytes.lower(`verifierContext`), FfiConverterByRefBytes.lower(`proof`),_status)
}

/**
 * JNA lays out the fields in this order, so it must match the native struct: capacity, len, data.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue

    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            UniffiLib.ffi_zk_cred_longfellow_rustbuffer_alloc(size.toLong(), status)
        }.also {
            if(it.data == null) {
               throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
           }
        }

        /**
         * Hands the buffer back to the native allocator; it must not be used afterwards.
         */
        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.ffi_zk_cred_longfellow_rustbuffer_free(buf, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}

/**
 * Bytes lent to the native side for the length of one call; the native side neither keeps nor
 * frees them.
 */
@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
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
    // bytes per codepoint).
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a `ByteBuffer`
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a `RustBuffer`
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans the full capacity, so write can fill all the space allocationSize
            // asked for; len is then set to the bytes actually written.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    // Lift a value from a `RustBuffer`, which is freed afterwards.
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
           val item = read(byteBuf)
           if (byteBuf.hasRemaining()) {
               throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
           }
           return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

// FfiConverter that uses `RustBuffer` as the FfiType
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

/**
 * Raised for panics, unknown status codes and unexpected error statuses, never for MdocZkException.
 */
class InternalException(message: String) : kotlin.Exception(message)

// Objects that hold a native handle; destroy releases it.
interface Disposable {
    fun destroy()
}

// Registers a cleanup task to run once a value is unreachable, or sooner through clean().
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}

// The fallback cleaner, backed by JNA's own.
private class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = com.sun.jna.internal.Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}

private class UniffiJnaCleanable(
    private val cleanable: com.sun.jna.internal.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

// The cleaner of java.lang.ref, whose cleanables run their task at most once.
private class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

private class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

/**
 * @suppress
 */
public object FfiConverterUByte: FfiConverter<UByte, Byte> {
    override fun lift(value: Byte): UByte {
        return value.toUByte()
    }

    override fun read(buf: ByteBuffer): UByte {
        return lift(buf.get())
    }

    override fun lower(value: UByte): Byte {
        return value.toByte()
    }

    override fun allocationSize(value: UByte) = 1UL

    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}

/**
 * @suppress
 */
public object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    fun toUtf8Bytes(str: String): ByteArray {
        return str.toByteArray()
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteArr = toUtf8Bytes(value)
        val rbuf = RustBuffer.alloc(byteArr.size.toULong())
        rbuf.asByteBuffer()!!.put(byteArr)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per unicode codepoint which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteArr = toUtf8Bytes(value)
        buf.putInt(byteArr.size)
        buf.put(byteArr)
    }
}

/**
 * @suppress
 */
public object FfiConverterByteArray: FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): ULong {
        return 4UL + value.size.toULong()
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/**
 * Lends a ByteBuffer's remaining bytes to one native call without a RustBuffer. A direct buffer
 * is passed in place; any other is first copied into native memory that lives as long as the
 * returned struct.
 *
 * @suppress
 */
public object FfiConverterByRefBytes {
    fun lower(value: ByteBuffer): ForeignBytes.ByValue {
        val bytes = ForeignBytes.ByValue()
        bytes.len = value.remaining()
        if (value.isDirect) {
            bytes.data = Native.getDirectBufferPointer(value).share(value.position().toLong())
        } else if (bytes.len > 0) {
            // JNA cannot allocate zero bytes, so an empty heap buffer crosses with a null pointer.
            val byteArr = ByteArray(bytes.len)
            value.duplicate().get(byteArr)
            bytes.data = Memory(bytes.len.toLong()).also { it.write(0, byteArr, 0, byteArr.size) }
        }
        return bytes
    }
}

/**
 * @suppress
 */
public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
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
 * The circuit generation a prover or verifier is built for.
 */
enum class CircuitVersion {
    
    V6,
    V7;
    companion object
}

/**
 * Encoded as a 4-byte Int equal to the ordinal plus one, so V6 crosses as 1.
 */
public object FfiConverterTypeCircuitVersion: FfiConverterRustBuffer<CircuitVersion> {
    override fun read(buf: ByteBuffer) = try {
        CircuitVersion.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CircuitVersion) = 4UL

    override fun write(value: CircuitVersion, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/**
 * One disclosed mdoc data element: its namespace, its element id and its CBOR-encoded value.
 */
data class Attribute (
    var `namespace`: kotlin.String, 
    var `id`: kotlin.String, 
    var `cborValue`: kotlin.ByteArray
) {
    
    companion object
}

/**
 * Written as namespace, id, then cborValue; read in the same order.
 */
public object FfiConverterTypeAttribute: FfiConverterRustBuffer<Attribute> {
    override fun read(buf: ByteBuffer): Attribute {
        return Attribute(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Attribute) = (
            FfiConverterString.allocationSize(value.`namespace`) +
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterByteArray.allocationSize(value.`cborValue`)
    )

    override fun write(value: Attribute, buf: ByteBuffer) {
            FfiConverterString.write(value.`namespace`, buf)
            FfiConverterString.write(value.`id`, buf)
            FfiConverterByteArray.write(value.`cborValue`, buf)
    }
}

/**
 * @suppress
 */
public object FfiConverterSequenceTypeAttribute: FfiConverterRustBuffer<List<Attribute>> {
    override fun read(buf: ByteBuffer): List<Attribute> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeAttribute.read(buf)
        }
    }

    override fun allocationSize(value: List<Attribute>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAttribute.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Attribute>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAttribute.write(it, buf)
        }
    }
}

/**
 * A prover made by initializeProver. It holds a native handle: close it, or let the cleaner free
 * it once it is unreachable. Each handle passed to a native call is a clone that the call consumes.
 */
open class MdocZkProver: Disposable, AutoCloseable {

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
        // Now we can safely use the handle without it being freed concurrently.
        try {
            return block(this.handle)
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
                UniffiLib.uniffi_zk_cred_longfellow_fn_free_mdoczkprover(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long = callWithHandle { handle ->
        uniffiRustCall() { status ->
            UniffiLib.uniffi_zk_cred_longfellow_fn_clone_mdoczkprover(handle, status)
        }
    }

    companion object
}

/**
 * @suppress
 */
public object FfiConverterTypeMdocZkProver: FfiConverter<MdocZkProver, Long> {
    override fun lower(value: MdocZkProver): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): MdocZkProver = MdocZkProver(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): MdocZkProver = lift(buf.getLong())

    override fun allocationSize(value: MdocZkProver) = 8UL

    override fun write(value: MdocZkProver, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/**
 * A verifier made by initializeVerifier, over a native handle like MdocZkProver.
 */
open class MdocZkVerifier: Disposable, AutoCloseable {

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
        // Now we can safely use the handle without it being freed concurrently.
        try {
            return block(this.handle)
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
                UniffiLib.uniffi_zk_cred_longfellow_fn_free_mdoczkverifier(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long = callWithHandle { handle ->
        uniffiRustCall() { status ->
            UniffiLib.uniffi_zk_cred_longfellow_fn_clone_mdoczkverifier(handle, status)
        }
    }

    companion object
}

/**
 * @suppress
 */
public object FfiConverterTypeMdocZkVerifier: FfiConverter<MdocZkVerifier, Long> {
    override fun lower(value: MdocZkVerifier): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): MdocZkVerifier = MdocZkVerifier(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): MdocZkVerifier = lift(buf.getLong())

    override fun allocationSize(value: MdocZkVerifier) = 8UL

    override fun write(value: MdocZkVerifier, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/**
 * The error every function here throws. It is a native object too: its message is the native
 * display text, fetched when read.
 */
open class MdocZkException: kotlin.Exception, Disposable, AutoCloseable {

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
        // Now we can safely use the handle without it being freed concurrently.
        try {
            return block(this.handle)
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
                UniffiLib.uniffi_zk_cred_longfellow_fn_free_mdoczkerror(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long = callWithHandle { handle ->
        uniffiRustCall() { status ->
            UniffiLib.uniffi_zk_cred_longfellow_fn_clone_mdoczkerror(handle, status)
        }
    }

    override val message: String
        get() = toString()

    // The native display text; the call consumes the cloned handle it is given.
    override fun toString(): String {
        return FfiConverterString.lift(
            uniffiRustCall() { status ->
                UniffiLib.uniffi_zk_cred_longfellow_fn_method_mdoczkerror_uniffi_trait_display(uniffiCloneHandle(), status)
            }
        )
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MdocZkException> {
        /**
         * error_buf holds the error object's 8-byte handle; it is read, then freed.
         */
        override fun lift(error_buf: RustBuffer.ByValue): MdocZkException = FfiConverterTypeMdocZkError.liftFromRustBuffer(error_buf)
    }
}

/**
 * @suppress
 */
public object FfiConverterTypeMdocZkError: FfiConverter<MdocZkException, Long> {
    override fun lower(value: MdocZkException): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): MdocZkException = MdocZkException(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): MdocZkException = lift(buf.getLong())

    override fun allocationSize(value: MdocZkException) = 8UL

    override fun write(value: MdocZkException, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
