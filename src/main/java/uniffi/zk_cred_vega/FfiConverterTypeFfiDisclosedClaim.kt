/*
 * Moves an FfiDisclosedClaim across the native boundary as disclosed (one byte), digest (byte
 * array), realLen (4 bytes), plaintext (byte array) and digestId (4 bytes), in that order.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeFfiDisclosedClaim : FfiConverterRustBuffer<FfiDisclosedClaim> {
    /**
     * The reads run left to right and feed the constructor by position, so this order must stay
     * the same as the write order below.
     */
    override fun read(buf: ByteBuffer): FfiDisclosedClaim {
        return FfiDisclosedClaim(
            FfiConverterBoolean.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * The sum of the five field sizes: with a 32-byte digest and a 10-byte plaintext, the flag and
     * the two arrays need 1 + 36 + 14 = 51 bytes, plus whatever FfiConverterUInt asks for its two
     * fields.
     */
    override fun allocationSize(value: FfiDisclosedClaim) = (
            FfiConverterBoolean.allocationSize(value.disclosed) +
            FfiConverterByteArray.allocationSize(value.digest) +
            FfiConverterUInt.allocationSize(value.realLen) +
            FfiConverterByteArray.allocationSize(value.plaintext) +
            FfiConverterUInt.allocationSize(value.digestId)
    )

    /**
     * Each field lands right after the previous one, with no tags, so a reordered line here would
     * make read put later bytes into the wrong fields.
     */
    override fun write(value: FfiDisclosedClaim, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.disclosed, buf)
            FfiConverterByteArray.write(value.digest, buf)
            FfiConverterUInt.write(value.realLen, buf)
            FfiConverterByteArray.write(value.plaintext, buf)
            FfiConverterUInt.write(value.digestId, buf)
    }
}
