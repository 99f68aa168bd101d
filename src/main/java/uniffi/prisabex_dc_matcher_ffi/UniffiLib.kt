/*
 * Binds the native prisabex_dc_matcher_ffi library through JNA. Each method maps by name to a native
 * symbol, and JNA converts arguments and results by their declared types. INSTANCE loads the
 * library on first use and runs the version and checksum checks before handing it out. Most calls
 * take a UniffiRustCallStatus that the native side fills, and callers inspect its code afterwards.
 * The rust_future groups give poll, cancel, free and complete entry points for each return type.
 */
package uniffi.prisabex_dc_matcher_ffi

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// Loading, initialization code, and the FFI function declarations in a com.sun.jna.Library.
internal interface UniffiLib : Library {
    // Integrity check functions only
    fun ffi_prisabex_dc_matcher_ffi_uniffi_contract_version(
    ): Int

    /**
     * Each checksum function returns a 16-bit value for one exported item. The lib is handed to
     * uniffiCheckApiChecksums when INSTANCE is loaded.
     */
    fun uniffi_prisabex_dc_matcher_ffi_checksum_func_match_dc_api_request(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_func_match_dcql(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_method_sirosblobbuilder_add_credential(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_method_sirosblobbuilder_add_icon(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_method_sirosblobbuilder_add_zk_system(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_method_sirosblobbuilder_build(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_method_sirosblobbuilder_set_debug(
    ): Short

    fun uniffi_prisabex_dc_matcher_ffi_checksum_constructor_sirosblobbuilder_new(
    ): Short

    /**
     * uniffi_out_err is a plain Structure, not ByValue, so JNA passes its address and copies back
     * the code and error_buf the native side writes.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_clone_sirosblobbuilder(
        `ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    /**
     * Releases the object behind ptr, so that pointer must not be passed to any method here
     * afterwards.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_free_sirosblobbuilder(
        `ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The returned pointer is what the method functions below take as their first argument.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_constructor_sirosblobbuilder_new(
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    /**
     * credential is a by-value RustBuffer, so the struct's fields are copied into the call instead
     * of passing its address.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_credential(
        `ptr`: Pointer,
        `credential`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * JNA passes arguments by position, so id and bytes must stay in the native signature's order.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_icon(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        `bytes`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_zk_system(
        `ptr`: Pointer,
        `capability`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The result is a RustBuffer in native memory that the JVM does not track, so it is released
     * through rustbuffer_free once it has been read.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_build(
        `ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * A Kotlin Boolean has no fixed native size, so the flag crosses as a Byte that the caller
     * lowers before the call.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_set_debug(
        `ptr`: Pointer,
        `debug`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Needs no object pointer. blob and requestJson go in as buffers, the result comes back as a
     * buffer, and failures land in uniffi_out_err.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_func_match_dc_api_request(
        `blob`: RustBuffer.ByValue,
        `requestJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Has the same shape as match_dc_api_request, with dcqlJson as the second buffer.
     */
    fun uniffi_prisabex_dc_matcher_ffi_fn_func_match_dcql(
        `blob`: RustBuffer.ByValue,
        `dcqlJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Allocates a native buffer of size bytes for Kotlin to fill.
     */
    fun ffi_prisabex_dc_matcher_ffi_rustbuffer_alloc(
        `size`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun ffi_prisabex_dc_matcher_ffi_rustbuffer_from_bytes(
        `bytes`: ForeignBytes.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Each returned RustBuffer is released once, through this call.
     */
    fun ffi_prisabex_dc_matcher_ffi_rustbuffer_free(
        `buf`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The result is a new struct value, so the caller must go on with the returned buffer, not the
     * one passed in.
     */
    fun ffi_prisabex_dc_matcher_ffi_rustbuffer_reserve(
        `buf`: RustBuffer.ByValue,
        `additional`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * A Rust future is driven by its handle. poll registers callback, which native code later
     * invokes with callbackData and a poll result. complete then reads the value and free drops
     * the handle. The same four calls repeat below for each return type.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_u8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_u8(
        `handle`: Long,
    ): Unit
    /**
     * free is the last call on a handle, and the handle is invalid after it.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_u8(
        `handle`: Long,
    ): Unit
    /**
     * Only complete takes uniffi_out_err, so a failed future reports its error here and not
     * through poll.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_u8(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_i8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_i8(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_i8(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_i8(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_u16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_u16(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_u16(
        `handle`: Long,
    ): Unit
    /**
     * Unsigned results arrive in the signed type of the same width, so a u16 of 65535 reads as -1
     * in a Short.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_u16(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Short
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_i16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_i16(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_i16(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_i16(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Short
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_u32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_u32(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_u32(
        `handle`: Long,
    ): Unit
    /**
     * The same applies here: a u32 of 4294967295 reads as Int -1 until it is reinterpreted as
     * unsigned.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_u32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_i32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_i32(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_i32(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_i32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_u64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_u64(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_u64(
        `handle`: Long,
    ): Unit
    /**
     * A u64 of 2^64 - 1 likewise arrives as -1L.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_u64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_i64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_i64(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_i64(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_i64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_f32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_f32(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_f32(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_f32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Float
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_f64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_f64(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_f64(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_f64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Double
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_pointer(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_pointer(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_pointer(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_pointer(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_rust_buffer(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_rust_buffer(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_rust_buffer(
        `handle`: Long,
    ): Unit
    /**
     * A completed buffer is native memory like any other returned RustBuffer and is released the
     * same way.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_rust_buffer(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun ffi_prisabex_dc_matcher_ffi_rust_future_poll_void(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_cancel_void(
        `handle`: Long,
    ): Unit
    fun ffi_prisabex_dc_matcher_ffi_rust_future_free_void(
        `handle`: Long,
    ): Unit
    /**
     * There is no value, but complete is still needed to collect the status in uniffi_out_err.
     */
    fun ffi_prisabex_dc_matcher_ffi_rust_future_complete_void(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread loads the
         * library and runs the checks, and later accesses reuse the result. If loading or a check
         * throws, nothing is cached and the next access tries again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            val componentName = "prisabex_dc_matcher_ffi"
            // Load the native library, then verify the contract version and API checksums
            Native.load(findLibraryName(componentName), UniffiLib::class.java)
                .also { lib: UniffiLib ->
                    uniffiCheckContractApiVersion(lib)
                    // Both checks run inside also, before lazy publishes the instance, so no
                    // caller reaches the library ahead of them.
                    uniffiCheckApiChecksums(lib)
                }
        }

        /**
         * The cleaner is lazy like INSTANCE and is created only on first access.
         */
        internal val CLEANER: UniffiCleaner by lazy {
            UniffiCleaner.create()
        }
    }
}
