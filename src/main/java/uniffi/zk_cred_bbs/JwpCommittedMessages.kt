/*
 * Data holder for committed message bytes and pointer strings; equality compares the byte arrays
 * by reference.
 */
package uniffi.zk_cred_bbs

public data class JwpCommittedMessages (
    var `messages`: kotlin.collections.List<kotlin.ByteArray>, 
    var `pointers`: kotlin.collections.List<kotlin.String>
)
