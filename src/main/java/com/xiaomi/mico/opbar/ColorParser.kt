package com.xiaomi.mico.opbar

import androidx.compose.ui.graphics.Color

/** Turns the colour strings of the operation bars ("#RRGGBB", "#AARRGGBB", with or without "#") into colours. */
internal object ColorParser {
    /** A missing or malformed colour is Unspecified, so the text keeps its style's colour. */
    fun parseColor(rgb: String?): Color {
        if (rgb.isNullOrBlank()) return Color.Unspecified
        val value = rgb.trim().let { if (it.startsWith("#")) it else "#$it" }
        return runCatching { Color(android.graphics.Color.parseColor(value)) }.getOrDefault(Color.Unspecified)
    }
}
