/*
 * Serializes a CommitInitResult as three length-prefixed byte arrays, state, secretProverBlind and
 * challenge, placed one after another.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeCommitInitResult: FfiConverterRustBuffer<CommitInitResult> {
    override fun read(buf: ByteBuffer): CommitInitResult {
        // Named arguments are evaluated in written order, so the three reads consume the buffer in
        // the same order that write produced it.
        return CommitInitResult(
            state = FfiConverterByteArray.read(buf),
            `secretProverBlind` = FfiConverterByteArray.read(buf),
            `challenge` = FfiConverterByteArray.read(buf),
        )
    }

    /**
     * Sums the three arrays' sizes so the caller can reserve the whole record before calling
     * write.
     */
    override fun allocationSize(value: CommitInitResult) = (
            FfiConverterByteArray.allocationSize(value.`state`) +
            FfiConverterByteArray.allocationSize(value.`secretProverBlind`) +
            FfiConverterByteArray.allocationSize(value.`challenge`)
    )

    override fun write(value: CommitInitResult, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`state`, buf)
        FfiConverterByteArray.write(value.`secretProverBlind`, buf)
        FfiConverterByteArray.write(value.`challenge`, buf)
    }
}
