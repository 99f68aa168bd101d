package uniffi.zk_cred_bbs

/**
 * @suppress
 */
public class InternalException(message: String) : kotlin.Exception(message)
