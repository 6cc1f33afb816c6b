package com.xiaomi.mico.flow.ui.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.xiaomi.mico.utils.SwipeSpeedChecker
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.sqrt
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Extracts a two-colour gradient background from album/cover images.
 *
 * Pipeline:
 * 1. Downsample bitmap pixels (about 4096 samples)
 * 2. Convert each pixel to HSV
 * 3. Build a 360° hue histogram weighted by saturation × value, leaving out pixels
 *    rejected by [SwipeSpeedChecker.isSlowSwipe]
 * 4. Smooth histogram with Gaussian kernel (σ=12°) and pick the peak hue
 * 5. Fall back to the default colors when coloured pixels or the peak are too weak
 * 6. Map the peak hue to a palette slot, using the neighbour-range mean saturation
 */
object BackgroundColorExtractor {

    // ═══ Color palettes (12 hue slots × 2 states) ═══════════════════════════
    // Order matches HUE_BUCKETS: Red, Orange, Yellow, Chartreuse, Mint, Teal,
    // Sky Blue, Blue, Purple, Magenta, Pink, Crimson
    private val VIBRANT_COLORS = intArrayOf(
        packArgb(225, 45, 45), packArgb(251, 129, 36), packArgb(251, 206, 62),
        packArgb(138, 225, 45),   packArgb(45, 225, 177),
        packArgb(45, 224, 209),  packArgb(45, 162, 225),  packArgb(45, 87, 225),
        packArgb(171, 45, 225),  packArgb(225, 45, 123),
        packArgb(247, 99, 151),  packArgb(225, 45, 81)
    )
    private val DARK_COLORS = intArrayOf(
        packArgb(178, 36, 36), packArgb(224, 123, 45), packArgb(224, 177, 45),
        packArgb(109, 178, 36),    packArgb(36, 178, 140),
        packArgb(36, 178, 167),   packArgb(36, 129, 178),   packArgb(36, 69, 178),
        packArgb(136, 36, 178),   packArgb(178, 36, 98),
        packArgb(229, 76, 155),  packArgb(178, 36, 64)
    )
    // Hue degree upper-boundary → palette index.
    // Hues ≥ 354 wrap around to red (index 0).
    private val HUE_BOUNDARIES = intArrayOf(13, 36, 67, 127, 170, 188, 214, 254, 308, 341, 354)
    private val HUE_BUCKETS    = intArrayOf(0,  1,  2,  3,   4,   5,   6,   7,   8,   9,   11)  // pink (10) is only picked by selectPaletteIndex
    private val DEFAULT_COLORS = intArrayOf(packArgb(91, 90, 93), packArgb(66, 66, 66))

    // Pre-computed Gaussian kernel (σ=12, truncated at 3σ).
    private val GAUSSIAN_KERNEL = FloatArray(37) { d -> exp((-(d * d) / 288f).toDouble()).toFloat() }

    // ═══ LRU gradient cache ═════════════════════════════════════════════════
    private const val CACHE_MAX = 128
    /**
     * Access order makes every get count as a use; the eldest entry is dropped once size exceeds
     * 128.
     */
    private val gradientCache = object : LinkedHashMap<String, IntArray>(CACHE_MAX, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, IntArray>?): Boolean =
            size > CACHE_MAX
    }

    fun getCachedColors(url: String?): IntArray? {
        // Null or empty keys are never cached, so loads of defaultRes always skip the cache.
        if (url.isNullOrEmpty()) return null
        // Access-ordered get reorders the map, so reads are locked too. The copy keeps callers
        // from mutating cached arrays.
        synchronized(gradientCache) { return gradientCache[url]?.copyOf() }
    }

    fun cacheColors(url: String?, colors: IntArray) {
        if (url.isNullOrEmpty()) return
        synchronized(gradientCache) { gradientCache[url] = colors.copyOf() }
    }

    /** Returns the default dark gradient used when no bitmap is available. */
    fun getDefaultColors(): IntArray = DEFAULT_COLORS

    // ═══ Top-level API ══════════════════════════════════════════════════════

    /**
     * Applies cached colors for [url] to [bgView] right away, then loads [url] (or [defaultRes]
     * when [url] is empty) into [targetView] as a bitmap and applies the extracted gradient
     * to [bgView]. When [applyToStatusBar] is set, the window background is tinted as well.
     */
    fun loadBackgroundColor(
        targetView: ImageView,
        bgView: View,
        url: String?,
        defaultRes: Int,
        applyToStatusBar: Boolean,
    ) {
        // let yields Unit, not null, so run only executes when nothing is cached. An existing
        // background is then kept.
        getCachedColors(url)?.let { setGradientBackground(bgView, it) }
                ?: run { if (bgView.background == null) setGradientBackground(bgView, DEFAULT_COLORS) }
        val target = ColorPaletteTarget(
            targetView = targetView, bgView = bgView,
            applyToStatusBar = applyToStatusBar, cacheKey = url
        )
        val glideUrl: Any = if (url.isNullOrEmpty()) defaultRes else url
        Glide.with(targetView)
            .asBitmap()
            .disallowHardwareConfig()
            .load(glideUrl)
            .transform(CenterCrop())
            .error(defaultRes)
            .into(target)
    }

    // ── Pixel extraction ─────────────────────────────────────────────────

    /** Extracts a 2-color palette [vibrant, dark] from [bmp] using saturation-weighted
     *  hue analysis. Samples about 4096 pixels. */
    fun extractColors(bmp: Bitmap): IntArray {
        val w = bmp.width; val h = bmp.height
        if (w <= 0 || h <= 0) return DEFAULT_COLORS.copyOf()
        return computePalette(readSampledPixels(bmp, w, h))
    }

    /**
     * Computes the [vibrant, dark] palette from raw pixels in a single pass:
     * HSV conversion, gray rejection and histogram accumulation.
     */
    fun computePalette(pixels: IntArray): IntArray {
        val hueHistogram = FloatArray(360)
        val satHistogram = FloatArray(360) // summed per-bin saturation for neighbour-range lookup
        val hsv = FloatArray(3)
        var totalWeight = 0f
        var significantCount = 0
        var skippedCount = 0

        for (pixel in pixels) {
            if (pixel.alpha() == 0) continue
            rgbToHsv(pixel, hsv)
            if (!SwipeSpeedChecker.INSTANCE.isSlowSwipe(hsv[1], hsv[2])) {
                val weight = hsv[1] * hsv[2]
                val bin = hsv[0].toInt().coerceIn(0, 359)
                // Saturation is stored multiplied by the pixel weight, so averageSaturation's
                // satSum/energy is a weight-weighted mean.
                hueHistogram[bin] += weight; satHistogram[bin] += hsv[1] * weight
                totalWeight += weight; significantCount++
            } else if (!(hsv[2] >= 0.5f)) {
                skippedCount++       // rejected dark pixels count against coverage; bright ones are ignored
            }
        }
        // Coverage counts accepted pixels against accepted plus rejected dark ones. Transparent
        // and rejected bright pixels never enter it, so 600 accepted, 300 dark and 100 bright give
        // 600/900 ≈ 0.67.
        val totalChromatic = significantCount + skippedCount
        if (totalChromatic <= 0 || totalWeight <= 0) return DEFAULT_COLORS.copyOf()

        val peakHue = peakHue(hueHistogram)
        // Each bin within ±36 of the peak is counted once with a kernel weight ≤ 1, so ratio stays
        // in [0, 1] and reaches 1 only when all weight lies in the peak bin.
        val ratio = gaussianSmooth(hueHistogram, peakHue) / totalWeight  // peak energy as fraction of total
        val coverage = significantCount.toFloat() / totalChromatic
        // Full coverage alone is not enough: coverage 0.5 passes only with ratio ≥ 0.60, and any
        // ratio below 0.35 falls back to the defaults on the next line.
        val hasGradient = coverage >= 0.60f || (coverage >= 0.45f && ratio >= 0.60f)
        if (!hasGradient || ratio < 0.35f) return DEFAULT_COLORS.copyOf()
        val paletteIndex = selectPaletteIndex(peakHue, hueHistogram, satHistogram)
        return intArrayOf(VIBRANT_COLORS[paletteIndex], DARK_COLORS[paletteIndex])
    }

    // ═══ RGB → HSV (in-place, 0-1 range) ════════════════════════════════════
    /** Converts a packed ARGB pixel to HSV and stores results into [out].
     *  H ∈ [0,360), S ∈ [0,1], V ∈ [0,1]. */
    private fun rgbToHsv(pixel: Int, out: FloatArray) {
        val r = pixel.red / 255f; val g = pixel.green / 255f; val b = pixel.blue / 255f
        val max = maxOf(r, g, b); val min = minOf(r, g, b); val delta = max - min
        out[0] = when {
            delta == 0f  -> 0f
            // Adding 360 before % keeps red-dominant hues with g < b positive. r=1, g=0, b=0.5
            // gives 330.
            max == r     -> ((g - b) / delta * 60f + 360f) % 360f
            max == g     ->  ((b - r) / delta + 2f) * 60f
            else         ->  ((r - g) / delta + 4f) * 60f
        }
        out[1] = if (max == 0f) 0f else delta / max
        out[2] = max
    }

    // ═══ Sampling ═══════════════════════════════════════════════════════════
    private const val SAMPLE_BUDGET = 4096
    private fun readSampledPixels(bmp: Bitmap, w: Int, h: Int): IntArray {
        val step = sampleStep(w, h)
        // At most 4096 pixels, so the whole bitmap is read at once.
        if (step <= 1) return IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
        // Ceiling division matches the strided loops exactly. For 1000×500, step is 12, giving
        // 84×42 = 3528 samples.
        val sw = (w + step - 1) / step; val sh = (h + step - 1) / step
        val result = IntArray(sw * sh)
        // One reused row buffer; only every step-th row is read.
        val row = IntArray(w)
        var idx = 0
        for (y in 0 until h step step) {
            bmp.getPixels(row, 0, w, 0, y, w, 1)
            for (x in 0 until w step step) result[idx++] = row[x]
        }
        return result
    }

    private fun sampleStep(w: Int, h: Int): Int {
        // Long multiply keeps large bitmaps from overflowing Int.
        val n = w.toLong() * h; if (n <= SAMPLE_BUDGET) return 1
        // ceil keeps samples at or under the budget: n = 500000 gives sqrt(122.07) ≈ 11.05, so
        // step is 12.
        return ceil(sqrt(n.toDouble() / SAMPLE_BUDGET)).toInt().coerceAtLeast(1)
    }

    // ═══ Gaussian smooth (σ=12) + peak ══════════════════════════════════════
    /** Gaussian-weighted sum around [center] on the circular 360° histogram. */
    private fun gaussianSmooth(hist: FloatArray, center: Int): Float {
        var smoothed = hist[center]
        for (d in 1 until GAUSSIAN_KERNEL.size) {
            val w = GAUSSIAN_KERNEL[d]
            // Kotlin % keeps the dividend's sign, so adding 360 keeps index ≥ 0 for center - d
            // down to -36.
            smoothed += w * (hist[((center - d) + 360) % 360] + hist[(center + d) % 360])
        }
        return smoothed
    }

    /**
     * Maps the peak hue to a palette slot. Magenta and crimson peaks whose neighbourhood
     * mean saturation is below 0.7 use the pink slot instead.
     */
    private fun selectPaletteIndex(peakHue: Int, hist: FloatArray, satHist: FloatArray): Int {
        val bucket = hueToBucket(peakHue.toFloat())
        // Bucket 9 is magenta and 11 is crimson in the palette order.
        if (bucket == 9 || bucket == 11) {   // MAGENTA or CRIMSON
            if (averageSaturation(peakHue, hist, satHist) < 0.7f) return 10
        }
        return bucket
    }

    /** Weighted mean saturation of all hue bins within ±[NEIGHBOR_RANGE] of [center]. */
    private fun averageSaturation(center: Int, hist: FloatArray, satHist: FloatArray): Float {
        var totalEnergy = 0f; var totalSat = 0f
        for (offset in -NEIGHBOR_RANGE..NEIGHBOR_RANGE) {
            val degree = (center + offset + 360) % 360
            totalEnergy += hist[degree]; totalSat += satHist[degree]
        }
        // Zero energy returns 0, which is below 0.7 and so selects pink for magenta/crimson peaks.
        return if (totalEnergy <= 0f) 0f else totalSat / totalEnergy
    }

    /** Finds the hue bin with the highest Gaussian-smoothed energy. Returns 0 when empty. */
    private fun peakHue(hist: FloatArray): Int {
        // Starting below zero makes bin 0 win an all-zero histogram; strict > keeps the lowest bin
        // on ties.
        var peakBin = 0; var peakSmooth = -1f
        for (bin in 0 until 360) {
            val s = gaussianSmooth(hist, bin)
            if (s > peakSmooth) { peakSmooth = s; peakBin = bin }
        }
        return peakBin
    }

    // ── Hue-to-bucket mapping ────────────────────────────────────────────

    /** Maps a hue angle to a palette index via HUE_BOUNDARIES. */
    private fun hueToBucket(hue: Float): Int {
        // The double modulo also maps negative hues into [0, 360).
        val h = ((hue % 360f) + 360f) % 360f
        for (i in HUE_BOUNDARIES.indices)
            if (h < HUE_BOUNDARIES[i]) return HUE_BUCKETS[i]
        // Hues at or above the last boundary, 354, map to red.
        return HUE_BUCKETS.first()
    }
    /**
     * ushr yields 0..255 without sign extension; fully transparent pixels are skipped.
     */
    private fun Int.alpha() = this ushr 24

    // ── View ─────────────────────────────────────────────────────────────

    private fun setGradientBackground(view: View, colors: IntArray) {
        view.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(colors[1], colors[0])  // dark color on top, vibrant color at the bottom
        )
    }

    private fun applyWindowColor(view: View, topColor: Int) {
        val activity = view.context.findActivity() ?: return
        val window = activity.window
        val decor = window.decorView
        // Each channel is scaled to 60% and truncated, so 251 becomes 150.
        decor.setBackgroundColor(
            packArgb(topColor.red    * 0.6f,
                     topColor.green * 0.6f,
                     topColor.blue  * 0.6f))
        WindowInsetsControllerCompat(window, decor).isAppearanceLightStatusBars = false
    }

    // ── Inner class ──────────────────────────────────────────────────────

    private class ColorPaletteTarget(
        private val targetView: ImageView,
        private val bgView: View,
        private val applyToStatusBar: Boolean,
        private val cacheKey: String?,
    ) : BitmapImageViewTarget(targetView) {

        override fun setResource(resource: Bitmap?) {
            super.setResource(resource)
            // A null resource leaves the current background as it is.
            if (resource != null) {
                val colors = extractColors(resource)
                cacheColors(cacheKey, colors)
                setGradientBackground(bgView, colors)
                if (applyToStatusBar) applyWindowColor(targetView, colors[1])
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // Cached colors applied before loading stay in place on failure.
            if (getCachedColors(cacheKey) == null) setGradientBackground(bgView, getDefaultColors())
        }
    }
}

private val Int.red   get() = this shr 16 and 0xFF
private val Int.green get() = this shr 8 and 0xFF
private val Int.blue  get() = this and 0xFF

private const val NEIGHBOR_RANGE = 24

// Packs an opaque color in ARGB_8888 layout: 0xAARRGGBB (alpha in top byte, red in second byte).
private fun packArgb(r: Int, g: Int, b: Int): Int =
    0xFF shl 24 or (r shl 16) or (g shl 8) or b

/**
 * Float channels are truncated toward zero.
 */
private fun packArgb(r: Float, g: Float, b: Float): Int =
    packArgb(r.toInt(), g.toInt(), b.toInt())
