/*
 * Converts FfiCredential to and from a byte buffer by laying out its eight fields back to back
 * with no names or tags, so position alone identifies each field. read, allocationSize and write
 * must list the fields in the same order and with the same converters. Reordering one of them
 * without the others shifts every later field.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCredential : FfiConverterRustBuffer<FfiCredential> {
    override fun read(buf: ByteBuffer): FfiCredential {
        // The constructor arguments are positional: id, format, doctype, vct, title, subtitle,
        // iconId, then claims. Only doctype, vct and iconId are nullable, which is why they use
        // the optional converter.
        return FfiCredential(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypeFfiClaim.read(buf),
        )
    }

    /**
     * The size is the plain sum of each field's own size, so any field added to write must also be
     * added here.
     */
    override fun allocationSize(value: FfiCredential): ULong =
        FfiConverterString.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`format`) +
            FfiConverterOptionalString.allocationSize(value.`doctype`) +
            FfiConverterOptionalString.allocationSize(value.`vct`) +
            FfiConverterString.allocationSize(value.`title`) +
            FfiConverterString.allocationSize(value.`subtitle`) +
            FfiConverterOptionalString.allocationSize(value.`iconId`) +
            FfiConverterSequenceTypeFfiClaim.allocationSize(value.`claims`)

    override fun write(value: FfiCredential, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`format`, buf)
        FfiConverterOptionalString.write(value.`doctype`, buf)
        FfiConverterOptionalString.write(value.`vct`, buf)
        FfiConverterString.write(value.`title`, buf)
        FfiConverterString.write(value.`subtitle`, buf)
        FfiConverterOptionalString.write(value.`iconId`, buf)
        FfiConverterSequenceTypeFfiClaim.write(value.`claims`, buf)
    }
}
