/*
 * Mirrors a native buffer struct of capacity, length and data pointer through JNA, and wraps the
 * native allocate and free calls. Buffers come back by value from native calls and are read as
 * big-endian ByteBuffers. alloc throws when the native side returns a null data pointer rather
 * than handing out an unusable buffer.
 */
package uniffi.zk_cred_bbs

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

/**
 * This order must match the native struct layout, or JNA reads the fields at the wrong offsets.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null


    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Copies only the three fields, so both structs then share one data pointer, and freeing
     * either leaves the other's data dangling.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
                // The FFI takes the size as a `Long`.
                UniffiLib.ffi_zk_cred_bbs_rustbuffer_alloc(size.toLong(), status).also {
                    if(it.data == null) {
                        throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
                    }
                }
        }

        /**
         * Wraps an existing pointer without allocating; ULong values above Long.MAX_VALUE turn
         * negative through toLong.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue {
            var buf = RustBuffer.ByValue()
            buf.capacity = capacity.toLong()
            buf.len = len.toLong()
            buf.data = data
            return buf
        }

        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.ffi_zk_cred_bbs_rustbuffer_free(buf, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
