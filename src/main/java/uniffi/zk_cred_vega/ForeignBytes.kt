/*
 * JNA struct mirroring a native Int length plus data pointer; FieldOrder fixes the memory layout,
 * and ByValue passes it by value.
 */
package uniffi.zk_cred_vega

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("len", "data")
@Suppress("KotlinInternalInJava")
open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue: ForeignBytes(), Structure.ByValue
}
