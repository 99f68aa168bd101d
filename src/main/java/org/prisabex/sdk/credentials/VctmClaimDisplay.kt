/*
 * Serializable claim label and optional description for one locale.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

@Serializable
public data class VctmClaimDisplay(
    val locale: String,
    val label: String,
    val description: String? = null,
)
