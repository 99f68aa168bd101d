/*
 * Empty singleton object that declares no members or state.
 */
package uniffi.zk_cred_vega

internal object NoHandle {
}
