/*
 * Module-internal exception that carries only a message string.
 */
package uniffi.zk_cred_vega

internal class InternalException(message: String) :
    kotlin.Exception(message)
