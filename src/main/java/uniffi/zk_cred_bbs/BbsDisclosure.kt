/*
 * One disclosed message of a blind proof: its index among the signed messages and its bytes.
 */
package uniffi.zk_cred_bbs

data class BbsDisclosure (
    var `messageIndex`: kotlin.UInt, 
    var `message`: kotlin.ByteArray
)
