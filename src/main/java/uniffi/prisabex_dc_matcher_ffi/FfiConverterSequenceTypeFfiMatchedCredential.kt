/*
 * Converts a list of FfiMatchedCredential records to and from a byte buffer as a 4-byte count
 * followed by each item as FfiConverterTypeFfiMatchedCredential writes it.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiMatchedCredential: FfiConverterRustBuffer<List<FfiMatchedCredential>> {
    override fun read(buf: ByteBuffer): List<FfiMatchedCredential> {
        val len = buf.getInt()
        return List<FfiMatchedCredential>(len) {
            FfiConverterTypeFfiMatchedCredential.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiMatchedCredential>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiMatchedCredential.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiMatchedCredential>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiMatchedCredential.write(it, buf)
        }
    }
}
