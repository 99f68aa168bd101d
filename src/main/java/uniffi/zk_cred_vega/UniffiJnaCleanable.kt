/*
 * Lets the UniffiCleaner interface trigger a JNA cleaner registration.
 */
package uniffi.zk_cred_vega

import com.sun.jna.internal.Cleaner

// Adapter for the JNA cleaner
internal class UniffiJnaCleanable(
    private val cleanable: Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
