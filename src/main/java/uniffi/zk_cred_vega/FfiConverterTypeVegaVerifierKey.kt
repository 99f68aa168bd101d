/*
 * Carries a VegaVerifierKey across the boundary as one Long handle rather than its contents; lift
 * wraps a received handle in a new VegaVerifierKey.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeVegaVerifierKey : FfiConverter<VegaVerifierKey, Long> {
    override fun lower(value: VegaVerifierKey): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): VegaVerifierKey = VegaVerifierKey(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): VegaVerifierKey = lift(buf.getLong())

    /**
     * Always 8 bytes, the width putLong writes.
     */
    override fun allocationSize(value: VegaVerifierKey) = 8UL

    override fun write(value: VegaVerifierKey, buf: ByteBuffer) {
        // Handles are written as 8 bytes.
        buf.putLong(lower(value))
    }
}
