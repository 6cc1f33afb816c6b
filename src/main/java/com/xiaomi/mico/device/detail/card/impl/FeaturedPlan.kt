/*
 * Holds an ordered list of featured items plus reminder and smart-home visibility flags.
 */
package com.xiaomi.mico.device.detail.card.impl

data class FeaturedPlan(
    val items: List<FeaturedItem>,
    val showsReminder: Boolean,
    val showsSmartHome: Boolean,
)
