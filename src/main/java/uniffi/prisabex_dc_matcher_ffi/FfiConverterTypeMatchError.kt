/*
 * Encodes and decodes MatchException variants as a 4-byte tag followed by the variant's payload.
 * Tag 1 is Blob and tag 2 is Request, each carrying a reason string. Tag 3 is UnsupportedProtocol,
 * carrying the offered string list. Read, write and allocationSize must agree on these tags and on
 * the field layout.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeMatchError : FfiConverterRustBuffer<MatchException> {
    override fun read(buf: ByteBuffer): MatchException {
        // Reading the tag advances the buffer, so the payload read starts right after it. Any tag
        // other than 1, 2 or 3 throws.
        return when(buf.getInt()) {
            1 -> MatchException.Blob(
                FfiConverterString.read(buf),
                )
            2 -> MatchException.Request(
                FfiConverterString.read(buf),
                )
            3 -> MatchException.UnsupportedProtocol(
                FfiConverterSequenceString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4-byte tag plus the payload size, matching exactly the bytes that write puts
     * into the buffer.
     */
    override fun allocationSize(value: MatchException): ULong {
        return when(value) {
            is MatchException.Blob -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
            )
            is MatchException.Request -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
            )
            is MatchException.UnsupportedProtocol -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceString.allocationSize(value.offered)
            )
        }
    }

    /**
     * Each branch writes the tag that read expects before its payload. The trailing Unit gives
     * every branch the same type.
     */
    override fun write(value: MatchException, buf: ByteBuffer) {
        when(value) {
            is MatchException.Blob -> {
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is MatchException.Request -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is MatchException.UnsupportedProtocol -> {
                buf.putInt(3)
                FfiConverterSequenceString.write(value.offered, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
