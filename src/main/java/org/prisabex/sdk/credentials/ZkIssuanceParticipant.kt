/*
 * A proof system's holder side of a blinded issuance: it names its system and prepares the
 * issuance request from the holder's claims and key-binding keys.
 */
package org.prisabex.sdk.credentials

interface ZkIssuanceParticipant {
    val systemId: String

    suspend fun prepare(
        holderClaimsJson: String,
        keybindPublicKeys: List<ByteArray>,
        signer: ZkWitnessSigner,
    ): BbsIssuancePreparation
}
