package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

/** One credential listed by the TS11 registry. */
@Serializable
internal data class Ts11RegistryListEntry(
    val id: String,
)
