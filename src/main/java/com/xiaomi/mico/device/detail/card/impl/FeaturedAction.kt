/*
 * Either a route to a URI with extras, or the VoIP menu.
 */
package com.xiaomi.mico.device.detail.card.impl

sealed interface FeaturedAction {
    data class Route(
        val uri: String,
        val extras: Map<String, Any?> = emptyMap(),
    ) : FeaturedAction

    data object VoipMenu : FeaturedAction
}
