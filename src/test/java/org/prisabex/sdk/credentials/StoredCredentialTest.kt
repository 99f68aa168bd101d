/*
 * Checks how StoredCredential maps to and from JSON. A full record with vctm, mddl and issuer
 * metadata must decode into the expected properties and survive an encode-then-decode round trip.
 * Removing batch_id or instance_id must make decoding fail. Optional fields that are left out must
 * decode as null or false.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull

class StoredCredentialTest {
    /**
     * Keys are snake_case while the asserted properties are camelCase, so batch_id is read as
     * batchId and svg_id as svgId; the claim path holds a JSON null, so its elements must allow
     * null.
     */
    private val stored = """
        {"id":7,"format":"dc+sd-jwt","raw":"eyJ...","kid":"k1","issued_at":1700000000,
         "credential_issuer_identifier":"https://issuer.example","batch_id":3,"instance_id":1,
         "metadata":{
           "vctm":{"vct":"urn:pid","name":"PID","attestation_los":"iso_18045_high",
                   "display":[{"locale":"en","name":"Person ID"}],
                   "claims":[{"path":["address",null],"display":[{"locale":"en","label":"Address"}],"svg_id":"a"}]},
           "mddl":{"org.iso.18013.5.1":{"mandatory":true,"elements":{
                   "family_name":{"display":[{"name":"Family name","locale":"en"}],"value_type":"tstr"}}}},
           "issuer":{"name":"Issuer","url":"https://issuer.example"}}}
    """.trimIndent()

    @Test
    fun `decodes and re-encodes a stored credential with metadata`() {
        val credential = Json.decodeFromString<StoredCredential>(stored)
        val meta = credential.metadata!!
        assertEquals(3L, credential.batchId)
        assertEquals("https://issuer.example", credential.credentialIssuerIdentifier)
        assertEquals("Person ID", meta.vctm!!.display!!.single().name)
        // The vctm key attestation_los is read into requiredKeyStorage, a property whose name does
        // not follow the key.
        assertEquals("iso_18045_high", meta.vctm!!.requiredKeyStorage)
        assertEquals(listOf("address", null), meta.vctm!!.claims!!.single().path)
        assertEquals("a", meta.vctm!!.claims!!.single().svgId)
        val family = meta.mddl!!["org.iso.18013.5.1"]!!.elements!!["family_name"]!!
        assertEquals("tstr", family.valueType)
        assertEquals("Family name", family.display!!.single().name)
        assertEquals("Issuer", meta.issuer!!.name)

        val encoded = Json.encodeToString(StoredCredential.serializer(), credential)
        assertEquals(credential, Json.decodeFromString<StoredCredential>(encoded))
        // The written keys must equal the fixture's top-level keys exactly, so expiresAt, absent
        // from the fixture, is left out instead of being written as null.
        assertEquals(
            setOf("id", "format", "raw", "kid", "metadata", "issued_at", "credential_issuer_identifier", "batch_id", "instance_id"),
            Json.parseToJsonElement(encoded).jsonObject.keys,
        )
    }

    @Test
    fun `a missing batch_id or instance_id fails`() {
        for (key in listOf("batch_id", "instance_id")) {
            // Each pass removes only one key from the full fixture, so each failure comes from
            // that key alone.
            val json = JsonObject(Json.parseToJsonElement(stored).jsonObject - key).toString()
            assertFailsWith<SerializationException> { Json.decodeFromString<StoredCredential>(json) }
        }
    }

    @Test
    fun `absent optional fields come back as their defaults`() {
        // The mddl entry x is an empty object, so mandatory falls back to false and elements to
        // null.
        val credential = Json.decodeFromString<StoredCredential>(
            """{"id":1,"format":"mso_mdoc","raw":"o2d...","batch_id":1,"instance_id":0,"metadata":{"mddl":{"x":{}}}}"""
        )
        assertNull(credential.kid)
        assertNull(credential.expiresAt)
        assertNull(credential.metadata!!.vctm)
        val claim = credential.metadata!!.mddl!!["x"]!!
        assertFalse(claim.mandatory)
        assertNull(claim.elements)
    }
}
