/*
 * Moves an FfiMsoBodyWitness across the native boundary as five byte arrays in one fixed order:
 * deviceX, deviceY, signedTs, validFromTs, validUntilTs. write emits them in that order, read
 * takes them back in the same order, and allocationSize adds up the five sizes.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeFfiMsoBodyWitness : FfiConverterRustBuffer<FfiMsoBodyWitness> {
    override fun read(buf: ByteBuffer): FfiMsoBodyWitness {
        // Arguments are positional, so these reads must follow both the constructor's parameter
        // order and write's order; swapping two would silently put one field's bytes into another.
        return FfiMsoBodyWitness(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiMsoBodyWitness) = (
            FfiConverterByteArray.allocationSize(value.deviceX) +
            FfiConverterByteArray.allocationSize(value.deviceY) +
            FfiConverterByteArray.allocationSize(value.signedTs) +
            FfiConverterByteArray.allocationSize(value.validFromTs) +
            FfiConverterByteArray.allocationSize(value.validUntilTs)
    )

    override fun write(value: FfiMsoBodyWitness, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.deviceX, buf)
            FfiConverterByteArray.write(value.deviceY, buf)
            FfiConverterByteArray.write(value.signedTs, buf)
            FfiConverterByteArray.write(value.validFromTs, buf)
            FfiConverterByteArray.write(value.validUntilTs, buf)
    }
}
