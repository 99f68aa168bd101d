/*
 * Exposes the native zk_cred_vega proof library to Kotlin through UniFFI-style calls. Every public
 * function converts each Kotlin argument with an FfiConverter lower call, calls the matching
 * UniffiLib function with a fresh status, checks that status, and converts the result back with a
 * lift call. deserializeProverKey and deserializeVerifierKey read the keys; prepProve prepares a
 * state from the witnesses, prove turns it into a proof and a next state, and verify checks a proof.
 */
package uniffi.zk_cred_vega

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property key contains the component name, so for "zk_cred_vega" the key is
    // uniffi.component.zk_cred_vega.libraryOverride. If the property is unset, the fixed
    // base name on the last line is returned.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "zk_cred_vega"
}

internal inline fun <U, E: kotlin.Exception> uniffiRustCallWithError(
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
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Calls with no declared error type pass UniffiNullRustCallStatusErrorHandler, so their error
    // branch goes there.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_zk_cred_vega_uniffi_contract_version()
    // The comparison needs an exact match with the constant 30. Any other reported version throws.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each checksum must equal its expected value exactly, and the first mismatch throws before
    // any later function is checked.
    if (lib.uniffi_zk_cred_vega_checksum_func_deserialize_prover_key() != 23114) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_vega_checksum_func_deserialize_verifier_key() != 60322) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_vega_checksum_func_prep_prove() != 8761) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_vega_checksum_func_prove() != 45109) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_zk_cred_vega_checksum_func_verify() != 31980) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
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
 * Reads a prover key from its serialized bytes; bytes that are not a prover key are a
 * VegaFfiException.
 */
@Throws(VegaFfiException::class) fun `deserializeProverKey`(`bytes`: kotlin.ByteArray): VegaProverKey {
    return FfiConverterTypeVegaProverKey.lift(uniffiRustCallWithError(VegaFfiException) { _status ->
    UniffiLib.uniffi_zk_cred_vega_fn_func_deserialize_prover_key(FfiConverterByteArray.lower(`bytes`),_status)
})
}
    


/**
 * Reads a verifier key from its serialized bytes; bytes that are not a verifier key are a
 * VegaFfiException.
 */
@Throws(VegaFfiException::class) fun `deserializeVerifierKey`(`bytes`: kotlin.ByteArray): VegaVerifierKey {
    return FfiConverterTypeVegaVerifierKey.lift(uniffiRustCallWithError(VegaFfiException) { _status ->
    UniffiLib.uniffi_zk_cred_vega_fn_func_deserialize_verifier_key(FfiConverterByteArray.lower(`bytes`),_status)
})
}
    


/**
 * Prepares, for the prover key, a state from the issuer-signature, MSO-body and claim witnesses;
 * prove takes that state.
 */
@Throws(VegaFfiException::class) fun `prepProve`(`proverKey`: VegaProverKey, `ecdsa`: FfiEcdsaWitness, `msoBody`: FfiMsoBodyWitness, `claims`: List<FfiDisclosedClaim>): kotlin.ByteArray {
    return FfiConverterByteArray.lift(uniffiRustCallWithError(VegaFfiException) { _status ->
    UniffiLib.uniffi_zk_cred_vega_fn_func_prep_prove(FfiConverterTypeVegaProverKey.lower(`proverKey`), FfiConverterTypeFfiEcdsaWitness.lower(`ecdsa`), FfiConverterTypeFfiMsoBodyWitness.lower(`msoBody`), FfiConverterSequenceTypeFfiDisclosedClaim.lower(`claims`),_status)
})
}
    


/**
 * Proves from a prepared state, bound to the session transcript; the result carries the proof and
 * the state for the next prove.
 */
@Throws(VegaFfiException::class) fun `prove`(`proverKey`: VegaProverKey, `state`: kotlin.ByteArray, `sessionTranscript`: kotlin.ByteArray): FfiProveResult {
    return FfiConverterTypeFfiProveResult.lift(uniffiRustCallWithError(VegaFfiException) { _status ->
    UniffiLib.uniffi_zk_cred_vega_fn_func_prove(FfiConverterTypeVegaProverKey.lower(`proverKey`), FfiConverterByteArray.lower(`state`), FfiConverterByteArray.lower(`sessionTranscript`),_status)
})
}
    


/**
 * Checks a proof against the verifier key and session transcript and returns what it proves; a
 * proof that does not verify is a VegaFfiException.
 */
@Throws(VegaFfiException::class) fun `verify`(`verifierKey`: VegaVerifierKey, `proof`: kotlin.ByteArray, `sessionTranscript`: kotlin.ByteArray): FfiVerifyResult {
    return FfiConverterTypeFfiVerifyResult.lift(uniffiRustCallWithError(VegaFfiException) { _status ->
    UniffiLib.uniffi_zk_cred_vega_fn_func_verify(FfiConverterTypeVegaVerifierKey.lower(`verifierKey`), FfiConverterByteArray.lower(`proof`), FfiConverterByteArray.lower(`sessionTranscript`),_status)
})
}
