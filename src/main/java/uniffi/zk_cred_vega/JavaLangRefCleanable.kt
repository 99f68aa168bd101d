/*
 * Adapts a JDK Cleaner.Cleanable to UniffiCleaner.Cleanable by delegating clean.
 */
package uniffi.zk_cred_vega

import java.lang.ref.Cleaner

internal class JavaLangRefCleanable(
    val cleanable: Cleaner.Cleanable
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
