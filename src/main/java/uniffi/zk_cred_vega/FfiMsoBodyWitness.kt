/*
 * Groups five byte arrays into one mutable value; every field stays reassignable after
 * construction, since each is a var.
 */
package uniffi.zk_cred_vega

data class FfiMsoBodyWitness(
    var `deviceX`: kotlin.ByteArray, 
    var `deviceY`: kotlin.ByteArray, 
    var `signedTs`: kotlin.ByteArray, 
    var `validFromTs`: kotlin.ByteArray, 
    var `validUntilTs`: kotlin.ByteArray
) {
    companion object
}
