/*
 * Callback type handed to native future polling, returning the caller's Long data and a Byte poll
 * result.
 */
package uniffi.zk_cred_longfellow

import com.sun.jna.Callback

/**
 * Interface for the callback we pass to `rust_future_poll_<TYPE>` functions
 */
internal interface UniffiRustFutureContinuationCallback : Callback {
    public fun callback(data: Long, pollResult: Byte);
}
