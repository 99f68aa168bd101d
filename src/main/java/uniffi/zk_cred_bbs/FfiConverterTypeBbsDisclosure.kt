/*
 * Encodes a BbsDisclosure as a four-byte integer equal to its ordinal plus one, so the first
 * constant is written as 1.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeBbsDisclosure: FfiConverterRustBuffer<BbsDisclosure> {
    override fun read(buf: ByteBuffer) = try {
        // A zero or unknown value gives a bad index.
        BbsDisclosure.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BbsDisclosure): ULong = 4UL

    override fun write(value: BbsDisclosure, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
