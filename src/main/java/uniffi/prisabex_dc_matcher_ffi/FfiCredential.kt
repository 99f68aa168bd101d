/*
 * Holds one credential's fields as mutable properties. Doctype, vct and iconId may be null, and
 * claims lists its FfiClaim entries.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiCredential (
    var `id`: kotlin.String, 
    var `format`: kotlin.String, 
    var `doctype`: kotlin.String?, 
    var `vct`: kotlin.String?, 
    var `title`: kotlin.String, 
    var `subtitle`: kotlin.String, 
    var `iconId`: kotlin.String?, 
    var `claims`: List<FfiClaim>
) {
    public companion object
}
