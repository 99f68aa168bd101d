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

import java.nio.ByteBuffer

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
 * These byte codes are the values the trait-interface helpers below write into a status's code
 * when Kotlin code fails.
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
