/*
 * Holds one claim's serialized form: a path whose segments may be null, plus optional per-locale
 * display entries.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class VctmClaim(
    val path: List<String?>,
    val display: List<VctmClaimDisplay>? = null,
    val sd: String? = null,
    val mandatory: Boolean? = null,
    @SerialName("svg_id") val svgId: String? = null,
)
