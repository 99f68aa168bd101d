/*
 * The BBS jobs of uniffi.zk_cred_bbs run against the stand-in stubs/zk_cred_bbs.c; the tests play
 * the issuer by the rule documented there.
 */
package uniffi.zk_cred_bbs

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

/**
 * Used both for the issuer rule's per-message hashes and by other helpers in the package.
 */
internal fun sha256(b: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(b)

/**
 * Base64url without padding, matching the dot-separated segments of the compact JWP built below.
 */
internal fun b64(b: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(b)

/** The issuer rule: SHA-256 over pk, header, SHA-256 of each issuer-known message and the commitment, each prefixed with its 4-byte length. */
internal fun issuerSign(pk: ByteArray, header: ByteArray, messages: List<ByteArray>, commitment: ByteArray): ByteArray {
    val md = MessageDigest.getInstance("SHA-256")
    (listOf(pk, header) + messages.map(::sha256) + listOf(commitment)).forEach {
        // ByteBuffer writes the length big-endian. Without the prefix, ["ab","c"] and ["a","bc"]
        // would feed the same bytes into the digest.
        md.update(ByteBuffer.allocate(4).putInt(it.size).array())
        md.update(it)
    }
    return md.digest()
}

/**
 * The fixture properties form a chain and are initialised in declaration order. Committed messages
 * feed commitInit, then commitFinalize yields the commitment, the issuer signs it, and the JWP is
 * assembled, so reordering them would read uninitialised values.
 */
class BbsTest {
    private val suite = BbsSuiteId.SCHNORR
    private val pk = "issuer-key".toByteArray()
    /**
     * There are two holder keys, so every two-phase step must receive exactly two challenges.
     */
    private val keys = listOf(byteArrayOf(1, 2), byteArrayOf(3))
    /**
     * The JSON object is flattened to leaf values keyed by escaped pointers sorted by byte order.
     * "a/b" becomes "/a~1b/0", which sorts after "/address/city" because 'd' < '~'.
     */
    private val committed = jwpCommittedMessages("""{"name":"Ada","address":{"city":"Paris"},"a/b":[true]}""")
    private val init = commitInit(suite, committed.messages, keys)
    /**
     * The same challenge is repeated once per key. Passing only one challenge for the two keys
     * fails, as invalidInputErrors shows.
     */
    private val commitment = commitFinalize(suite, init.state, keys.map { init.challenge })
    private val issued = listOf("\"2030-01-01\"".toByteArray())
    /**
     * "/exp" leads the pointer list, so the issued message sits at index 0 and the committed
     * messages at indices 1 to 3.
     */
    private val header = """{"vct":"urn:pid","pointers":["/exp",${committed.pointers.joinToString(",") { "\"$it\"" }}]}""".toByteArray()
    /**
     * The issuer signs only the commitment, never the committed messages themselves.
     */
    private val signature = issuerSign(pk, header, issued, commitment)
    private val jwp = "${b64(header)}.${b64(issued[0])}.${b64(signature)}"
    /**
     * The nonce and audience are merged with the extra JSON fields, as the presentation test
     * shows.
     */
    private val ph = jwpBuildPresentationHeader("n-1", "https://rp", """{"x":1}""")

    /**
     * The init step returns a state plus one keybind challenge per key, and the finalize step
     * consumes both to produce the presentation.
     */
    private fun present(pointers: List<String>): String {
        val p = jwpPresentInit(suite, jwp, pk, ph, pointers, committed.messages, keys, init.secretProverBlind)
        assertEquals(keys.size, p.keybindChallenges.size)
        return jwpPresentFinalize(suite, p.state, p.keybindChallenges)
    }

    @Test
    fun committedMessagesAreLeafValuesOrderedByPointer() {
        assertEquals(listOf("/address/city", "/a~1b/0", "/name"), committed.pointers)
        assertEquals(listOf("\"Paris\"", "true", "\"Ada\""), committed.messages.map { it.decodeToString() })
    }

    @Test
    fun issuedSignatureVerifiesWithTheHolderSecrets() {
        // The call returns nothing, so the test passes as long as it does not throw. The 1u here
        // equals issued.size.
        verifyBlindSign(suite, pk, signature, header, issued + committed.messages, 1u, keys, init.secretProverBlind)
    }

    @Test
    fun inspectAndAcceptReadTheIssuedJwp() {
        // The expected pointers are the header's list: "/exp" followed by the committed pointers.
        val info = JwpCredentialInfo("urn:pid", null, listOf("/exp") + committed.pointers, 1u)
        assertEquals(info, jwpInspect(jwp))
        assertEquals(info, jwpAccept(suite, jwp, pk, committed.messages, keys, init.secretProverBlind))
    }

    @Test
    fun presentationDisclosesOnlyTheRequestedClaims() {
        assertEquals("""{"nonce":"n-1","aud":"https://rp","x":1}""", ph.decodeToString())
        // The result lists "/exp" before "/name" even though they are requested in the opposite
        // order, following header order rather than request order.
        val result = jwpVerify(suite, present(listOf("/name", "/exp")), pk)
        assertEquals(JwpPresentationResult("urn:pid", listOf(JwpDisclosedClaim("/exp", "\"2030-01-01\""), JwpDisclosedClaim("/name", "\"Ada\""))), result)
    }

    @Test
    fun blindProofVerifiesTheDisclosedMessages() {
        val messages = issued + committed.messages
        // Index 3 is committed.messages[2], the "\"Ada\"" value at "/name".
        val disclosures = listOf(BbsDisclosure(0u, messages[0]), BbsDisclosure(3u, messages[3]))
        val gen = blindProofGenInit(suite, pk, signature, header, ph, messages, 1u, disclosures, keys, init.secretProverBlind)
        val proof = blindProofGenFinalize(suite, gen.state, gen.keybindChallenges)
        blindProofVerify(suite, pk, proof, header, ph, 1u, disclosures.map { it.message }, disclosures)
    }

    @Test
    fun integrityChecksPass() {
        uniffiEnsureInitialized()
    }

    @Test
    fun invalidInputErrors() {
        // One challenge is passed for two keys.
        val count = assertFailsWith<BbsFfiException.InvalidInput> { commitFinalize(suite, init.state, listOf(init.challenge)) }
        assertContains(count.v1, "signature")
        // The pointer is absent from the header's list.
        val pointer = assertFailsWith<BbsFfiException.InvalidInput> { present(listOf("/missing")) }
        assertContains(pointer.v1, "pointer")
        // The top-level JSON must be an object, so an array is rejected.
        val claims = assertFailsWith<BbsFfiException.InvalidInput> { jwpCommittedMessages("[1]") }
        assertContains(claims.v1, "object")
    }

    @Test
    fun verificationErrors() {
        val parts = present(listOf("/name")).split(".")
        // The presentation has four dot-separated segments. Replacing the second with a different
        // nonce must break verification.
        val changed = listOf(parts[0], b64("""{"nonce":"n-2"}""".toByteArray()), parts[2], parts[3]).joinToString(".")
        val presentation = assertFailsWith<BbsFfiException.Verification> { jwpVerify(suite, changed, pk) }
        assertContains(presentation.v1, "verify")
        // A presentation that is otherwise unchanged fails under a different issuer key.
        val key = assertFailsWith<BbsFfiException.Verification> { jwpVerify(suite, parts.joinToString("."), "other".toByteArray()) }
        assertContains(key.v1, "verify")
    }

    @Test
    fun serializationErrors() {
        // Three arbitrary bytes cannot be read as a commit state, which gives a Serialization
        // error rather than an InvalidInput one.
        val state = assertFailsWith<BbsFfiException.Serialization> { commitFinalize(suite, byteArrayOf(1, 2, 3), emptyList()) }
        assertContains(state.v1, "state")
    }
}
