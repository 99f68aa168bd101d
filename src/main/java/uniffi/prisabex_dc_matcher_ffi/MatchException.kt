/*
 * The errors of matchDcql and matchDcApiRequest. The ErrorHandler companion decodes them from a
 * call status through FfiConverterTypeMatchError.
 */
package uniffi.prisabex_dc_matcher_ffi

/**
 * Typed failures of the two match calls, one subclass per case, each computing message from its
 * fields rather than passing one to Exception.
 */
sealed class MatchException: kotlin.Exception() {
    
    class Blob(
        
        val `reason`: kotlin.String
        ) : MatchException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class Request(
        
        val `reason`: kotlin.String
        ) : MatchException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    /**
     * message uses the list's toString, so offered listOf("a", "b") prints "offered=[a, b]" and an
     * empty list prints "offered=[]".
     */
    class UnsupportedProtocol(
        
        val `offered`: List<kotlin.String>
        ) : MatchException() {
        override val message
            get() = "offered=${ `offered` }"
    }
    

    /**
     * Reached only for an error status; panics and unknown codes throw InternalException, so
     * callers catching MatchException miss those.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MatchException> {
        override fun lift(error_buf: RustBuffer.ByValue): MatchException = FfiConverterTypeMatchError.lift(error_buf)
    }
}
