/*
 * clean forwards straight to the wrapped JDK handle, which runs its cleanup task at most once.
 */
package uniffi.zk_cred_bbs

/**
 * Implements the [UniffiCleaner.Cleanable] interface using `java.lang.ref.Cleaner.Cleanable`.
 */
internal class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
