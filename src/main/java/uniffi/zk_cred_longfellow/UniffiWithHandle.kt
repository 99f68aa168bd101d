/*
 * Declares an empty singleton object with no members or state.
 */
package uniffi.zk_cred_longfellow

object UniffiWithHandle
