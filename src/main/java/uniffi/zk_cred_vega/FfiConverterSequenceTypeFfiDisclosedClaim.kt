/*
 * Moves a list of FfiDisclosedClaim as a 4-byte count followed by each claim in order.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeFfiDisclosedClaim: FfiConverterRustBuffer<List<FfiDisclosedClaim>> {
    /**
     * The count comes first, then List calls the lambda once per index in ascending order, so
     * claims are read one after another from the buffer; a negative count makes List throw.
     */
    override fun read(buf: ByteBuffer): List<FfiDisclosedClaim> {
        val len = buf.getInt()
        return List<FfiDisclosedClaim>(len) {
            FfiConverterTypeFfiDisclosedClaim.read(buf)
        }
    }

    /**
     * Four bytes for the count plus each claim's own size, so an empty list needs exactly 4 bytes.
     */
    override fun allocationSize(value: List<FfiDisclosedClaim>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiDisclosedClaim.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiDisclosedClaim>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Claims go out in list order after the count, the same order read rebuilds them in.
        value.iterator().forEach {
            FfiConverterTypeFfiDisclosedClaim.write(it, buf)
        }
    }
}
