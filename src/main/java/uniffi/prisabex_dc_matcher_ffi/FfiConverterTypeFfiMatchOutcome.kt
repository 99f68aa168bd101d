/*
 * Converts FfiMatchOutcome to and from a byte buffer as four fields in order: the query matches
 * list, the satisfiable flag, the combinations list, and dropped as an unsigned int.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiMatchOutcome : FfiConverterRustBuffer<FfiMatchOutcome> {
    override fun read(buf: ByteBuffer): FfiMatchOutcome {
        return FfiMatchOutcome(
            FfiConverterSequenceTypeFfiQueryMatch.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceTypeFfiCombination.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * The size sums the four fields in the same order as write. It must change whenever write
     * changes, or the buffer will be sized wrong for what write puts into it.
     */
    override fun allocationSize(value: FfiMatchOutcome): ULong =
        FfiConverterSequenceTypeFfiQueryMatch.allocationSize(value.`matches`) +
            FfiConverterBoolean.allocationSize(value.`satisfiable`) +
            FfiConverterSequenceTypeFfiCombination.allocationSize(value.`combinations`) +
            FfiConverterUInt.allocationSize(value.`dropped`)

    override fun write(value: FfiMatchOutcome, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiQueryMatch.write(value.`matches`, buf)
        FfiConverterBoolean.write(value.`satisfiable`, buf)
        FfiConverterSequenceTypeFfiCombination.write(value.`combinations`, buf)
        FfiConverterUInt.write(value.`dropped`, buf)
    }
}
