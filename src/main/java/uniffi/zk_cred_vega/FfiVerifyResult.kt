/*
 * Groups byte-array fields and a list of FfiDisclosedClaim into one mutable record; generated
 * equals compares the ByteArray fields by reference.
 */
package uniffi.zk_cred_vega

data class FfiVerifyResult (
    var `qx`: ByteArray, 
    var `qy`: ByteArray, 
    var `claims`: List<FfiDisclosedClaim>, 
    var `deviceX`: ByteArray, 
    var `deviceY`: ByteArray,
    var `signedTs`: ByteArray, var `validFromTs`: ByteArray, var `validUntilTs`: ByteArray
) {
    
    companion object
}
