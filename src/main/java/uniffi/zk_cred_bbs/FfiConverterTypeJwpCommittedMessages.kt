/*
 * Serializes JwpCommittedMessages as a byte-array sequence followed by a string sequence. Read,
 * write and allocationSize must all keep messages before pointers.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer

public object FfiConverterTypeJwpCommittedMessages: FfiConverterRustBuffer<JwpCommittedMessages> {
    override fun read(buf: ByteBuffer): JwpCommittedMessages {
        return JwpCommittedMessages(
            messages = FfiConverterSequenceByteArray.read(buf),
            pointers = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the two sequences' sizes added together, since nothing separates them in the
     * buffer.
     */
    override fun allocationSize(value: JwpCommittedMessages) = (
            FfiConverterSequenceByteArray.allocationSize(value.`messages`) +
            FfiConverterSequenceString.allocationSize(value.`pointers`)
    )

    override fun write(value: JwpCommittedMessages, buf: ByteBuffer) {
        FfiConverterSequenceByteArray.write(value.`messages`, buf)
        FfiConverterSequenceString.write(value.`pointers`, buf)
    }
}
