/*
 * Binds Kotlin to the native zk_cred_vega library through JNA direct mapping, so each external
 * function below calls straight into the loaded library. Prover keys, verifier keys and errors
 * cross the boundary only as opaque Long handles; records and byte arrays cross as RustBuffer
 * structs. Every call takes a UniffiRustCallStatus that the native side fills in.
 */
package uniffi.zk_cred_vega

import com.sun.jna.Native

// Contains loading, initialization code,
// and the FFI Function declarations.
internal object UniffiLib {
    // The Cleaner for the whole library
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    init {
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "zk_cred_vega"))
        // Touching the checking object runs the contract-version and checksum checks before any call.
        IntegrityCheckingUniffiLib
    }

    external fun uniffi_zk_cred_vega_fn_clone_vegaffierror(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_vega_fn_free_vegaffierror(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_zk_cred_vega_fn_method_vegaffierror_uniffi_trait_display(`ptr`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_vega_fn_clone_vegaproverkey(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_vega_fn_free_vegaproverkey(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_zk_cred_vega_fn_clone_vegaverifierkey(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_vega_fn_free_vegaverifierkey(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_zk_cred_vega_fn_func_deserialize_prover_key(`bytes`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_vega_fn_func_deserialize_verifier_key(`bytes`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_vega_fn_func_prep_prove(`proverKey`: Long,`ecdsa`: RustBuffer.ByValue,`msoBody`: RustBuffer.ByValue,`claims`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_vega_fn_func_prove(`proverKey`: Long,`state`: RustBuffer.ByValue,`sessionTranscript`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_vega_fn_func_verify(`verifierKey`: Long,`proof`: RustBuffer.ByValue,`sessionTranscript`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_zk_cred_vega_rustbuffer_alloc(`size`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_zk_cred_vega_rustbuffer_free(`buf`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
}
