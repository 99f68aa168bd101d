/*
 * JNA struct for a native byte buffer laid out as capacity, length and data pointer. alloc and
 * free go through uniffiRustCall to native functions. create wraps given values without
 * allocating. asByteBuffer views len bytes of the native memory in big-endian order. It does not
 * copy, so the view must not be used after free.
 */
package uniffi.zk_cred_vega

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder
import kotlin.jvm.JvmField

@Structure.FieldOrder("capacity", "len", "data")
@Suppress("KotlinInternalInJava")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Copies the three fields, not the bytes, so both structs then point at the same native
     * memory.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            // The FFI takes the size as a signed `Long`.
            UniffiLib.ffi_zk_cred_vega_rustbuffer_alloc(size.toLong(), status)
        }.also {
            // Null data is rejected even for size 0, so a returned buffer always has a non-null
            // pointer.
            if(it.data == null) {
               throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
        }

        /**
         * Makes no native call; the ULong arguments are narrowed to Long, and the caller stays
         * responsible for the memory behind data.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue =
            RustBuffer.ByValue().also {
                it.capacity = capacity.toLong()
                it.len = len.toLong()
                it.data = data
            }

        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.ffi_zk_cred_vega_rustbuffer_free(buf, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
