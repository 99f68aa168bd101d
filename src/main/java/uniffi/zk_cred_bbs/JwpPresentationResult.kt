/*
 * Pairs a vct string with the list of claims that were disclosed.
 */
package uniffi.zk_cred_bbs

data class JwpPresentationResult (
    var vct: kotlin.String, 
    var disclosed: List<JwpDisclosedClaim>
) {
    
    companion object
}
