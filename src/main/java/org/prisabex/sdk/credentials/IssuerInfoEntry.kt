/*
 * Serializable entry that pairs a format string with arbitrary JSON data, which is kept as an
 * undecoded element.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * If credential_ids is missing from the JSON, credentialIds decodes as null.
 */
@Serializable
data class IssuerInfoEntry(
    val format: String,
    val data: JsonElement,
    @SerialName("credential_ids")
    val credentialIds: List<String>? = null
)
