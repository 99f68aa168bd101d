package org.prisabex.sdk.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * VCTM — SD-JWT VC Type Metadata.
 */
@Serializable
data class Vctm(
    val vct: String,
    val name: String? = null,
    val description: String? = null,
    val display: List<VctmDisplay>? = null,
    val claims: List<VctmClaim>? = null,
    val extends: String? = null,
    @SerialName("schema_uri") val schemaUri: String? = null,
    @SerialName("attestation_los") val requiredKeyStorage: String? = null,
)
