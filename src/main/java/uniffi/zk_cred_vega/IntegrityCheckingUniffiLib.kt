/*
 * Binds no-argument native functions that return Int to the zk_cred_vega library through JNA
 * direct mapping. The first access to the object registers them, then passes the object to the
 * contract-version and checksum checks.
 */
package uniffi.zk_cred_vega

import com.sun.jna.Native

internal object IntegrityCheckingUniffiLib {
    init {
        // Registration has to come first, because the checks receive this object and its external
        // functions are unbound until registered.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("zk_cred_vega"))
        
            uniffiCheckContractApiVersion(this)
        
            uniffiCheckApiChecksums(this)
        
    }
    external fun uniffi_zk_cred_vega_checksum_func_deserialize_prover_key(
    ): Int
external fun uniffi_zk_cred_vega_checksum_func_deserialize_verifier_key(
    ): Int
external fun uniffi_zk_cred_vega_checksum_func_prep_prove(
    ): Int
external fun uniffi_zk_cred_vega_checksum_func_prove(
    ): Int
external fun uniffi_zk_cred_vega_checksum_func_verify(
    ): Int
external fun ffi_zk_cred_vega_uniffi_contract_version(
    ): Int
    
}
