/*
 * Turns plaintext holder claims into a blinded BBS issuance request. commitInit yields a challenge
 * plus opaque state, and the signatures over that challenge feed commitFinalize together with that
 * state, so init must come before signing and finalize. Everything the caller needs afterwards is
 * bundled into a BbsIssuancePreparation, while the companion supplies credential-field key names
 * and suite wire names.
 */
package org.prisabex.sdk.credentials

import uniffi.zk_cred_bbs.BbsSuiteId
import uniffi.zk_cred_bbs.commitFinalize
import uniffi.zk_cred_bbs.commitInit
import uniffi.zk_cred_bbs.jwpCommittedMessages

/**
 * The BBS [ZkIssuanceParticipant]. [prepare] folds the claims JWP-style
 * ([jwpCommittedMessages]), commits to the messages and the key-binding keys
 * ([commitInit]), has the signer sign the challenge once for *each* key-binding
 * key, then forms the commitment ([commitFinalize]).
 */
class BbsIssuanceParticipant(
    override val systemId: String = "bbs-mod-bls12381-schnorr-kb-v0",
    private val suiteId: BbsSuiteId = BbsSuiteId.SCHNORR,
) : ZkIssuanceParticipant {

    /**
     * Prepare a blinded-holder BBS issuance.
     *
     * @param holderClaimsJson the plaintext claim JSON.
     * @param keybindPublicKeys the key-binding public keys to bind.
     * @param signer signs the commitment challenge.
     */
    override suspend fun prepare(
        holderClaimsJson: String,
        keybindPublicKeys: List<ByteArray>,
        signer: ZkWitnessSigner,
    ): BbsIssuancePreparation {
        // 1. Fold the plaintext claims into committed BBS messages.
        val derived = jwpCommittedMessages(holderClaimsJson)

        // 2. Commit init: one challenge over the messages + every key-binding key.
        val init = commitInit(suiteId, derived.messages, keybindPublicKeys)

        // 3. Sign the challenge once per key-binding key, with that key.
        val pkSignatures = keybindPublicKeys.map { pk ->
            signer.sign(COSE_ALG_BLS12381G1_SCHNORR, init.challenge, pk)
        }

        // 4. Commit finalize: form the commitment from the signatures.
        val commitment = commitFinalize(suiteId, init.state, pkSignatures)

        // The prover blind from commitInit leaves prepare only through this result, and the keys
        // are returned in the same order as their signatures, one signature per key.
        return BbsIssuancePreparation(
            suiteId = suiteId,
            commitment = commitment,
            committedClaims = derived.pointers,
            committedMessages = derived.messages,
            secretProverBlind = init.secretProverBlind,
            keybindPublicKeys = keybindPublicKeys,
        )
    }

    /**
     * Stateless constants and helpers shared by all instances.
     */
    companion object {
        /** The BBS credential-fields keys. */
        const val SUITE_FIELD = "bbs_suite"
        const val COMMITMENT_FIELD = "bbs_commitment"
        /**
         * Names the field for the pointers that prepare returns as committedClaims.
         */
        const val POINTERS_FIELD = "bbs_committed_claims"
        const val KEY_BINDING_FIELD = "bbs_key_binding"

        /** The lowercase suite-id tag. */
        fun wireName(suiteId: BbsSuiteId): String = when (suiteId) {
            // The when has no else branch, so a new BbsSuiteId value stops this from compiling
            // until it is mapped.
            BbsSuiteId.PLAIN -> "plain"
            // For example, the default suite SCHNORR is tagged "schnorr".
            BbsSuiteId.SCHNORR -> "schnorr"
        }
    }
}
