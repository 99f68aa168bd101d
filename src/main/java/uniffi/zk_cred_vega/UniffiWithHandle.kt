/*
 * Declares an empty singleton object with no members or state.
 */
package uniffi.zk_cred_vega

object UniffiWithHandle
