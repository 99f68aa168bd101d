/*
 * Serializes JwpCredentialInfo field by field in the order vct, kb, pointers, numSignerMessages,
 * handing each field to its own converter. The record has no header of its own, so this order is
 * the whole layout.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeJwpCredentialInfo: FfiConverterRustBuffer<JwpCredentialInfo> {
    override fun read(buf: ByteBuffer): JwpCredentialInfo {
        return JwpCredentialInfo(
            vct = FfiConverterString.read(buf),
            kb = FfiConverterOptionalString.read(buf),
            pointers = FfiConverterSequenceString.read(buf),
            `numSignerMessages` = FfiConverterUInt.read(buf),
        )
    }

    /**
     * Adds each field's bound. The string parts are upper bounds, so write may use fewer bytes
     * than this.
     */
    override fun allocationSize(value: JwpCredentialInfo) = (
            FfiConverterString.allocationSize(value.`vct`) +
            FfiConverterOptionalString.allocationSize(value.`kb`) +
            FfiConverterSequenceString.allocationSize(value.`pointers`) +
            FfiConverterUInt.allocationSize(value.`numSignerMessages`)
    )

    override fun write(value: JwpCredentialInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`vct`, buf)
        FfiConverterOptionalString.write(value.`kb`, buf)
        FfiConverterSequenceString.write(value.`pointers`, buf)
        FfiConverterUInt.write(value.`numSignerMessages`, buf)
    }
}
