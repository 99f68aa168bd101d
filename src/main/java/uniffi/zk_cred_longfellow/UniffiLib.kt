/*
 * Binds Kotlin to the native zk_cred_longfellow library through JNA direct mapping, so each
 * external function below calls straight into the loaded library. Prover, verifier and error
 * objects cross the boundary only as opaque Long handles. Byte data goes out as ForeignBytes and
 * comes back as RustBuffer structs. Every call that can fail takes a UniffiRustCallStatus that the
 * native side fills in, so failure never arrives as a thrown exception here. The caller must read
 * that status after each call.
 */
package uniffi.zk_cred_longfellow

import com.sun.jna.Native

// Contains loading, initialization code,
// and the FFI Function declarations in a com.sun.jna.Library.
internal object UniffiLib  {
    /**
     * Built on first access rather than during library registration, and shared by everything that
     * reaches it through UniffiLib.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    init {
        // Registers every external method of this object against the named library in one step;
        // because it runs in the object initializer, touching any member triggers it before the
        // first native call. If the library cannot be loaded, initialization fails and UniffiLib
        // stays unusable for the life of the class loader.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "zk_cred_longfellow"))
        
    }

    /**
     * The error, prover and verifier types each get a clone/free pair keyed by the Long handle;
     * neither throws, so a failed call is visible only in uniffi_out_err.
     */
    external fun uniffi_zk_cred_longfellow_fn_clone_mdoczkerror(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_longfellow_fn_free_mdoczkerror(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    /**
     * Although named ptr, the argument is the same Long handle the clone and free calls take; the
     * formatted text comes back as a RustBuffer that must be decoded on the Kotlin side.
     */
    external fun uniffi_zk_cred_longfellow_fn_method_mdoczkerror_uniffi_trait_debug(`ptr`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_longfellow_fn_method_mdoczkerror_uniffi_trait_display(`ptr`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_zk_cred_longfellow_fn_clone_mdoczkprover(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_longfellow_fn_free_mdoczkprover(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_zk_cred_longfellow_fn_clone_mdoczkverifier(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_longfellow_fn_free_mdoczkverifier(`handle`: Long, `uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    /**
     * Returns a new Long prover handle; numAttributes travels as one signed JVM Byte, so only 256
     * distinct values can be passed.
     */
    external fun uniffi_zk_cred_longfellow_fn_func_initialize_prover(`circuit`: ForeignBytes.ByValue,`circuitVersion`: RustBuffer.ByValue,`numAttributes`: Byte,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_zk_cred_longfellow_fn_func_initialize_verifier(`circuit`: ForeignBytes.ByValue,`circuitVersion`: RustBuffer.ByValue,`numAttributes`: Byte,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    /**
     * Takes a prover handle from initialize_prover and returns its output in a RustBuffer; JNA
     * maps arguments by position, so their order must match the native signature exactly.
     */
    external fun uniffi_zk_cred_longfellow_fn_func_prove(`prover`: Long,`deviceResponse`: ForeignBytes.ByValue,`namespace`: RustBuffer.ByValue,`requestedClaims`: RustBuffer.ByValue,`sessionTranscript`: ForeignBytes.ByValue,`time`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Same arguments as prove, with verifierContext bytes added after time.
     */
    external fun uniffi_zk_cred_longfellow_fn_func_prove_with_ppid(`prover`: Long,`deviceResponse`: ForeignBytes.ByValue,`namespace`: RustBuffer.ByValue,`requestedClaims`: RustBuffer.ByValue,`sessionTranscript`: ForeignBytes.ByValue,`time`: RustBuffer.ByValue,`verifierContext`: ForeignBytes.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Returns Unit, so a passing check is shown only by a success status, and any rejection only
     * by an error status.
     */
    external fun uniffi_zk_cred_longfellow_fn_func_verify(`verifier`: Long,`issuerPublicKeySec1`: ForeignBytes.ByValue,`attributes`: RustBuffer.ByValue,`docType`: RustBuffer.ByValue,`deviceNameSpacesBytes`: ForeignBytes.ByValue,`sessionTranscript`: ForeignBytes.ByValue,`time`: RustBuffer.ByValue,`proof`: ForeignBytes.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    /**
     * Like verify, with verifierContext inserted just before proof.
     */
    external fun uniffi_zk_cred_longfellow_fn_func_verify_with_ppid(`verifier`: Long,`issuerPublicKeySec1`: ForeignBytes.ByValue,`attributes`: RustBuffer.ByValue,`docType`: RustBuffer.ByValue,`deviceNameSpacesBytes`: ForeignBytes.ByValue,`sessionTranscript`: ForeignBytes.ByValue,`time`: RustBuffer.ByValue,`verifierContext`: ForeignBytes.ByValue,`proof`: ForeignBytes.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    /**
     * Byte buffers owned by the native side are allocated, wrapped, grown and released through
     * these four calls.
     */
    external fun ffi_zk_cred_longfellow_rustbuffer_alloc(`size`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_zk_cred_longfellow_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_zk_cred_longfellow_rustbuffer_free(`buf`: RustBuffer.ByValue,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    /**
     * Since the buffer is passed by value, the struct handed in cannot be updated; callers must
     * keep the returned RustBuffer instead.
     */
    external fun ffi_zk_cred_longfellow_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Each result type has its own poll, cancel, free and complete calls. Poll takes a callback
     * plus a Long callbackData for the native side to hand back. Only complete carries
     * uniffi_out_err, so cancel and free cannot report failure.
     */
    external fun ffi_zk_cred_longfellow_rust_future_poll_u8(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_u8(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_u8(`handle`: Long, 
    ): Unit
    /**
     * Unsigned results arrive in the JVM signed type of the same width: u8 in Byte, u16 in Short.
     */
    external fun ffi_zk_cred_longfellow_rust_future_complete_u8(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Byte
    external fun ffi_zk_cred_longfellow_rust_future_poll_i8(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_i8(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_i8(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_i8(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Byte
    external fun ffi_zk_cred_longfellow_rust_future_poll_u16(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_u16(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_u16(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_u16(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Short
    external fun ffi_zk_cred_longfellow_rust_future_poll_i16(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_i16(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_i16(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_i16(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Short
    external fun ffi_zk_cred_longfellow_rust_future_poll_u32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_u32(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_u32(`handle`: Long, 
    ): Unit
    /**
     * A u32 arrives as a 32-bit Int, so values above 2147483647 appear negative: 3000000000 is
     * seen as -1294967296.
     */
    external fun ffi_zk_cred_longfellow_rust_future_complete_u32(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Int
    external fun ffi_zk_cred_longfellow_rust_future_poll_i32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_i32(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_i32(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_i32(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Int
    external fun ffi_zk_cred_longfellow_rust_future_poll_u64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_u64(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_u64(`handle`: Long, 
    ): Unit
    /**
     * Likewise a u64 above Long.MAX_VALUE appears as a negative Long.
     */
    external fun ffi_zk_cred_longfellow_rust_future_complete_u64(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun ffi_zk_cred_longfellow_rust_future_poll_i64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_i64(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_i64(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_i64(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Long
    external fun ffi_zk_cred_longfellow_rust_future_poll_f32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_f32(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_f32(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_f32(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Float
    external fun ffi_zk_cred_longfellow_rust_future_poll_f64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_f64(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_f64(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_complete_f64(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Double
    external fun ffi_zk_cred_longfellow_rust_future_poll_rust_buffer(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_rust_buffer(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_rust_buffer(`handle`: Long, 
    ): Unit
    /**
     * The completed value is returned as a RustBuffer struct by value, the same way the
     * synchronous prove calls return theirs.
     */
    external fun ffi_zk_cred_longfellow_rust_future_complete_rust_buffer(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_zk_cred_longfellow_rust_future_poll_void(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_cancel_void(`handle`: Long, 
    ): Unit
    external fun ffi_zk_cred_longfellow_rust_future_free_void(`handle`: Long, 
    ): Unit
    /**
     * Returns nothing, so the outcome of a void future is carried only by the status struct.
     */
    external fun ffi_zk_cred_longfellow_rust_future_complete_void(`handle`: Long,`uniffi_out_err`: UniffiRustCallStatus, 
    ): Unit
    
}
