/*
 * Holds one claim of a credential: its path, its value, the display label and an optional display
 * form of the value.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiClaim (
    var `path`: List<kotlin.String>, 
    var `value`: kotlin.String, 
    var `display`: kotlin.String, 
    var `displayValue`: kotlin.String?
) {
    public companion object
}
