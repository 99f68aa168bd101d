/*
 * Names a zero-knowledge proof system the holder supports, with its parameters as a string map.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiCapability (
    var `system`: kotlin.String, 
    var `params`: Map<kotlin.String, kotlin.String>
) {
    public companion object
}
