/*
 * One set of matched credentials that together answer the request.
 */
package uniffi.prisabex_dc_matcher_ffi

public data class FfiCombination (
    var `members`: List<FfiMatchedCredential>
) {
    public companion object
}
