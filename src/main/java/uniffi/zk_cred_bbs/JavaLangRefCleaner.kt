/*
 * register gives value and task to one shared JDK Cleaner, which runs the task once value is
 * unreachable; the returned handle can run it sooner.
 */
package uniffi.zk_cred_bbs

/**
 * Implements the [UniffiCleaner] interface using `java.lang.ref.Cleaner`.
 */
internal class JavaLangRefCleaner : UniffiCleaner {
   val cleaner = java.lang.ref.Cleaner.create()

    override fun register(
        value: Any,
        cleanUpTask: Runnable,
    ): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(
            cleaner.register(value, cleanUpTask)
        )
}
