/*
 * Moves a ProofGenInitResult across the FFI as four fields in a fixed order: state bytes, then
 * key-binding challenges, committed values and committed blindings. allocationSize is the sum of
 * the four fields' encoded sizes.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeProofGenInitResult: FfiConverterRustBuffer<ProofGenInitResult> {
    override fun read(buf: ByteBuffer): ProofGenInitResult {
        // Arguments are passed by position, so the three sequence reads map to keybindChallenges,
        // committedValues and committedBlindings only by their order here and in write.
        return ProofGenInitResult(
            FfiConverterByteArray.read(buf),
            FfiConverterSequenceByteArray.read(buf),
            FfiConverterSequenceByteArray.read(buf),
            FfiConverterSequenceByteArray.read(buf),
        )
    }

    override fun allocationSize(value: ProofGenInitResult) = (
            FfiConverterByteArray.allocationSize(value.`state`) +
            FfiConverterSequenceByteArray.allocationSize(value.`keybindChallenges`) +
            FfiConverterSequenceByteArray.allocationSize(value.`committedValues`) +
            FfiConverterSequenceByteArray.allocationSize(value.`committedBlindings`)
    )

    override fun write(value: ProofGenInitResult, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`state`, buf)
        FfiConverterSequenceByteArray.write(value.`keybindChallenges`, buf)
        FfiConverterSequenceByteArray.write(value.`committedValues`, buf)
        FfiConverterSequenceByteArray.write(value.`committedBlindings`, buf)
    }
}
