/*
 * Carries five byte arrays as one value; data-class equality compares these arrays by reference,
 * not by content.
 */
package uniffi.zk_cred_vega

data class FfiEcdsaWitness(
    var `qx`: kotlin.ByteArray, 
    var `qy`: kotlin.ByteArray, 
    var `r`: kotlin.ByteArray, 
    var `s`: kotlin.ByteArray, 
    var `sInv`: kotlin.ByteArray
) {
    companion object
}
