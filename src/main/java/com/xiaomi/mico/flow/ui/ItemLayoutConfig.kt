/*
 * Supplies shared pixel sizes for laying out flow items. Most values are read from the
 * application's dimension resources or display metrics through `by lazy`, so each is computed once
 * on first read and then kept. A few values are derived from other lazy values, so reading them
 * first triggers those reads. Title line bottoms come from measuring a throwaway StaticLayout at
 * the title text size. The title line count for a UI type comes from its focus enum.
 */
package com.xiaomi.mico.flow.ui

import android.graphics.Typeface
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.util.SparseArray
import app.res2.Dimens
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.flow.config.UiTypeFocusEnum
import com.xiaomi.mico.flow.model.UiType

object ItemLayoutConfig {
    /**
     * Each lazy value calls AppContext.requireApplication() on first read, so it must not be read
     * before the application is available.
     */
    val blockClipPadding by lazy { computeBlockClipPadding() }
    val screenWidth by lazy { computeScreenWidth() }
    private val screenHeight by lazy { computeScreenHeight() }
    val horizontalPadding by lazy { computeHorizontalPadding() }
    val rankHorizontalPadding by lazy { computeRankHorizontalPadding() }
    val verticalPadding by lazy { computeVerticalPadding() }
    val verticalPaddingTop by lazy { computeVerticalPaddingTop() }
    val verticalPaddingBottom by lazy { computeVerticalPaddingBottom() }
    val verticalPaddingTotal by lazy { computeVerticalPaddingTotal() }
    val size9dp by lazy { computeSize9dp() }
    val size10dp by lazy { computeSize10dp() }
    val spacePadding by lazy { computeSpacePadding() }
    val titleSize by lazy { computeTitleSize() }
    private val lineBottoms by lazy { computeLineBottoms() }
    val screenWidthRatio by lazy { computeScreenWidthRatio() }
    val posterRadius by lazy { computePosterRadius() }

    /**
     * Reads bottoms cached for keys 1 to 3, so `lines` is clamped into that range: 0 or less gives
     * 0, and 5 gives the bottom of the third line.
     */
    fun getLineBottom(lines: Int): Int {
        if (lines <= 0) {
            return 0
        }
        if (lines > 3) {
            return lineBottoms.get(3)!!
        }
        return lineBottoms.get(lines)!!
    }

    /**
     * Looks up the UiTypeFocusEnum entry whose focusEnum equals the item's. If no entry matches,
     * it falls back to CENTER, which yields one line.
     */
    fun getTitleLineCount(uiType: UiType): Int = when (UiTypeFocusEnum.entries.find { typeEnum -> typeEnum.focusEnum == uiType.focusEnum } ?: UiTypeFocusEnum.CENTER) {
        UiTypeFocusEnum.CENTER, UiTypeFocusEnum.LEFT_SINGLE -> 1
        UiTypeFocusEnum.LEFT_DOUBLE -> 2
        UiTypeFocusEnum.NO_TITLE -> 0
    }
}

private fun computeBlockClipPadding(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.block_horizontal_clip_padding)

private fun computeScreenWidth(): Int = AppContext.requireApplication().resources.displayMetrics.widthPixels

private fun computeScreenHeight(): Int = AppContext.requireApplication().resources.displayMetrics.heightPixels

private fun computeHorizontalPadding(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_horizontal_padding)

private fun computeRankHorizontalPadding(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_horizontal_padding_rank_v2)

private fun computeVerticalPadding(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_vertical_padding)

private fun computeVerticalPaddingTop(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_vertical_padding_top)

private fun computeVerticalPaddingBottom(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_vertical_padding_bottom)

/**
 * Reading this first forces both the top and bottom padding lazies to resolve.
 */
private fun computeVerticalPaddingTotal(): Int = ItemLayoutConfig.verticalPaddingTop + ItemLayoutConfig.verticalPaddingBottom

private fun computeSize9dp(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.size_v3_9dp)

private fun computeSize10dp(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.size_v3_10dp)

private fun computeSpacePadding(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_space_padding)

/**
 * Reads a pixel size, rounded to an int, then converts it to Float for use as a paint text size.
 */
private fun computeTitleSize(): Float = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_title_size).toFloat()

/**
 * Builds a layout only for measuring line positions. The paint uses the medium sans-serif face
 * that titles are measured with.
 */
private fun createMultiLineLayout(lineSpacing: Float, textSize: Float): StaticLayout {
    val paint = TextPaint().apply {
        this.textSize = textSize
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
    // Ten characters are laid out with a layout width of 1 pixel, so every character wraps onto
    // its own line and each line is one text line high. The line spacing is added as extra space
    // with a multiplier of 1.
    return StaticLayout.Builder.obtain("一二三四五六七八九十", 0, 10, paint, 1)
        .setLineSpacing(lineSpacing, 1f)
        .let { builder ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) builder.setUseLineSpacingFromFallbacks(true) else builder
        }
        .build()
}

// Bottom offsets of the first three lines of title text, measured on a one-character-wide layout.
private fun computeLineBottoms(): SparseArray<Int> {
    val layout = createMultiLineLayout(0f, ItemLayoutConfig.titleSize)
    return SparseArray<Int>().apply {
        // Key i holds the bottom of layout line i - 1, so key 1 is the first line's bottom.
        for (i in 1 until 4) {
            put(i, layout.getLineBottom(i - 1))
        }
    }
}

/**
 * Scales against a fixed 360 divisor: for example, a width of 1080 px gives 3.0.
 */
private fun computeScreenWidthRatio(): Float = ItemLayoutConfig.screenWidth.toFloat() / 360f

private fun computePosterRadius(): Int = AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.item_poster_radius)
