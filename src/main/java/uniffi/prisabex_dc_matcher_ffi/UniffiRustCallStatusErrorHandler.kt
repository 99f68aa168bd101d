/*
 * Lets each call choose how an error buffer becomes its exception type.
 */
package uniffi.prisabex_dc_matcher_ffi

// Lifts an error from the call status's error buffer
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
