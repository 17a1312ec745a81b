/*
 * Minimal OPDS publication keeping only image links, each with an href and an optional title.
 */
package world.respect.lib.opds.model

import kotlinx.serialization.Serializable

@Serializable
data class OpdsPublication(
    val images: List<OpdsLink>? = null,
)

@Serializable
data class OpdsLink(
    val href: String,
    val title: String? = null,
)
