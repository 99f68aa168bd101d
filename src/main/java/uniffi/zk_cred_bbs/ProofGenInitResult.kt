/*
 * Bundles state bytes with lists of keybind challenges, committed values and committed blindings,
 * all held as byte arrays.
 */
package uniffi.zk_cred_bbs

/**
 * The ByteArray fields make equals and hashCode compare by array identity, so equal contents can
 * still compare unequal.
 */
data class ProofGenInitResult (
    var state: kotlin.ByteArray, 
    var keybindChallenges: List<kotlin.ByteArray>, 
    var committedValues: List<kotlin.ByteArray>, 
    var committedBlindings: List<kotlin.ByteArray>
) {
    
    companion object
}
