/*
 * Serializable display name of an mdoc claim for one locale; both fields default to null.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

@Serializable
data class MddlClaimDisplay(
    val name: String? = null,
    val locale: String? = null,
)
