/*
 * Converts a list of FfiQueryMatch records to and from a byte buffer as a 4-byte count followed by
 * each item as FfiConverterTypeFfiQueryMatch writes it.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiQueryMatch: FfiConverterRustBuffer<List<FfiQueryMatch>> {
    override fun read(buf: ByteBuffer): List<FfiQueryMatch> {
        val len = buf.getInt()
        return List<FfiQueryMatch>(len) {
            FfiConverterTypeFfiQueryMatch.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiQueryMatch>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiQueryMatch.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiQueryMatch>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiQueryMatch.write(it, buf)
        }
    }
}
