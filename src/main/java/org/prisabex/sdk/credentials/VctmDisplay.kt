/*
 * Serializable credential type name and optional description for one locale.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

@Serializable
data class VctmDisplay(
    val locale: String,
    val name: String,
    val description: String? = null,
)
