/*
 * Serializes an FfiQueryMatch to and from a byte buffer. The query id goes through the string
 * converter and the credentials through the sequence converter, one field after the other in
 * declaration order.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiQueryMatch: FfiConverterRustBuffer<FfiQueryMatch> {
    override fun read(buf: ByteBuffer): FfiQueryMatch {
        return FfiQueryMatch(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeFfiMatchedCredential.read(buf),
        )
    }

    override fun allocationSize(value: FfiQueryMatch): ULong {
        return FfiConverterString.allocationSize(value.queryId) +
            FfiConverterSequenceTypeFfiMatchedCredential.allocationSize(value.credentials)
    }

    /**
     * Write order must match read order: the query id first, then the credentials. Swapping either
     * step makes every later read misaligned.
     */
    override fun write(value: FfiQueryMatch, buf: ByteBuffer) {
            FfiConverterString.write(value.queryId, buf)
            FfiConverterSequenceTypeFfiMatchedCredential.write(value.credentials, buf)
    }
}
