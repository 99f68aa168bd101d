/*
 * Registers cleanup tasks with one shared java.lang.ref.Cleaner, which runs a task once its value
 * is unreachable; the returned handle can run it sooner.
 */
package uniffi.prisabex_dc_matcher_ffi

internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
