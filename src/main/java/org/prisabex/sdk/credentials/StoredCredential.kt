/*
 * Models one saved credential for JSON encoding and decoding with kotlinx.serialization, mapping
 * snake_case keys onto Kotlin properties.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be absent from the input, but id, format, raw, batch_id and
 * instance_id have no default, so decoding fails without them.
 */
@Serializable
data class StoredCredential(
    val id: Long,
    val format: String,
    val raw: String,
    val kid: String? = null,
    val metadata: CredentialMetadata? = null,
    @SerialName("issued_at")
    val issuedAt: Long? = null,
    @SerialName("expires_at")
    val expiresAt: Long? = null,
    @SerialName("notification_id")
    val notificationId: String? = null,
    @SerialName("credential_issuer_identifier")
    val credentialIssuerIdentifier: String? = null,
    @SerialName("credential_configuration_id")
    val credentialConfigurationId: String? = null,
    @SerialName("batch_id")
    val batchId: Long,
    @SerialName("instance_id")
    val instanceId: Int
)
