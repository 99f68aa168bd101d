/*
 * BbsIssuanceParticipant.prepare against the stand-in stubs/zk_cred_bbs.c: an issuer signature
 * over its commitment verifies with the blind, messages and keys it returns.
 */
package org.prisabex.sdk.credentials

import kotlinx.coroutines.runBlocking
import uniffi.zk_cred_bbs.issuerSign
import uniffi.zk_cred_bbs.verifyBlindSign
import kotlin.test.Test
import kotlin.test.assertEquals

class BbsIssuanceParticipantTest {
    @Test
    fun prepareCommitsTheClaimsAndSignsOncePerKey() {
        val signedWith = mutableListOf<List<Byte>>()
        // The signer records each keybind public key it receives and hands the payload back as the
        // signature, so the test can check how many sign calls happen and in what order.
        val signer = object : ZkWitnessSigner {
            override suspend fun sign(alg: Long, payload: ByteArray, keybindPublicKey: ByteArray): ByteArray {
                signedWith += keybindPublicKey.toList()
                assertEquals(COSE_ALG_BLS12381G1_SCHNORR, alg)
                return payload
            }
        }
        val keys = listOf(byteArrayOf(1), byteArrayOf(2))
        // The claims arrive as b then a, but the asserts below expect the paths /a then /b, with
        // each value kept as its JSON text: 1 stays 1 and x keeps its quotes.
        val prep = runBlocking { BbsIssuanceParticipant().prepare("""{"b":1,"a":"x"}""", keys, signer) }
        // Two keys lead to exactly two sign calls, in the order the keys were given.
        assertEquals(keys.map { it.toList() }, signedWith)
        assertEquals(listOf("/a", "/b"), prep.committedClaims)
        assertEquals(listOf("\"x\"", "1"), prep.committedMessages.map { it.decodeToString() })
        val pk = "issuer-key".toByteArray()
        val header = "{}".toByteArray()
        val signature = issuerSign(pk, header, emptyList(), prep.commitment)
        verifyBlindSign(prep.suiteId, pk, signature, header, prep.committedMessages, 0u, prep.keybindPublicKeys, prep.secretProverBlind)
    }
}
