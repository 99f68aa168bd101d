package org.prisabex.sdk.credentials

import kotlinx.serialization.Serializable

/** Wire response of the TS11 registry: total count and listed credential entries. */
@Serializable
internal data class Ts11RegistryWireResponse(
    val total: Int = 0,
    val credentials: List<Ts11RegistryListEntry> = emptyList(),
)
