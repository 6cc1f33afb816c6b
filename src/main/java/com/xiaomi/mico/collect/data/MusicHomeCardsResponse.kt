/*
 * Pairs an optional favorite card with an optional recent-play music card, each defaulting to
 * null.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class MusicHomeCardsResponse(
    val favoriteCard: MusicFavoriteCard? = null,
    val recentPlayCard: MusicRecentPlayCard? = null
)
