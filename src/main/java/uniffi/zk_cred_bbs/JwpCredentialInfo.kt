/*
 * Data holder for a JWP credential's vct, nullable kb, pointer strings and signer message count.
 */
package uniffi.zk_cred_bbs

public data class JwpCredentialInfo (
    var `vct`: kotlin.String, 
    var `kb`: kotlin.String?, 
    var `pointers`: kotlin.collections.List<kotlin.String>, 
    var `numSignerMessages`: kotlin.UInt
)
