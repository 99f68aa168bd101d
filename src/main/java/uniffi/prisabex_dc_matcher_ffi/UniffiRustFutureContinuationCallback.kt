/*
 * Native code calls it back with the caller's data value and a poll result.
 */
package uniffi.prisabex_dc_matcher_ffi

import com.sun.jna.Callback

// FFI type for Rust future continuations
internal interface UniffiRustFutureContinuationCallback: Callback {
    fun callback(`data`: Long,`pollResult`: Byte,)
}
