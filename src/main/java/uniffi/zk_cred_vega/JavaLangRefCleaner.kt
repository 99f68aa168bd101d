/*
 * Implements UniffiCleaner with a single JDK Cleaner, whose thread runs each task once its object
 * becomes phantom reachable.
 */
package uniffi.zk_cred_vega

import java.lang.ref.Cleaner

internal class JavaLangRefCleaner : UniffiCleaner {
   val cleaner = Cleaner.create()
   override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
       JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
