/*
 * The converter interfaces: FfiConverter moves one Kotlin type to and from its FFI type and a
 * big-endian ByteBuffer; FfiConverterRustBuffer is the form whose FFI type is a whole RustBuffer.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer
import java.nio.ByteOrder

// The FfiConverter interface handles converter types to and from the FFI
//
// All implementing objects should be public to support external types.  When a
// type is external we need to import it's FfiConverter.
public interface FfiConverter<KotlinType, FfiType> {
    // Convert an FFI type to a Kotlin type
    fun lift(value: FfiType): KotlinType

    // Convert an Kotlin type to an FFI type
    fun lower(value: KotlinType): FfiType

    // Read a Kotlin type from a `ByteBuffer`
    fun read(buf: ByteBuffer): KotlinType

    // Calculate bytes to allocate when creating a `RustBuffer`
    //
    // This must return at least as many bytes as the write() function will
    // write. It can return more bytes than needed, for example when writing
    // Strings we can't know the exact bytes needed until we the UTF-8
    // encoding, so we pessimistically allocate the largest size possible (3
    // bytes per codepoint).  Allocating extra bytes is not really a big deal
    // because the `RustBuffer` is short-lived.
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a `ByteBuffer`
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a `RustBuffer`
    //
    // This method lowers a value into a `RustBuffer` rather than the normal
    // FfiType.  It's used by the callback interface code.  Callback interface
    // returns are always serialized into a `RustBuffer` regardless of their
    // normal FFI type.
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        // allocationSize must cover every byte that write produces. If it is too small, write
        // throws BufferOverflowException, and the catch below frees the buffer.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans the full capacity, not len, so write can fill all of the space
            // allocationSize asked for.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            // Records the bytes actually written. For example, "abc" in FfiConverterString.write
            // reserves 13 bytes but writes 7, so len becomes 7 while capacity stays at 13.
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            // Frees the buffer on any failure, including an Error, before rethrowing, so a failed
            // lowering leaks no native memory.
            RustBuffer.free(rbuf)
            throw e
        }
    }

    // Lift a value from a `RustBuffer`.
    //
    // This here mostly because of the symmetry with `lowerIntoRustBuffer()`.
    // It's currently only used by the `FfiConverterRustBuffer` class below.
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        // Reads from the start of a view bounded by len, so the reader must consume exactly len
        // bytes.
        val byteBuf = rbuf.asByteBuffer()!!
        try {
           val item = read(byteBuf)
           // Leftover bytes mean the reader and the writer disagree about the layout. This is
           // treated as fatal rather than silently dropping data.
           if (byteBuf.hasRemaining()) {
               throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
           }
           return item
        } finally {
            // Frees the buffer whether the read succeeds or throws, so lifting consumes the buffer
            // and the same buffer must never be lifted twice.
            RustBuffer.free(rbuf)
        }
    }
}

// FfiConverter that uses `RustBuffer` as the FfiType
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    /**
     * Record, sequence, optional and enum converters all cross the boundary as one serialized
     * buffer. Lifting reads and frees that buffer; lowering allocates and fills a new one.
     */
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
