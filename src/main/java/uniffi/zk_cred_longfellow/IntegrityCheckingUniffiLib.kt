/*
 * Binds the checksum and contract-version entry points of the native zk_cred_longfellow library
 * through JNA direct mapping. The first access to the object registers them and then runs the
 * contract-version and checksum checks, so a mismatched library fails before it is used.
 */
package uniffi.zk_cred_longfellow

import com.sun.jna.Native

// Kept apart from UniffiLib so that the checks run only when this object is first touched.
internal object IntegrityCheckingUniffiLib {
    init {
        // Registration comes first, because the checks call the external functions below.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "zk_cred_longfellow"))
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }
    /**
     * Each returns a Short that uniffiCheckApiChecksums compares with a fixed constant.
     */
    external fun uniffi_zk_cred_longfellow_checksum_func_initialize_prover(
    ): Short
    external fun uniffi_zk_cred_longfellow_checksum_func_initialize_verifier(
    ): Short
    external fun uniffi_zk_cred_longfellow_checksum_func_prove(
    ): Short
    external fun uniffi_zk_cred_longfellow_checksum_func_prove_with_ppid(
    ): Short
    external fun uniffi_zk_cred_longfellow_checksum_func_verify(
    ): Short
    external fun uniffi_zk_cred_longfellow_checksum_func_verify_with_ppid(
    ): Short
    external fun ffi_zk_cred_longfellow_uniffi_contract_version(
    ): Int
    
}
