/*
 * Moves an FfiVerifyResult across the native boundary: byte arrays qx and qy, then a sequence of
 * disclosed claims, then the same five byte arrays that FfiMsoBodyWitness carries. read, write and
 * allocationSize walk the eight fields in one fixed order, and allocationSize must count every
 * field that write emits.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeFfiVerifyResult : FfiConverterRustBuffer<FfiVerifyResult> {
    override fun read(buf: ByteBuffer): FfiVerifyResult {
        // The claims sequence sits third, so its reader must consume exactly its own bytes before
        // the device and timestamp arrays can be read at the right offsets.
        return FfiVerifyResult(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterSequenceTypeFfiDisclosedClaim.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * A field added to read and write but left out of this sum would leave too little room for
     * what write puts in the buffer.
     */
    override fun allocationSize(value: FfiVerifyResult) = (
            FfiConverterByteArray.allocationSize(value.qx) +
            FfiConverterByteArray.allocationSize(value.qy) +
            FfiConverterSequenceTypeFfiDisclosedClaim.allocationSize(value.claims) +
            FfiConverterByteArray.allocationSize(value.deviceX) +
            FfiConverterByteArray.allocationSize(value.deviceY) +
            FfiConverterByteArray.allocationSize(value.signedTs) +
            FfiConverterByteArray.allocationSize(value.validFromTs) +
            FfiConverterByteArray.allocationSize(value.validUntilTs)
    )

    override fun write(value: FfiVerifyResult, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.qx, buf)
            FfiConverterByteArray.write(value.qy, buf)
            FfiConverterSequenceTypeFfiDisclosedClaim.write(value.claims, buf)
            FfiConverterByteArray.write(value.deviceX, buf)
            FfiConverterByteArray.write(value.deviceY, buf)
            FfiConverterByteArray.write(value.signedTs, buf)
            FfiConverterByteArray.write(value.validFromTs, buf)
            FfiConverterByteArray.write(value.validUntilTs, buf)
    }
}
