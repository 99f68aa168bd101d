/*
 * JNA mirror of a foreign byte slice: length then data pointer, in that order; ByValue passes it
 * by value.
 */
package uniffi.zk_cred_bbs

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("len", "data")
internal open class ForeignBytes: Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    internal class ByValue: ForeignBytes(), Structure.ByValue
}
