/*
 * What BbsIssuanceParticipant.prepare hands back: the commitment for the issuer, and the holder's
 * secrets (committed messages, blind and keys) needed later to accept and present the credential.
 */
package org.prisabex.sdk.credentials

import uniffi.zk_cred_bbs.BbsSuiteId

data class BbsIssuancePreparation(
    val suiteId: BbsSuiteId,
    val commitment: ByteArray,
    val committedClaims: List<String>,
    val committedMessages: List<ByteArray>,
    val secretProverBlind: ByteArray,
    val keybindPublicKeys: List<ByteArray>,
)
