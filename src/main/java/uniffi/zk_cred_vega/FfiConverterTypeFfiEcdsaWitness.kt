/*
 * Moves an FfiEcdsaWitness across the native boundary as five byte arrays in one fixed order:
 * qx, qy, r, s, sInv; read, write and allocationSize all walk the fields in that order.
 */
package uniffi.zk_cred_vega

import java.nio.ByteBuffer

public object FfiConverterTypeFfiEcdsaWitness : FfiConverterRustBuffer<FfiEcdsaWitness> {
    override fun read(buf: ByteBuffer): FfiEcdsaWitness {
        return FfiEcdsaWitness(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiEcdsaWitness) = (
            FfiConverterByteArray.allocationSize(value.qx) +
            FfiConverterByteArray.allocationSize(value.qy) +
            FfiConverterByteArray.allocationSize(value.r) +
            FfiConverterByteArray.allocationSize(value.s) +
            FfiConverterByteArray.allocationSize(value.sInv)
    )

    override fun write(value: FfiEcdsaWitness, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.qx, buf)
            FfiConverterByteArray.write(value.qy, buf)
            FfiConverterByteArray.write(value.r, buf)
            FfiConverterByteArray.write(value.s, buf)
            FfiConverterByteArray.write(value.sInv, buf)
    }
}
