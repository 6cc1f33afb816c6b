/*
 * Animates a soft background from colors sampled from a cover image. setCoverUrl loads a 64 by 64
 * bitmap through Glide, samples a palette and hands it to applySampledColors, which starts a 600
 * ms cross-fade from what is on screen to the new colors. Each onDraw paints 12 drifting
 * radial-gradient blobs into a bitmap a tenth of the view's size, blurs it by scaling through a
 * half-size bitmap three times, then stretches it over the view. The bitmaps are made in
 * onSizeChanged or onAttachedToWindow and recycled on detach, and startAnimation keeps redrawing
 * every 50 ms until stopAnimation or detach.
 */
package com.xiaomi.mico.music.player.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaomi.mico.flow.ui.support.applyCoverOptions
import com.xiaomi.mico.utils.ColorExtractor
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * Animated background built from colors sampled from a cover image:
 * soft radial-gradient blobs are drawn into a downscaled bitmap, blurred by
 * repeated down/up-scaling, then stretched over the whole view.
 */
class FlowingColorBackgroundView : View {
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The running flag stops a second self-reposting runnable from being queued, which would
     * double the redraw rate.
     */
    fun startAnimation() {
        if (running) return
        running = true
        post(invalidateRunnable)
    }

    /**
     * Clearing running also stops a run already dequeued, and removeCallbacks drops the pending
     * one.
     */
    fun stopAnimation() {
        running = false
        removeCallbacks(invalidateRunnable)
    }

    fun setCoverUrl(coverUrl: String?) {
        // Skip when this URL is the last one asked for and is already shown, or when it is still
        // loading or has failed 3 times. A new URL resets the retry count.
        if (coverUrl == requestedUrl && (coverUrl == loadedUrl || coverTarget != null || retryCount >= 3)) {
            return
        }
        if (coverUrl != requestedUrl) {
            requestedUrl = coverUrl
            retryCount = 0
        }
        // Clearing the earlier request first means its callbacks no longer match coverTarget and
        // are ignored.
        releaseCoverTarget()
        // A null or empty URL only cancels the previous load, and the colors already shown stay.
        if (coverUrl.isNullOrEmpty()) {
            return
        }
        val target = object : CustomTarget<Bitmap>(64, 64) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Results from a target that was cleared or replaced since the request are dropped
                // by this identity check.
                if (this !== coverTarget) return
                coverTarget = null
                loadedUrl = coverUrl
                // The count of 12 matches the blobs, and toColorArray repeats a shorter palette to
                // fill them.
                val palette = ColorExtractor.samplePalette(resource, coverUrl.hashCode(), 12)
                applySampledColors(palette)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (this !== coverTarget) return
                coverTarget = null
                // Once the same URL has failed 3 times, the guard at the top refuses further loads
                // until a different URL is set.
                retryCount++
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Clearing the field lets a later call with the same URL start a fresh load.
                if (this === coverTarget) coverTarget = null
            }
        }
        coverTarget = target
        Glide.with(this).asBitmap().applyCoverOptions()
            .load(coverUrl)
            .into(target)
    }

    /**
     * Returns early while no bitmap exists, for example after a zero size or a detach.
     */
    override fun onDraw(canvas: Canvas) {
        val mainBmp = mainBitmap ?: return
        if (mainBmp.isRecycled) return
        drawBlobs()
        mixBitmaps()
        canvas.drawBitmap(mainBmp, bitmapRect, viewRect, ditherPaint)
    }

    /**
     * Each side is a tenth of the view, at least 2 px, so a 1080x1920 view gets a 108x192 main
     * bitmap and a 54x96 small one. The low resolution keeps each frame cheap, and the upscale
     * adds blur.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        recycleBitmaps()
        if (w <= 0 || h <= 0) return
        val mw = (w * 0.1f).toInt().coerceAtLeast(2)
        val mh = (h * 0.1f).toInt().coerceAtLeast(2)
        mainBitmap = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_8888).also {
            mainCanvas = Canvas(it)
        }
        val sw = (mw / 2).coerceAtLeast(1)
        val sh = (mh / 2).coerceAtLeast(1)
        smallBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888).also {
            smallCanvas = Canvas(it)
        }
        bitmapRect.set(0, 0, mw, mh)
        smallRect.set(0, 0, sw, sh)
        viewRect.set(0, 0, w, h)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A re-attach at the same size gets no onSizeChanged, so the bitmaps recycled on detach
        // are made again here.
        if (mainBitmap == null) onSizeChanged(width, height, width, height)
    }

    /**
     * The animation and the load are stopped before the bitmaps are recycled, so nothing draws
     * into them afterwards.
     */
    override fun onDetachedFromWindow() {
        stopAnimation()
        releaseCoverTarget()
        recycleBitmaps()
        super.onDetachedFromWindow()
    }

    /**
     * The fixed seed gives every instance the same layout. Positions and amplitudes are fractions
     * of the bitmap, radius runs from 0.55 to about 0.95 of the width, and the periods are in ms:
     * 30–60 s for drift, 24–45 s for radius and 28–50 s for alpha.
     */
    private fun createBlobs(seed: Int): List<Blob> {
        val random = Random(seed)
        return List(12) {
            Blob(
                centerX = random.nextFloat(),
                centerY = random.nextFloat(),
                radius = 0.55f + random.nextFloat() * 0.39999998f,
                frequencyX = (random.nextInt(2) + 1).toFloat(),
                frequencyY = (random.nextInt(2) + 1).toFloat(),
                phaseSinX = random.nextFloat() * (2f * PI).toFloat(),
                phaseSinY = random.nextFloat() * (2f * PI).toFloat(),
                amplitudeX = 0.12f + 0.12f * random.nextFloat(),
                amplitudeY = 0.12f + 0.12f * random.nextFloat(),
                cyclePeriod = 30000f + random.nextFloat() * 30000f,
                timeOffset = random.nextFloat() * 60000f,
                periodX = 24000f + random.nextFloat() * 21000f,
                phaseX = random.nextFloat() * (2f * PI).toFloat(),
                periodY = 28000f + random.nextFloat() * 22000f,
                phaseY = random.nextFloat() * (2f * PI).toFloat(),
            )
        }
    }

    /**
     * Filling with SRC replaces the last frame, including its alpha, before the blobs are drawn
     * over it.
     */
    private fun drawBlobs() {
        val canvas = mainCanvas ?: return
        val progress = getProgress()
        val fallbackFrom = fromColors.isEmpty()
        val fallbackTo = toColors.isEmpty()
        val baseColor = blendColor(fromColor, toColor, progress)
        canvas.drawColor(baseColor, PorterDuff.Mode.SRC)
        // Without any sampled colors only the base color is drawn
        if (fallbackFrom && fallbackTo) return
        // When only one side has colors, the blobs fade in with progress or out with 1 - progress
        // across the transition.
        val alphaMul = when {
            fallbackFrom -> progress
            fallbackTo -> 1f - progress
            else -> 1f
        }
        val w = bitmapRect.width().toFloat()
        val h = bitmapRect.height().toFloat()
        val nowMs = SystemClock.elapsedRealtime()

        for (i in blobs.indices) {
            val blob = blobs[i]
            // Time is shifted by timeOffset, wrapped to cyclePeriod and mapped to 0..2π. With a
            // 40000 ms period and a remainder of 10000, the phase is π/2.
            val sinPhase = (nowMs + blob.timeOffset.toLong()) % blob.cyclePeriod.toLong() / blob.cyclePeriod * (2f * PI).toFloat()
            // The center swings by up to its amplitude (0.12–0.24 of the bitmap), and a frequency
            // of 2 gives two swings per cycle.
            val fx = blob.centerX + blob.amplitudeX * sin((sinPhase * blob.frequencyX + blob.phaseSinX).toDouble()).toFloat()
            val fy = blob.centerY + blob.amplitudeY * sin((sinPhase * blob.frequencyY + blob.phaseSinY).toDouble()).toFloat()
            val px = fx * w
            val py = fy * h
            val breathX = nowMs % blob.periodX.toLong() / blob.periodX * (2f * PI).toFloat()
            val breathY = nowMs % blob.periodY.toLong() / blob.periodY * (2f * PI).toFloat()
            // smoothWave returns -1..1, so the radius varies by ±3% and the alpha between 0.39 and
            // 0.45 before alphaMul.
            val rawRadiusScale = smoothWave(breathX + blob.phaseX)
            val rawAlphaScale = smoothWave(breathY + blob.phaseY)
            val r = blob.radius * (1f + rawRadiusScale * 0.03f) * w
            if (r <= 0f) continue
            val baseAlpha = (0.42f + rawAlphaScale * 0.03f) * alphaMul
            val alpha = baseAlpha.coerceIn(0f, 1f)

            val blobColor = when {
                // Index i is valid because any non-empty color array holds exactly 12 entries, one
                // per blob.
                fallbackFrom || fallbackTo -> if (fallbackFrom) toColors[i] else fromColors[i]
                else -> blendColor(fromColors[i], toColors[i], progress)
            }

            // Scaling the alpha at each stop makes a blob fade to fully transparent at its radius.
            for (j in GRADIENT_POSITIONS.indices) {
                gradientColors[j] = withAlpha(blobColor, alpha * GRADIENT_ALPHAS[j])
            }

            // A new gradient is built for each blob on every frame because its center and radius
            // move.
            blobPaint.shader = RadialGradient(px, py, r, gradientColors, GRADIENT_POSITIONS, Shader.TileMode.CLAMP)
            canvas.drawCircle(px, py, r, blobPaint)
        }
        // Reset so the paint does not keep the last blob's gradient.
        blobPaint.shader = null
    }

    /**
     * On the first palette, both sides get the new colors and startTime is set 600 ms back, so
     * progress is already 1 and nothing fades. Later palettes fade from the blend now on screen,
     * so interrupting a transition does not jump.
     */
    private fun applySampledColors(sampled: List<Int>) {
        val targetArray = toColorArray(sampled)
        // The second argument is the same value as the initial fromColor and toColor.
        val targetBg = ColorExtractor.getDarkColor(sampled, -14671580)

        if (!hasContent) {
            fromColors = targetArray
            toColors = targetArray
            fromColor = targetBg
            toColor = targetBg
            startTime = SystemClock.elapsedRealtime() - 600L
            hasContent = true
        } else {
            val currentProgress = getProgress()
            fromColors = nextColors()
            fromColor = blendColor(fromColor, toColor, currentProgress)
            toColors = targetArray
            toColor = targetBg
            startTime = SystemClock.elapsedRealtime()
        }
        invalidate()
    }

    /**
     * Five sampled colors fill indices 0..11 as 0–4, 0–4, 0, 1. An empty list stays empty, and
     * drawBlobs treats that as no colors.
     */
    private fun toColorArray(sampled: List<Int>): IntArray =
        if (sampled.isEmpty()) IntArray(0) else IntArray(12) { sampled[it % sampled.size] }

    /**
     * 300 ms after startTime this gives 0.5. Before any content it is 1, so the base color is
     * shown unchanged.
     */
    private fun getProgress(): Float {
        if (!hasContent) return 1f
        return ((SystemClock.elapsedRealtime() - startTime) / 600f).coerceIn(0f, 1f)
    }

    /**
     * Snapshots the blob colors shown at this moment. copyOf gives an array that later writes to
     * the old fields cannot change.
     */
    private fun nextColors(): IntArray {
        val progress = getProgress()
        val fallbackFrom = fromColors.isEmpty()
        val fallbackTo = toColors.isEmpty()
        if (fallbackFrom || fallbackTo) {
            if (fallbackTo) return fromColors.copyOf()
            if (fallbackFrom) return toColors.copyOf()
        }
        return IntArray(12) {
            blendColor(fromColors[it], toColors[it], progress)
        }
    }

    /**
     * The field is nulled before clear, so any callback that clear triggers fails the identity
     * checks.
     */
    private fun releaseCoverTarget() {
        val target = coverTarget ?: return
        coverTarget = null
        Glide.with(this).clear(target)
    }

    /**
     * The canvases are dropped with their bitmaps, so the null checks in onDraw and mixBitmaps
     * stop drawing into recycled bitmaps.
     */
    private fun recycleBitmaps() {
        mainCanvas = null
        mainBitmap?.recycle()
        mainBitmap = null
        smallCanvas = null
        smallBitmap?.recycle()
        smallBitmap = null
    }

    /**
     * Blurs mainBitmap in place. The filtered scaling on scalePaint averages neighboring pixels on
     * each pass.
     */
    private fun mixBitmaps() {
        val mainBmp = mainBitmap ?: return
        val mainCv = mainCanvas ?: return
        val smallBmp = smallBitmap ?: return
        val smallCv = smallCanvas ?: return
        if (mainBmp.isRecycled || smallBmp.isRecycled) return
        // Each downscale-then-upscale pair further averages neighboring pixels
        // 3 passes creates a wide-reaching soft blur
        repeat(3) {
            smallCv.drawBitmap(mainBmp, bitmapRect, smallRect, scalePaint)
            mainCv.drawBitmap(smallBmp, smallRect, bitmapRect, scalePaint)
        }
    }

    /**
     * Interpolates each channel linearly and returns an opaque color. With red 0 to 200 and t
     * 0.25, red becomes 50.
     */
    private fun blendColor(from: Int, to: Int, t: Float): Int {
        if (t <= 0f) return from
        if (t >= 1f) return to
        val red = Color.red(from) + ((Color.red(to) - Color.red(from)) * t).toInt()
        val green = Color.green(from) + ((Color.green(to) - Color.green(from)) * t).toInt()
        val blue = Color.blue(from) + ((Color.blue(to) - Color.blue(from)) * t).toInt()
        return Color.rgb(red.coerceIn(0, 255), green.coerceIn(0, 255), blue.coerceIn(0, 255))
    }

    /**
     * Replaces only the alpha byte, so an alpha of 0.42 becomes 107.
     */
    private fun withAlpha(color: Int, alpha: Float): Int {
        val a = (alpha * 255f).toInt().coerceIn(0, 255)
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * Maps the sine to 0..1, applies smoothstep (3v² - 2v³) and maps back to -1..1, so the value
     * lingers near its extremes. At 0 radians the result is 0.
     */
    private fun smoothWave(radians: Float): Float {
        val value = 0.5f * (1f + sin(radians))
        return 2f * (value * value * (3f - 2f * value)) - 1f
    }

    private val blobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dithering reduces banding when the small bitmap is stretched over the view.
     */
    private val ditherPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { isDither = true }
    private val scalePaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * Reused for every blob to avoid allocating an array per blob on each frame.
     */
    private val gradientColors = IntArray(GRADIENT_POSITIONS.size)
    private val blobs = createBlobs(20260807)

    private var fromColors = IntArray(0)
    private var toColors = IntArray(0)
    /**
     * Until the first palette arrives, this color is the whole background.
     */
    private var fromColor = -14671580
    private var toColor = -14671580
    private var hasContent = false
    private var startTime = 0L

    private var mainBitmap: Bitmap? = null
    private var mainCanvas: Canvas? = null
    private var smallBitmap: Bitmap? = null
    private var smallCanvas: Canvas? = null

    private val bitmapRect = Rect()
    private val viewRect = Rect()
    private val smallRect = Rect()

    private var running = false
    private var requestedUrl: String? = null
    private var loadedUrl: String? = null
    private var coverTarget: CustomTarget<Bitmap>? = null
    private var retryCount = 0

    /**
     * Reposts itself every 50 ms while running is set, which gives about 20 redraws a second.
     */
    private val invalidateRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            invalidate()
            postDelayed(this, 50L)
        }
    }

    /**
     * Each blob's fixed motion parameters, filled once by createBlobs and read every frame by
     * drawBlobs.
     */
    private class Blob(
        val centerX: Float,
        val centerY: Float,
        val radius: Float,
        val frequencyX: Float,
        val frequencyY: Float,
        val phaseSinX: Float,
        val phaseSinY: Float,
        val amplitudeX: Float,
        val amplitudeY: Float,
        val cyclePeriod: Float,
        val timeOffset: Float,
        val periodX: Float,
        val phaseX: Float,
        val periodY: Float,
        val phaseY: Float,
    )

    companion object {
        // gradient stop params: alpha decreases from center (gradient top) to edge (gradient bottom)
        private val GRADIENT_POSITIONS = floatArrayOf(0.0f, 0.25f, 0.45f, 0.65f, 0.82f, 1.0f)
        /**
         * Each alpha pairs with the position at the same index, so both arrays must keep the same
         * length as gradientColors.
         */
        private val GRADIENT_ALPHAS = floatArrayOf(1.0f, 0.80f, 0.48f, 0.20f, 0.06f, 0.0f)
    }
}
