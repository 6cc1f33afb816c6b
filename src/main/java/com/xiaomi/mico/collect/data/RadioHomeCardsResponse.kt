/*
 * Pairs an optional purchased radio card with an optional recent-play radio card, each defaulting
 * to null.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class RadioHomeCardsResponse(
    val purchasedCard: RadioPurchasedCard? = null,
    val recentPlayCard: RadioRecentPlayCard? = null
)
