/*
 * Abstracts registering a cleanup Runnable against an object, returning a Cleanable handle; create()
 * picks the implementation.
 */
package uniffi.prisabex_dc_matcher_ffi

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}
