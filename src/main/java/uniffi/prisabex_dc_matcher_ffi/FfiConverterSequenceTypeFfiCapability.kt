/*
 * Converts a list of FfiCapability records to and from a byte buffer as a 4-byte count followed by
 * each item as FfiConverterTypeFfiCapability writes it.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiCapability: FfiConverterRustBuffer<List<FfiCapability>> {
    override fun read(buf: ByteBuffer): List<FfiCapability> {
        val len = buf.getInt()
        return List<FfiCapability>(len) {
            FfiConverterTypeFfiCapability.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiCapability>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiCapability.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiCapability>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiCapability.write(it, buf)
        }
    }
}
