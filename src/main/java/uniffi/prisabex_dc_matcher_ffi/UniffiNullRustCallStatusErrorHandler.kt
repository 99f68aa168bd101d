/*
 * Frees the error buffer so its native memory is not left behind, then reports the status as an
 * InternalException with a fixed message.
 */
package uniffi.prisabex_dc_matcher_ffi

// CallStatusErrorHandler implementation for times when we don't expect a CALL_ERROR
internal object UniffiNullRustCallStatusErrorHandler: UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
