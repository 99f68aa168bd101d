/*
 * Passes PrisabexBlobBuilder objects across the native boundary as pointers. Lower and lift convert
 * between the object and its pointer, while read and write store that pointer in a buffer as an
 * 8-byte long.
 */
package uniffi.prisabex_dc_matcher_ffi

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypePrisabexBlobBuilder: FfiConverter<PrisabexBlobBuilder, Pointer> {
    override fun lower(value: PrisabexBlobBuilder): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PrisabexBlobBuilder {
        return PrisabexBlobBuilder(value)
    }

    override fun read(buf: ByteBuffer): PrisabexBlobBuilder {
        // Pointers are read as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * This is always 8 bytes, whatever the value, because only the pointer's native value is
     * stored.
     */
    override fun allocationSize(value: PrisabexBlobBuilder) = 8UL

    override fun write(value: PrisabexBlobBuilder, buf: ByteBuffer) {
        // Pointers are written as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
