/*
 * Exercises the DCQL matcher end to end: each test packs FfiCredential fixtures into a blob
 * through PrisabexBlobBuilder, then runs matchDcql or matchDcApiRequest on JSON text and checks
 * matches, combinations, satisfiable and dropped. The blob helper always registers the "car" icon
 * and the zk capability, which is why the first test finds zk in a match's capabilities. Queries
 * stay raw JSON strings assembled by dcql, so the error tests can pass malformed text straight
 * through.
 */
package uniffi.prisabex_dc_matcher_ffi

import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class MatcherTest {
    private val zk = FfiCapability("longfellow", mapOf("circuit" to "v7"))
    /**
     * The seventh positional field is the icon id: the first test copies pid with iconId = "nope",
     * and "car" comes back as icon_id in the match meta.
     */
    private val mdl = FfiCredential("mdl", "mso_mdoc", "org.iso.18013.5.1.mDL", null, "Licence", "Utopia", "car",
        listOf(claim("org.iso.18013.5.1", "family_name", v = "Doe"), claim("org.iso.18013.5.1", "age_over_18", v = "true")))
    private val pid = FfiCredential("pid", "dc+sd-jwt", null, "urn:pid:1", "PID", "Utopia", null,
        listOf(claim("given_name", v = "Jane"), claim("address", "country", v = "UT")))
    private val mdlQ = """{"id":"q_mdl","format":"mso_mdoc","meta":{"doctype_value":"org.iso.18013.5.1.mDL"},
        "claims":[{"path":["org.iso.18013.5.1","family_name"]}]}"""
    /**
     * The null path element lets any key under "address" match, and "values" keeps only claims
     * equal to "UT". So pid2's address/street ("Main") is left out, while its address/country is
     * kept.
     */
    private val pidQ = """{"id":"q_pid","format":"dc+sd-jwt","meta":{"vct_values":["urn:pid:1"]},
        "claims":[{"path":["address",null],"values":["UT"]}]}"""
    /**
     * No fixture credential uses the jwt_vc_json format, so this query never matches anything.
     */
    private val noQ = """{"id":"q_x","format":"jwt_vc_json"}"""

    private fun claim(vararg path: String, v: String) = FfiClaim(path.toList(), v, path.last(), null)

    /**
     * credential_sets is appended only when sets is given. For example, dcql(noQ) yields
     * {"credentials":[{"id":"q_x","format":"jwt_vc_json"}]}.
     */
    private fun dcql(vararg q: String, sets: String? = null) =
        """{"credentials":[${q.joinToString(",")}]${sets?.let { ""","credential_sets":$it""" } ?: ""}}"""

    /**
     * The builder is closed by use once build returns. mdl names "car" before addIcon("car") runs
     * and still builds, so the icon check does not depend on the order of calls on the builder.
     */
    private fun blob(vararg creds: FfiCredential, debug: Boolean = false) = PrisabexBlobBuilder().use { b ->
        creds.forEach { b.addCredential(it) }
        b.addIcon("car", byteArrayOf(1, 2))
        b.addZkSystem(zk)
        b.setDebug(debug)
        b.build()
    }

    @Test
    fun `the builder makes a blob of credentials, icons and zk systems and checks icons and ids`() {
        val m = matchDcql(blob(mdl, pid, debug = true), dcql(mdlQ)).matches.single().credentials.single()
        assertEquals(listOf(zk), m.capabilities)
        assertEquals(mapOf("format" to "mso_mdoc", "title" to "Licence", "subtitle" to "Utopia",
            "doctype" to "org.iso.18013.5.1.mDL", "icon_id" to "car", "claim_count" to "2"), m.meta)
        // The unknown icon surfaces as a typed error that carries both the credential id and the
        // missing icon id.
        val e = assertFailsWith<BlobException.UnknownIcon> { blob(pid.copy(iconId = "nope")) }
        assertEquals("pid" to "nope", e.credentialId to e.iconId)
    }

    @Test
    fun `matchDcql lists the fitting credentials per query, the combinations and the dropped count`() {
        val pid2 = pid.copy(id = "pid2", claims = listOf(claim("address", "country", v = "UT"), claim("address", "street", v = "Main")))
        // "old" fails the vct filter and matches no query, which makes it the single dropped
        // credential counted below.
        val out = matchDcql(blob(mdl, pid, pid2, pid.copy(id = "old", vct = "urn:pid:0")),
            dcql(mdlQ, pidQ, sets = """[{"options":[["q_mdl","q_pid"],["q_pid"]]}]"""))
        assertEquals(listOf("q_mdl" to listOf("mdl"), "q_pid" to listOf("pid", "pid2")),
            out.matches.map { q -> q.queryId to q.credentials.map { it.credentialId } })
        // The claims of a match list only the requested paths, so mdl's age_over_18 does not
        // appear.
        assertEquals(listOf(listOf("org.iso.18013.5.1", "family_name")), out.matches[0].credentials[0].claims)
        assertEquals(listOf(listOf("address", "country")), out.matches[1].credentials[1].claims)
        assertTrue(out.satisfiable)
        // The option ["q_mdl","q_pid"] expands to 1 × 2 = 2 combinations and ["q_pid"] adds 2
        // more. They appear option by option, and in credential order within each option.
        assertEquals(listOf("q_mdl:mdl q_pid:pid", "q_mdl:mdl q_pid:pid2", "q_pid:pid", "q_pid:pid2"),
            out.combinations.map { c -> c.members.joinToString(" ") { "${it.queryId}:${it.credentialId}" } })
        assertEquals(1u, out.dropped)
    }

    @Test
    fun `matchDcApiRequest matches an unsigned openid4vp request and lists the protocols it cannot read`() {
        // The org-iso-mdoc entry is passed over because the unsigned openid4vp entry can be read,
        // and its dcql_query is matched.
        val req = """{"requests":[{"protocol":"org-iso-mdoc","data":{}},
            {"protocol":"openid4vp-v1-unsigned","data":{"nonce":"n","dcql_query":${dcql(pidQ)}}}]}"""
        assertEquals("pid", matchDcApiRequest(blob(pid), req).matches.single().credentials.single().credentialId)
        val e = assertFailsWith<MatchException.UnsupportedProtocol> {
            // When no entry has a readable protocol, the error lists every offered protocol in
            // request order.
            matchDcApiRequest(blob(pid), """{"requests":[{"protocol":"org-iso-mdoc","data":{}},
                {"protocol":"openid4vp-v1-signed","data":{"request":"eyJ"}}]}""")
        }
        assertEquals(listOf("org-iso-mdoc", "openid4vp-v1-signed"), e.offered)
    }

    @Test
    fun `a malformed blob is a Blob error and a malformed query a Request error`() {
        val b = blob(pid)
        // Dropping a single trailing byte is enough to make the blob unreadable.
        assertFailsWith<MatchException.Blob> { matchDcql(b.copyOf(b.size - 1), dcql(pidQ)) }
        // The cases are non-JSON text, an empty credentials list, a query with only an id, and a
        // credential set naming an unknown query id "q_y".
        for (q in listOf("not json", """{"credentials":[]}""", dcql("""{"id":"a"}"""),
                dcql(pidQ, sets = """[{"options":[["q_y"]]}]"""))) {
            assertFailsWith<MatchException.Request> { matchDcql(b, q) }
        }
    }

    @Test
    fun `no match, a value mismatch or an unmet required set leave the request unsatisfiable`() {
        val b = blob(mdl, pid)
        // A value mismatch and an unmatchable format both leave one match entry with no
        // credentials. Both mdl and pid are then unused, hence dropped = 2.
        for (q in listOf(dcql(pidQ.replace("\"UT\"", "\"FR\"")), dcql(noQ))) {
            val out = matchDcql(b, q)
            assertEquals(emptyList(), out.matches.single().credentials)
            assertFalse(out.satisfiable)
            assertEquals(emptyList(), out.combinations)
            assertEquals(2u, out.dropped)
        }
        val sets = """[{"options":[["q_mdl"]]},{"options":[["q_x"]]}]"""
        // Both sets count as required here, and the second can only be met by q_x, which never
        // matches.
        assertFalse(matchDcql(b, dcql(mdlQ, noQ, sets = sets)).satisfiable)
        // "]]}]" occurs only at the end of sets, so only the q_x set becomes optional. The
        // satisfiable combination is then mdl alone.
        val optional = matchDcql(b, dcql(mdlQ, noQ, sets = sets.replace("]]}]", "]],\"required\":false}]")))
        assertTrue(optional.satisfiable)
        assertEquals(listOf(listOf("mdl")), optional.combinations.map { c -> c.members.map { it.credentialId } })
    }
}
