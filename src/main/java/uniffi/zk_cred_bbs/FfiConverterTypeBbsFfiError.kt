/*
 * Passes a BbsFfiException across the boundary as a 64-bit handle: lower hands out the result of
 * uniffiCloneHandle, lift wraps a received handle in a new exception, and read and write store the
 * handle as eight bytes.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeBbsFfiError : FfiConverter<uniffi.zk_cred_bbs.BbsFfiException, Long> {
    override fun lower(value: uniffi.zk_cred_bbs.BbsFfiException): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): uniffi.zk_cred_bbs.BbsFfiException {
        return uniffi.zk_cred_bbs.BbsFfiException(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun allocationSize(value: uniffi.zk_cred_bbs.BbsFfiException) = 8UL

    override fun write(value: uniffi.zk_cred_bbs.BbsFfiException, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
