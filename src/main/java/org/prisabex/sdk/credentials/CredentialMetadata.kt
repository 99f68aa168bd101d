/*
 * Serializable display metadata of a stored credential: SD-JWT VC type metadata, mdoc claim
 * metadata by name, and the issuer. Every field may be absent and defaults to null.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

@Serializable
data class CredentialMetadata(
    val vctm: Vctm? = null,
    val mddl: Map<String, MddlClaimMeta>? = null,
    val issuer: IssuerInfo? = null,
)
