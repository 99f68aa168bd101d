/*
 * Drives the Vega prover and verifier across their lifecycle: key bytes are deserialised,
 * prepProve checks the witnesses and returns a state, prove consumes that state and returns both a
 * proof and a next state, and verify returns the public statement. The ecdsa, mso and claims
 * fixtures feed every prepared state, and state() builds a fresh one for each call. The fails
 * helper compares the exact VegaFfiException message, so the failure tests pin the error text as
 * well as the error type.
 */
package uniffi.zk_cred_vega

import java.security.MessageDigest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse

class VegaTest {
    /**
     * Returns n bytes, all equal to v. For example, b(32, 1) is 32 bytes of value 1.
     */
    private fun b(n: Int, v: Int) = ByteArray(n) { v.toByte() }
    private fun key(bytes: String) = bytes.toByteArray()
    /**
     * The claim stays consistent by construction: its digest is the SHA-256 of its plaintext and
     * realLen is the plaintext's byte count.
     */
    private fun claim(text: String, disclosed: Boolean, id: UInt) = text.toByteArray().let {
        FfiDisclosedClaim(disclosed, MessageDigest.getInstance("SHA-256").digest(it), it.size.toUInt(), it, id)
    }

    /**
     * The key bytes are a magic prefix followed by a key id, as the parse failures below spell
     * out. pk and vk share the id "k1".
     */
    private val pk = deserializeProverKey(key("VGPKk1"))
    private val vk = deserializeVerifierKey(key("VGVKk1"))
    /**
     * All five witness parts are 32 bytes, the size prepProve requires for each.
     */
    private val ecdsa = FfiEcdsaWitness(b(32, 1), b(32, 2), b(32, 3), b(32, 4), b(32, 5))
    private val mso = FfiMsoBodyWitness(b(32, 6), b(32, 7), key("signed"), key("from"), key("until"))
    /**
     * One disclosed claim and one hidden claim, so verify's output can be checked for both cases.
     */
    private val claims = listOf(claim("family_name=Doe", true, 3u), claim("age=42", false, 9u))
    private val st = key("transcript")
    private fun state() = prepProve(pk, ecdsa, mso, claims)

    private fun fails(message: String, block: () -> Unit) =
        assertEquals(message, assertFailsWith<VegaFfiException>(block = block).message)

    @Test
    fun `keys of one id from the documented layout make a pair`() {
        // Any id works as long as the prover and verifier keys share it, here "id-2".
        deserializeProverKey(key("VGPKid-2")).use { p ->
            deserializeVerifierKey(key("VGVKid-2")).use { v ->
                verify(v, prove(p, prepProve(p, ecdsa, mso, claims), st).proofBytes, st)
            }
        }
    }

    @Test
    fun `prove twice from one prepared state, each proof verifying`() {
        val first = prove(pk, state(), st)
        // nextState lets a second proof come from the same preparation. The two proofs differ in
        // bytes, yet both verify.
        val second = prove(pk, first.nextState, st)
        assertFalse(first.proofBytes.contentEquals(second.proofBytes))
        listOf(first, second).forEach { verify(vk, it.proofBytes, st) }
    }

    @Test
    fun `verify returns the public statement, plaintext only for disclosed claims`() {
        val r = verify(vk, prove(pk, state(), st).proofBytes, st)
        assertEquals(
            listOf(ecdsa.qx, ecdsa.qy, mso.deviceX, mso.deviceY, mso.signedTs, mso.validFromTs, mso.validUntilTs).map { it.toList() },
            listOf(r.qx, r.qy, r.deviceX, r.deviceY, r.signedTs, r.validFromTs, r.validUntilTs).map { it.toList() },
        )
        // A hidden claim keeps its digest and digestId, but verify reports realLen 0 and an empty
        // plaintext.
        val expected = claims.map { if (it.disclosed) it else it.copy(realLen = 0u, plaintext = ByteArray(0)) }
        assertEquals(
            expected.map { listOf(it.disclosed, it.digest.toList(), it.realLen, it.plaintext.toList(), it.digestId) },
            r.claims.map { listOf(it.disclosed, it.digest.toList(), it.realLen, it.plaintext.toList(), it.digestId) },
        )
    }

    @Test
    fun `keys, states and proofs that do not fit fail with the stand-in's message`() {
        // A prover key's magic is rejected by the verifier key parser.
        fails("not a verifier key: expected the magic VGVK and a key id") { deserializeVerifierKey(key("VGPKk1")) }
        // The magic alone, with no key id, is not enough.
        fails("not a prover key: expected the magic VGPK and a key id") { deserializeProverKey(key("VGPK")) }
        fails("state does not parse") { prove(pk, b(8, 1), st) }
        // A state prepared under "k1" is refused by a prover key with id "k2".
        fails("state was prepared with another prover key") { prove(deserializeProverKey(key("VGPKk2")), state(), st) }
        val proof = prove(pk, state(), st).proofBytes
        // The proof's key id must match the verifier key's id before the proof itself is checked.
        fails("proof was made for another key id") { verify(deserializeVerifierKey(key("VGVKk2")), proof, st) }
        fails("proof does not verify") { verify(vk, proof, key("other transcript")) }
        // Truncation is reported as a parse failure, while a wrong transcript is reported as a
        // verification failure.
        fails("proof does not parse") { verify(vk, proof.copyOf(proof.size - 1), st) }
    }

    @Test
    fun `prepProve checks the witnesses`() {
        // The plaintext changes but the digest of "age=42" stays. The error names the claim by its
        // list index, 1.
        val badDigest = claims[1].copy(plaintext = key("age=43"))
        fails("claim 1: digest is not the SHA-256 of its plaintext") { prepProve(pk, ecdsa, mso, listOf(claims[0], badDigest)) }
        // "family_name=Doe" is 15 bytes, so a realLen of 99 exceeds it.
        fails("claim 0: realLen exceeds the plaintext") { prepProve(pk, ecdsa, mso, listOf(claims[0].copy(realLen = 99u))) }
        fails("no claims") { prepProve(pk, ecdsa, mso, listOf()) }
        // Any witness part of the wrong length is rejected, here sInv at 31 bytes.
        fails("ecdsa witness: qx, qy, r, s and sInv must be 32 bytes each") { prepProve(pk, ecdsa.copy(sInv = b(31, 5)), mso, claims) }
        fails("mso body witness: device key coordinates must be 32 bytes each") { prepProve(pk, ecdsa, mso.copy(deviceY = b(33, 7)), claims) }
        // Timestamps have no fixed length, but they must not be empty.
        fails("mso body witness: timestamps must not be empty") { prepProve(pk, ecdsa, mso.copy(validUntilTs = b(0, 0)), claims) }
    }
}
