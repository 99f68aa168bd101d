/*
 * Holds one disclosed claim as a pointer string paired with its JSON-encoded value.
 */
package uniffi.zk_cred_bbs

data class JwpDisclosedClaim (
    var pointer: kotlin.String, 
    var valueJson: kotlin.String
) {
    
    companion object
}
