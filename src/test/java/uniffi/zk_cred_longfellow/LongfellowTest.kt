/*
 * The jobs of uniffi.zk_cred_longfellow against the stand-in in stubs/: prove then verify, the ppid
 * forms, initialisation and handle release, then the errors a caller sees as MdocZkException.
 */
package uniffi.zk_cred_longfellow

import java.nio.ByteBuffer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class LongfellowTest {
    private val ns = "org.iso.18013.5.1"
    private val claims = listOf("age_over_18", "family_name")
    private val attrs = claims.map { Attribute(ns, it, byteArrayOf(0xf5.toByte())) }
    private val time = "2025-01-01T00:00:00Z"

    private fun b(s: String) = ByteBuffer.wrap(s.toByteArray())
    /**
     * numAttributes is 2u, matching the two claims, and the verifier uses the same count.
     */
    private fun prover() = initializeProver(b("circuit"), CircuitVersion.V7, 2u)
    private fun verifier(version: CircuitVersion = CircuitVersion.V7) = initializeVerifier(b("circuit"), version, 2u)
    private fun proof(p: MdocZkProver = prover(), claims: List<String> = this.claims) =
        prove(p, b("device response"), ns, claims, b("transcript"), time)
    private fun check(proof: ByteArray, v: MdocZkVerifier = verifier(), attributes: List<Attribute> = attrs,
                      transcript: String = "transcript", time: String = this.time) =
        verify(v, b("issuer key"), attributes, "org.iso.18013.5.1.mDL", b("namespaces"), b(transcript), time, ByteBuffer.wrap(proof))
    private fun ppidProof() = proveWithPpid(prover(), b("device response"), ns, claims, b("transcript"), time, b("rp"))
    private fun checkPpid(proof: ByteArray, context: String = "rp") =
        verifyWithPpid(verifier(), b("issuer key"), attrs, "org.iso.18013.5.1.mDL", b("namespaces"), b("transcript"), time, b(context), ByteBuffer.wrap(proof))
    /**
     * The exact message text is compared, not only the exception type.
     */
    private fun assertMdocError(message: String, block: () -> Unit) =
        assertEquals(message, assertFailsWith<MdocZkException>(block = block).message)

    @Test
    fun proveThenVerify() {
        // The proof bytes stay usable after the prover is closed by use.
        val proof = prover().use { proof(it) }
        verifier().use { check(proof, it) }
    }

    @Test
    fun proveWithPpidThenVerifyWithPpid() {
        checkPpid(ppidProof())
    }

    @Test
    fun initialisesAndFreesAClosedHandleOnce() {
        uniffiEnsureInitialized()
        val p = prover()
        val proof = p.use { proof(it) }
        // p was already closed by use, so this is a second close, and it does not throw.
        p.close()
        // A call on a destroyed handle fails on the Kotlin side with IllegalStateException, not
        // MdocZkException.
        assertTrue(assertFailsWith<IllegalStateException> { proof(p) }.message!!.contains("already been destroyed"))
        val v = verifier()
        v.close()
        // Closing a handle twice is tolerated, while using it afterwards still fails.
        v.close()
        assertFailsWith<IllegalStateException> { check(proof, v) }
    }

    @Test
    fun initialisationRejectsAnEmptyCircuitOrAnAttributeCountOutOfRange() {
        assertMdocError("circuit is empty") { initializeProver(ByteBuffer.allocate(0), CircuitVersion.V7, 2u) }
        // 0 lies outside the accepted range of 1 to 4.
        assertMdocError("numAttributes must be 1 to 4, got 0") { initializeVerifier(b("circuit"), CircuitVersion.V6, 0u) }
    }

    @Test
    fun attributeCountMustEqualNumAttributes() {
        // The prover was initialised for 2 attributes but receives 1 claim.
        assertMdocError("expected 2 requested claims, got 1") { proof(claims = claims.take(1)) }
        // Doubling attrs gives 4 attributes to a verifier set up for 2.
        assertMdocError("expected 2 attributes, got 4") { check(proof(), attributes = attrs + attrs) }
    }

    @Test
    fun proofIsRejectedAgainstOtherInputs() {
        val proof = proof()
        // Each case changes a single input against a plain V7 proof. Reversing the attributes
        // shows that their order is bound into the proof. A plain proof also fails under
        // verifyWithPpid, and a ppid proof fails under another context.
        val others = listOf<() -> Unit>(
            { check(proof, attributes = attrs.reversed()) },
            { check(proof, attributes = attrs.map { it.copy(namespace = "other") }) },
            { check(proof, transcript = "other") },
            { check(proof, time = "2025-01-02T00:00:00Z") },
            { check(proof, verifier(CircuitVersion.V6)) },
            { checkPpid(proof) },
            { checkPpid(ppidProof(), context = "other rp") },
        )
        others.forEach { assertMdocError("proof does not verify", it) }
    }
}
