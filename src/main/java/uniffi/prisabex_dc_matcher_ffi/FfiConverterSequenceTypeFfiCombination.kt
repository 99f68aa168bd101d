/*
 * Converts a list of FfiCombination records to and from a byte buffer as a 4-byte count followed
 * by each item as FfiConverterTypeFfiCombination writes it.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiCombination: FfiConverterRustBuffer<List<FfiCombination>> {
    override fun read(buf: ByteBuffer): List<FfiCombination> {
        val len = buf.getInt()
        return List<FfiCombination>(len) {
            FfiConverterTypeFfiCombination.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiCombination>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiCombination.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiCombination>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiCombination.write(it, buf)
        }
    }
}
