/*
 * Converts FfiMatchedCredential to and from a byte buffer as five fields in order: queryId,
 * credentialId, claims as a list of string lists, capabilities as a list of FfiCapability, and the
 * meta string map.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiMatchedCredential : FfiConverterRustBuffer<FfiMatchedCredential> {
    override fun read(buf: ByteBuffer): FfiMatchedCredential {
        // Each read consumes bytes from the buffer's current position, and Kotlin evaluates the
        // arguments left to right, so these calls must stay in exactly the order that write uses.
        return FfiMatchedCredential(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceSequenceString.read(buf),
            FfiConverterSequenceTypeFfiCapability.read(buf),
            FfiConverterMapStringString.read(buf),
        )
    }

    /**
     * Like write, this sum has no count or tag for the record itself, only the sizes of its five
     * fields.
     */
    override fun allocationSize(value: FfiMatchedCredential): ULong =
        FfiConverterString.allocationSize(value.`queryId`) +
            FfiConverterString.allocationSize(value.`credentialId`) +
            FfiConverterSequenceSequenceString.allocationSize(value.`claims`) +
            FfiConverterSequenceTypeFfiCapability.allocationSize(value.`capabilities`) +
            FfiConverterMapStringString.allocationSize(value.`meta`)

    override fun write(value: FfiMatchedCredential, buf: ByteBuffer) {
        FfiConverterString.write(value.`queryId`, buf)
        FfiConverterString.write(value.`credentialId`, buf)
        FfiConverterSequenceSequenceString.write(value.`claims`, buf)
        FfiConverterSequenceTypeFfiCapability.write(value.`capabilities`, buf)
        FfiConverterMapStringString.write(value.`meta`, buf)
    }
}
