/*
 * Converts between Kotlin's UInt and the signed Int used across the boundary, and reads or writes
 * it as 4 bytes.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterUInt: FfiConverter<UInt, Int> {
    /**
     * toUInt keeps the bits unchanged, so an incoming -1 lifts to 4294967295 and lowers back to
     * -1.
     */
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
