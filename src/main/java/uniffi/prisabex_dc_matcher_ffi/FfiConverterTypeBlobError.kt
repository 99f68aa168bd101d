/*
 * Converts BlobException to and from a byte buffer as a 4-byte variant tag followed by that
 * variant's string fields. read, allocationSize and write must agree on the tag numbers and the
 * field order. allocationSize reports the byte count that write will produce, and it counts 4 for
 * the tag plus the size of each string.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeBlobError : FfiConverterRustBuffer<BlobException> {
    override fun read(buf: ByteBuffer): BlobException =
        when (buf.getInt()) {
            1 -> BlobException.Encoding(
                FfiConverterString.read(buf),
            )
            2 -> BlobException.UnknownIcon(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    override fun allocationSize(value: BlobException): ULong =
        when (value) {
            is BlobException.Encoding -> (
                    4UL
                            + FfiConverterString.allocationSize(value.`reason`)
                    )
            is BlobException.UnknownIcon -> (
                    4UL
                            + FfiConverterString.allocationSize(value.`credentialId`)
                            + FfiConverterString.allocationSize(value.`iconId`)
                    )
        }

    override fun write(value: BlobException, buf: ByteBuffer) {
        when (value) {
            is BlobException.Encoding -> {
                buf.putInt(1)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is BlobException.UnknownIcon -> {
                // The tag written here must equal the one read maps to UnknownIcon, or a round
                // trip produces the wrong variant.
                buf.putInt(2)
                FfiConverterString.write(value.`credentialId`, buf)
                FfiConverterString.write(value.`iconId`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
