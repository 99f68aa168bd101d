/*
 * Moves an FfiProveResult across the native boundary as two byte arrays, proofBytes then
 * nextState; read, write and allocationSize all walk the fields in that same order.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeFfiProveResult : FfiConverterRustBuffer<FfiProveResult> {
    override fun read(buf: ByteBuffer): FfiProveResult {
        // The first array read becomes proofBytes, matching what write puts first.
        return FfiProveResult(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiProveResult) = (
            FfiConverterByteArray.allocationSize(value.proofBytes) +
            FfiConverterByteArray.allocationSize(value.nextState)
    )

    override fun write(value: FfiProveResult, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.proofBytes, buf)
            FfiConverterByteArray.write(value.nextState, buf)
    }
}
