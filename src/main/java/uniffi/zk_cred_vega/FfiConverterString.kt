/*
 * Converts a String: lower and lift use the whole buffer as UTF-8 with no prefix, while read and
 * write, used inside records and sequences, carry a 4-byte length prefix.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        // Unlike read, this reads no length prefix. The whole buffer, len bytes long, is the
        // string, and the buffer is freed in finally.
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    fun toUtf8Bytes(str: String): ByteArray {
        // Kotlin's toByteArray encodes as UTF-8 by default, which matches the decoding in lift and
        // read.
        return str.toByteArray()
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteArr = toUtf8Bytes(value)
        // Allocates exactly the UTF-8 size, with no prefix, because the buffer's len carries the
        // length.
        val rbuf = RustBuffer.alloc(byteArr.size.toULong())
        // Relies on the allocated buffer's len covering byteArr.size, since asByteBuffer is
        // bounded by len and a shorter view would overflow.
        rbuf.asByteBuffer()!!.put(byteArr)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per unicode codepoint which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // length counts UTF-16 units, and one unit never takes more than 3 UTF-8 bytes. For
        // example, an emoji has length 2, so 4 + 6 = 10 bytes are reserved while 4 + 4 = 8 are
        // written.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        // Nested inside a record or sequence, a string carries a 4-byte length prefix, unlike the
        // top-level form that lower produces.
        val byteArr = toUtf8Bytes(value)
        buf.putInt(byteArr.size)
        buf.put(byteArr)
    }
}
