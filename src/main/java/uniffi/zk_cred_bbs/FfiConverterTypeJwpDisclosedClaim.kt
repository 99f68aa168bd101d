/*
 * Serializes a JwpDisclosedClaim as two length-prefixed UTF-8 strings, pointer then valueJson. The
 * valueJson is carried as plain text and never parsed here.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeJwpDisclosedClaim: FfiConverterRustBuffer<JwpDisclosedClaim> {
    override fun read(buf: ByteBuffer): JwpDisclosedClaim {
        return JwpDisclosedClaim(
            pointer = FfiConverterString.read(buf),
            valueJson = FfiConverterString.read(buf),
        )
    }

    /**
     * Example: pointer "/a" and valueJson "1" reserve (4 + 6) + (4 + 3) = 17 bytes.
     */
    override fun allocationSize(value: JwpDisclosedClaim) = (
            FfiConverterString.allocationSize(value.`pointer`) +
            FfiConverterString.allocationSize(value.`valueJson`)
    )

    override fun write(value: JwpDisclosedClaim, buf: ByteBuffer) {
        FfiConverterString.write(value.`pointer`, buf)
        FfiConverterString.write(value.`valueJson`, buf)
    }
}
