/*
 * The SDK's short example, run against the stand-ins of stubs/ (see the README): it prepares a
 * blinded BBS issuance with BbsIssuanceParticipant and a small signer, then matches a DCQL query
 * against a blob built with PrisabexBlobBuilder, and prints what comes back.
 */
import kotlinx.coroutines.runBlocking
import org.prisabex.sdk.credentials.BbsIssuanceParticipant
import org.prisabex.sdk.credentials.ZkWitnessSigner
import uniffi.prisabex_dc_matcher_ffi.FfiClaim
import uniffi.prisabex_dc_matcher_ffi.FfiCredential
import uniffi.prisabex_dc_matcher_ffi.PrisabexBlobBuilder
import uniffi.prisabex_dc_matcher_ffi.matchDcql
import java.security.MessageDigest

fun main() {
    // A stand-in for the wallet's key-binding key: it "signs" with SHA-256.
    val signer = object : ZkWitnessSigner {
        override suspend fun sign(alg: Long, payload: ByteArray, keybindPublicKey: ByteArray): ByteArray =
            MessageDigest.getInstance("SHA-256").digest(keybindPublicKey + payload)
    }
    val preparation = runBlocking {
        BbsIssuanceParticipant().prepare("""{"given_name":"Ada","age_over_18":true}""", listOf(ByteArray(32) { 7 }), signer)
    }
    println("BBS ${BbsIssuanceParticipant.wireName(preparation.suiteId)} commitment: " +
        preparation.commitment.joinToString("") { "%02x".format(it) })
    println("committed claims: " + preparation.committedClaims.zip(preparation.committedMessages.map { it.decodeToString() }))

    val blob = PrisabexBlobBuilder().use { builder ->
        builder.addCredential(FfiCredential("pid-1", "dc+sd-jwt", null, "urn:eudi:pid:1", "PID", "Utopia", null,
            listOf(FfiClaim(listOf("given_name"), "Ada", "Given name", null))))
        builder.build()
    }
    val outcome = matchDcql(blob, """{"credentials":[{"id":"pid","format":"dc+sd-jwt",
        "meta":{"vct_values":["urn:eudi:pid:1"]},"claims":[{"path":["given_name"]}]}]}""")
    println("DCQL match: satisfiable=${outcome.satisfiable}, dropped=${outcome.dropped}")
    outcome.matches.forEach { match ->
        match.credentials.forEach { println("  ${match.queryId} -> ${it.credentialId} claims=${it.claims} meta=${it.meta}") }
    }
}
