/*
 * What commitInit hands back: the opaque state for commitFinalize, the holder's secret blind and
 * the challenge that each key-binding key signs.
 */
package uniffi.zk_cred_bbs

data class CommitInitResult (
    var `state`: kotlin.ByteArray, 
    var `secretProverBlind`: kotlin.ByteArray, 
    var `challenge`: kotlin.ByteArray
)
