/*
 * Lets each caller choose the exception type an error buffer decodes into.
 */
package uniffi.zk_cred_vega

// Lifts an error from the call status's rust buffer
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E;
}
