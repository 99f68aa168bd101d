/*
 * Converts FfiCapability to and from a byte buffer as its system string followed by its params
 * string map, with no tag of its own. read, allocationSize and write must keep this same order.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCapability : FfiConverterRustBuffer<FfiCapability> {
    override fun read(buf: ByteBuffer): FfiCapability {
        return FfiCapability(
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf),
        )
    }

    override fun allocationSize(value: FfiCapability): ULong =
        FfiConverterString.allocationSize(value.`system`) +
            FfiConverterMapStringString.allocationSize(value.`params`)

    override fun write(value: FfiCapability, buf: ByteBuffer) {
        FfiConverterString.write(value.`system`, buf)
        FfiConverterMapStringString.write(value.`params`, buf)
    }
}
