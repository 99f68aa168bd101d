/*
 * One credential that fits one credential query: the claim paths it matched, the capabilities it
 * can be presented with and descriptive meta entries.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiMatchedCredential (
    var `queryId`: kotlin.String, 
    var `credentialId`: kotlin.String, 
    var `claims`: List<List<kotlin.String>>, 
    var `capabilities`: List<FfiCapability>, 
    var `meta`: Map<kotlin.String, kotlin.String>
) {
    public companion object
}
