/*
 * Registers the native zk_cred_bbs library against the external functions declared here when the
 * object is first initialized, then hands the object to uniffiCheckContractApiVersion and
 * uniffiCheckApiChecksums. Each external function takes no arguments and returns an Int, one per
 * exported function or method, plus one for the contract version.
 */
package uniffi.zk_cred_bbs

import com.sun.jna.Native

/**
 * @suppress
 */
internal object IntegrityCheckingUniffiLib {
    init {
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "zk_cred_bbs"))
        
        // These calls come after Native.register because they receive this object, whose external
        // functions are bound only once registration is done.
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_finalize(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_gen_init(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_blind_proof_verify(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_commit_finalize(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_commit_init(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_accept(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_build_presentation_header(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_committed_messages(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_inspect(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_present_finalize(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_present_init(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_jwp_verify(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_func_verify_blind_sign(
    ): Int
    external fun uniffi_zk_cred_bbs_checksum_method_bbsffierror_message(
    ): Int
    external fun ffi_zk_cred_bbs_uniffi_contract_version(
    ): Int
    
}
