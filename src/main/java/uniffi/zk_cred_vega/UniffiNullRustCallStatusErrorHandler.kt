/*
 * Turns an unexpected CALL_ERROR into an InternalException, passing the error buffer to
 * RustBuffer.free without reading it.
 */
package uniffi.zk_cred_vega

// UniffiRustCallStatusErrorHandler implementation for times when we don't expect a CALL_ERROR
internal object UniffiNullRustCallStatusErrorHandler: UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
