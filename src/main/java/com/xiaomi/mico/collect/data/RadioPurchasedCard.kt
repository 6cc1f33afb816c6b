/*
 * Holds a purchased radio card's album name, empty by default.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class RadioPurchasedCard(
    val albumName: String = ""
)
