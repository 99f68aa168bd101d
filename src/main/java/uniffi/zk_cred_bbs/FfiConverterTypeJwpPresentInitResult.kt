/*
 * Encodes a JwpPresentInitResult as its state byte array followed by its sequence of key-binding
 * challenges. The buffer carries no field tags, so read, write and allocationSize must keep this
 * same order.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeJwpPresentInitResult: FfiConverterRustBuffer<JwpPresentInitResult> {
    override fun read(buf: ByteBuffer): JwpPresentInitResult {
        return JwpPresentInitResult(
            FfiConverterByteArray.read(buf),
            FfiConverterSequenceByteArray.read(buf),
        )
    }

    override fun allocationSize(value: JwpPresentInitResult) = (
            FfiConverterByteArray.allocationSize(value.`state`) +
            FfiConverterSequenceByteArray.allocationSize(value.`keybindChallenges`)
    )

    override fun write(value: JwpPresentInitResult, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`state`, buf)
        FfiConverterSequenceByteArray.write(value.`keybindChallenges`, buf)
    }
}
