/*
 * Converts FfiCombination to and from a byte buffer. Its only field, members, is a list of
 * FfiMatchedCredential, so every step hands off to the sequence converter for that type.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCombination : FfiConverterRustBuffer<FfiCombination> {
    override fun read(buf: ByteBuffer): FfiCombination {
        return FfiCombination(
            FfiConverterSequenceTypeFfiMatchedCredential.read(buf),
        )
    }

    override fun allocationSize(value: FfiCombination): ULong =
        FfiConverterSequenceTypeFfiMatchedCredential.allocationSize(value.`members`)

    override fun write(value: FfiCombination, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiMatchedCredential.write(value.`members`, buf)
    }
}
