/*
 * Holds serializable claim metadata that can nest, since each element maps a name to its own
 * metadata.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields decode to null or false, and the "value_type" key fills valueType.
 */
@Serializable
data class MddlClaimMeta(
    val display: List<MddlClaimDisplay>? = null,
    val mandatory: Boolean = false,
    @SerialName("value_type") val valueType: String? = null,
    val elements: Map<String, MddlClaimMeta>? = null
)
