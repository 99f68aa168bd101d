package uniffi.zk_cred_bbs

/**
 * Because state is a ByteArray, the data class's equals compares it by reference, not content.
 */
data class JwpPresentInitResult (
    var state: kotlin.ByteArray, 
    var keybindChallenges: List<kotlin.ByteArray>
) {
    
    companion object
}
