/*
 * The credentials that fit one credential query, under that query's id.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiQueryMatch (
    var `queryId`: kotlin.String, 
    var `credentials`: List<FfiMatchedCredential>
) {
    public companion object
}
