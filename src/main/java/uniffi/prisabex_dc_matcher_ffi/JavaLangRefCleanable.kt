/*
 * clean forwards straight to the wrapped JDK handle, which runs its cleanup task at most once.
 */
package uniffi.prisabex_dc_matcher_ffi

internal class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
