/*
 * Converts FfiClaim to and from a byte buffer by chaining the converters for its four fields in a
 * fixed order: path as a string list, then value, display and displayValue.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiClaim : FfiConverterRustBuffer<FfiClaim> {
    override fun read(buf: ByteBuffer): FfiClaim {
        return FfiClaim(
            FfiConverterSequenceString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: FfiClaim): ULong =
        FfiConverterSequenceString.allocationSize(value.`path`) +
            FfiConverterString.allocationSize(value.`value`) +
            FfiConverterString.allocationSize(value.`display`) +
            FfiConverterOptionalString.allocationSize(value.`displayValue`)

    override fun write(value: FfiClaim, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`path`, buf)
        FfiConverterString.write(value.`value`, buf)
        FfiConverterString.write(value.`display`, buf)
        FfiConverterOptionalString.write(value.`displayValue`, buf)
    }
}
