/*
 * Samples a bitmap into a palette of colors and turns that palette into darker shades.
 * samplePalette reads pixels at seeded random positions, skips near-transparent, near-white and
 * near-black ones, and lightens the rest. averageColor takes the channel means of a palette.
 * getDarkColor and getMidColor scale that mean by 0.22 or 0.5, and return the fallback when the
 * palette is empty.
 */
package com.xiaomi.mico.utils

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.random.Random

object ColorExtractor {
    // 统一的颜色计算：亮度缩放
    private fun scaleColor(color: Int, factor: Float): Int {
        // Each channel is scaled, then clamped to 0..255, and alpha is dropped. For example, red
        // 200 at factor 0.22 gives 44.
        return Color.rgb(
            (Color.red(color) * factor).toInt().coerceIn(0, 255),
            (Color.green(color) * factor).toInt().coerceIn(0, 255),
            (Color.blue(color) * factor).toInt().coerceIn(0, 255)
        )
    }

    fun averageColor(colors: List<Int>): Int? {
        if (colors.isEmpty()) return null
        var r = 0
        var g = 0
        var b = 0
        for (c in colors) {
            r += Color.red(c)
            g += Color.green(c)
            b += Color.blue(c)
        }
        val count = colors.size
        // Integer division truncates, so reds of 100 and 101 average to 100.
        return Color.rgb(r / count, g / count, b / count)
    }

    fun getDarkColor(colors: List<Int>, fallback: Int): Int {
        val avg = averageColor(colors)
        return if (avg != null) scaleColor(avg, 0.22f) else fallback
    }

    fun getMidColor(colors: List<Int>, fallback: Int): Int {
        val avg = averageColor(colors)
        return if (avg != null) scaleColor(avg, 0.5f) else fallback
    }

    fun samplePalette(bitmap: Bitmap, seed: Int, count: Int): List<Int> {
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return emptyList()
        // A fixed seed repeats the same positions, so the same bitmap and seed give the same
        // palette.
        val rnd = Random(seed)
        val out = ArrayList<Int>(count)
        var tries = 0
        // Allows eight attempts per wanted color, so a mostly blank image can return fewer than
        // count colors, or none.
        val maxTries = count * 8
        while (tries < maxTries && out.size < count) {
            tries++
            val x = rnd.nextInt(w)
            val y = rnd.nextInt(h)
            val px = bitmap.getPixel(x, y)
            val a = Color.alpha(px)
            if (a < 30) continue
            val r = Color.red(px)
            val g = Color.green(px)
            val b = Color.blue(px)
            if (r > 220 && g > 220 && b > 220) continue
            if (r < 20 && g < 20 && b < 20) continue
            // Moves each channel 15% toward white; 100 becomes 100 + 23 = 123.
            val lr = r + ((255 - r) * 0.15f).toInt()
            val lg = g + ((255 - g) * 0.15f).toInt()
            val lb = b + ((255 - b) * 0.15f).toInt()
            out.add(Color.rgb(lr, lg, lb))
        }
        return out
    }
}
