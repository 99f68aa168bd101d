/*
 * Encodes a JwpPresentationResult as its vct string followed by its disclosed-claim list, and
 * decodes it back in that order.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeJwpPresentationResult: FfiConverterRustBuffer<JwpPresentationResult> {
    override fun read(buf: ByteBuffer): JwpPresentationResult {
        return JwpPresentationResult(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeJwpDisclosedClaim.read(buf),
        )
    }

    override fun allocationSize(value: JwpPresentationResult) = (
            FfiConverterString.allocationSize(value.`vct`) +
            FfiConverterSequenceTypeJwpDisclosedClaim.allocationSize(value.`disclosed`)
    )

    /**
     * The buffer holds no field tags, so this order must match read or the other side misreads the
     * fields.
     */
    override fun write(value: JwpPresentationResult, buf: ByteBuffer) {
        FfiConverterString.write(value.`vct`, buf)
        FfiConverterSequenceTypeJwpDisclosedClaim.write(value.`disclosed`, buf)
    }
}
