/*
 * Registers cleanup tasks with JNA's shared Cleaner and wraps each registration as a
 * UniffiJnaCleanable. UniffiCleaner.create falls back to it when java.lang.ref.Cleaner is missing.
 */
package uniffi.zk_cred_bbs

import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
