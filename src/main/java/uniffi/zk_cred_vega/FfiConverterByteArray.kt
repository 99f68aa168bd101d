/*
 * Converts a ByteArray as a 4-byte length followed by the bytes, both at the top level and inside
 * records.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterByteArray: FfiConverterRustBuffer<ByteArray> {
    /**
     * Reads a 4-byte length and then that many bytes. A length larger than what remains makes
     * buf.get throw BufferUnderflowException.
     */
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): ULong {
        // The length prefix plus the payload: a 10-byte array needs 14 bytes.
        return 4UL + value.size.toULong()
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
