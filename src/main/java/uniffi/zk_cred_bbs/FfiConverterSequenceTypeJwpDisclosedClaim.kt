/*
 * Serializes a list of JwpDisclosedClaim as a four-byte count followed by the claims, each written
 * by FfiConverterTypeJwpDisclosedClaim.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeJwpDisclosedClaim: FfiConverterRustBuffer<List<JwpDisclosedClaim>> {
    override fun read(buf: ByteBuffer): List<JwpDisclosedClaim> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeJwpDisclosedClaim.read(buf)
        }
    }

    override fun allocationSize(value: List<JwpDisclosedClaim>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeJwpDisclosedClaim.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<JwpDisclosedClaim>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeJwpDisclosedClaim.write(it, buf)
        }
    }
}
