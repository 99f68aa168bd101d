package uniffi.zk_cred_bbs

/**
 * Declares a memberless singleton that can serve as a marker value.
 */
object NoHandle
