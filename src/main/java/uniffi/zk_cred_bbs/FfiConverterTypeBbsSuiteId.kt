/*
 * Writes a BbsSuiteId as its ordinal plus one in four bytes. Read reverses this and turns zero or
 * out-of-range values into a RuntimeException.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeBbsSuiteId: FfiConverterRustBuffer<BbsSuiteId> {
    override fun read(buf: ByteBuffer) = try {
        BbsSuiteId.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BbsSuiteId): ULong = 4UL

    override fun write(value: BbsSuiteId, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
