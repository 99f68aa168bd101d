/*
 * Serializable issuer description whose name and URL are both optional and default to null.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

@Serializable
data class IssuerInfo(
    val name: String? = null,
    val url: String? = null
)
