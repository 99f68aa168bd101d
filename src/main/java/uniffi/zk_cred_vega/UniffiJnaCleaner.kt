/*
 * Registers cleanup tasks with JNA's shared Cleaner and wraps each registration as a
 * UniffiJnaCleanable.
 */
package uniffi.zk_cred_vega

import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
