/*
 * The errors of PrisabexBlobBuilder.build. The ErrorHandler companion decodes them from a call
 * status through FfiConverterTypeBlobError.
 */
package uniffi.prisabex_dc_matcher_ffi

/**
 * Typed failures of a native builder call, one subclass per case, each computing message from its
 * own fields: UnknownIcon("pid-1", "logo") gives "credentialId=pid-1, iconId=logo".
 */
sealed class BlobException: kotlin.Exception() {
    
    class Encoding(
        
        val `reason`: kotlin.String
        ) : BlobException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class UnknownIcon(
        
        val `credentialId`: kotlin.String, 
        
        val `iconId`: kotlin.String
        ) : BlobException() {
        override val message
            get() = "credentialId=${ `credentialId` }, iconId=${ `iconId` }"
    }
    

    /**
     * uniffiCheckCallStatus calls lift only for an error status, so panics and unknown codes
     * surface as InternalException, never as BlobException.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<BlobException> {
        override fun lift(error_buf: RustBuffer.ByValue): BlobException = FfiConverterTypeBlobError.lift(error_buf)
    }
}
