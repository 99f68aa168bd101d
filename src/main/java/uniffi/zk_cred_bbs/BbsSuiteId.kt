/*
 * The BBS cipher suites. FfiConverterTypeBbsSuiteId sends the ordinal plus one, so this order is
 * the wire order: PLAIN is 1, SCHNORR is 2.
 */
package uniffi.zk_cred_bbs

enum class BbsSuiteId {
    PLAIN,
    SCHNORR
}
