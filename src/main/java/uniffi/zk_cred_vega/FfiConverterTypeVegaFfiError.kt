/*
 * Carries a VegaFfiException across the boundary as one Long handle rather than its contents; read
 * and write move that handle as 8 bytes.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeVegaFfiError : FfiConverter<VegaFfiException, Long> {
    /**
     * The handle sent is the one uniffiCloneHandle returns.
     */
    override fun lower(value: VegaFfiException): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): VegaFfiException = VegaFfiException(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): VegaFfiException = lift(buf.getLong())

    override fun allocationSize(value: VegaFfiException) = 8UL

    override fun write(value: VegaFfiException, buf: ByteBuffer) {
        // Handles are written as 8 bytes.
        buf.putLong(lower(value))
    }
}
