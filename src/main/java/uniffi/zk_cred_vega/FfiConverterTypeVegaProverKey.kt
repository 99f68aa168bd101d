/*
 * Carries a VegaProverKey across the boundary as one Long handle rather than its contents; lift
 * wraps a received handle in a new VegaProverKey.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeVegaProverKey : FfiConverter<VegaProverKey, Long> {
    override fun lower(value: VegaProverKey): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): VegaProverKey = VegaProverKey(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): VegaProverKey = lift(buf.getLong())

    /**
     * Always 8 bytes, the width putLong writes.
     */
    override fun allocationSize(value: VegaProverKey) = 8UL

    override fun write(value: VegaProverKey, buf: ByteBuffer) {
        // Handles are written as 8 bytes.
        buf.putLong(lower(value))
    }
}
