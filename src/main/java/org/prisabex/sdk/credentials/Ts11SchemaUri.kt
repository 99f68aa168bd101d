/*
 * Pairs a format identifier string with a URI string.
 */
package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

/**
 * Serialized field names are the property names as written.
 */
@Serializable
data class Ts11SchemaUri(
  val formatIdentifier: String,
  val uri: String,
)
