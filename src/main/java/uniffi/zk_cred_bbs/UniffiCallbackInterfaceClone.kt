/*
 * Declares a JNA callback type that maps one Long handle to another Long, carrying u64 values as
 * signed Long.
 */
package uniffi.zk_cred_bbs

/**
 * Callback function to clone a handle.
 *
 * @param handle: u64 handle that needs to be cloned
 *
 * @return: u64 handle that was cloned
 */
internal interface UniffiCallbackInterfaceClone : com.sun.jna.Callback {
    fun callback(`handle`: Long,
    ): Long
}
