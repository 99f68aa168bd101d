/*
 * Mutable record pairing a claim's disclosed flag with its digest and plaintext bytes and two
 * unsigned fields.
 */
package uniffi.zk_cred_vega

data class FfiDisclosedClaim(
    var `disclosed`: kotlin.Boolean, 
    var `digest`: kotlin.ByteArray, 
    var `realLen`: kotlin.UInt, 
    var `plaintext`: kotlin.ByteArray, 
    var `digestId`: kotlin.UInt
) {
    companion object
}
