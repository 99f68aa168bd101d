/*
 * Pairs proofBytes with nextState bytes in one mutable value.
 */
package uniffi.zk_cred_vega

data class FfiProveResult(
    var `proofBytes`: kotlin.ByteArray, 
    var `nextState`: kotlin.ByteArray
) {
    companion object
}
