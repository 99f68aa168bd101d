/*
 * Converts a list of FfiClaim records to and from a byte buffer as a 4-byte count followed by each
 * item as FfiConverterTypeFfiClaim writes it.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiClaim: FfiConverterRustBuffer<List<FfiClaim>> {
    override fun read(buf: ByteBuffer): List<FfiClaim> {
        val len = buf.getInt()
        return List<FfiClaim>(len) {
            FfiConverterTypeFfiClaim.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiClaim>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiClaim.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiClaim>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiClaim.write(it, buf)
        }
    }
}
