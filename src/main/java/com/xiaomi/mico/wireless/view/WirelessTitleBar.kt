/*
 * Builds a title bar in code as a FrameLayout holding an icon button pinned to the start edge and
 * a single-line centered title, both sized from shared dimension resources. The initial
 * background, title text, title color, icon visibility and icon come from TitleBar styled
 * attributes, read once during construction. A window-insets listener adds the status-bar inset to
 * the top padding and the minimum height, so the content sits below the status bar. Callers can
 * then change the icon, the title text and the icon's click handler through the public setters.
 */
package com.xiaomi.mico.wireless.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.res2.Dimens
import app.res2.DrawableIds
import app.res2.StyleableIds
import com.xiaomi.mico.utils.setDebouncedClickListener

/**
 * 无线功能详情页的自定义 TitleBar 组件。
 * 居中标题 + 左侧图标按钮。
 */
class WirelessTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Laid out with the icon-width dimension as its width and the full bar height as its height.
     */
    private val backButton = ImageView(context)
    private val tvTitle = TextView(context)

    private fun doOnClick(block: () -> Unit, view: View) {
        block()
    }

    init {
        val titleBarHeight = resources.getDimensionPixelSize(Dimens.common_title_bar_height)
        val titleBarIconWidth = resources.getDimensionPixelSize(Dimens.common_title_bar_icon_width)

        // Base height without insets; the insets listener later raises it by the status-bar inset.
        minimumHeight = titleBarHeight

        // 1. 设置返回按钮（纯图标）
        // 宽度为图标宽度，高度为标题栏高度，scaleType 为 CENTER
        backButton.scaleType = ImageView.ScaleType.CENTER
        val backParams = LayoutParams(
            titleBarIconWidth,
            titleBarHeight,
            Gravity.START or Gravity.CENTER_VERTICAL,
        )
        addView(backButton, backParams)

        // 2. 设置标题文本
        val tvTitleParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
        addView(tvTitle, tvTitleParams)

        // 3. 设置样式
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.major_text_size))
        tvTitle.gravity = Gravity.CENTER
        tvTitle.isSingleLine = true

        // Attributes missing from XML use defaults: title color black, back icon shown, and the
        // light back action icon.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.TitleBar)
        val bgRes = ta.getResourceId(StyleableIds.TitleBar_tb_bg, 0)
        val titleText = ta.getString(StyleableIds.TitleBar_tb_title)
        val titleColor = ta.getColor(StyleableIds.TitleBar_tb_title_color, Color.BLACK)
        val hasBack = ta.getBoolean(StyleableIds.TitleBar_tb_has_back, true)
        val leftIconRes = ta.getResourceId(StyleableIds.TitleBar_tb_left_icon, DrawableIds.mico_miuix_action_icon_back_light)
        ta.recycle()

        // A resource id of 0 means no tb_bg was given, so any existing background is left
        // unchanged.
        if (bgRes != 0) {
            setBackgroundResource(bgRes)
        }
        tvTitle.text = titleText
        tvTitle.setTextColor(titleColor)
        if (hasBack) {
            setLeftIconWithPadding(leftIconRes)
        } else {
            backButton.visibility = GONE
        }

        // 根据窗口 insets 调整顶部内边距和最小高度
        val basePaddingTop = paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(paddingLeft, basePaddingTop + topInset, paddingRight, paddingBottom)
            v.minimumHeight = titleBarHeight + topInset
            insets
        }
    }

    /**
     * 内部工具函数：dp 转 px
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * 设置左侧图标资源及其左内边距
     */
    fun setLeftIconWithPadding(@DrawableRes resId: Int) {
        backButton.setImageResource(resId)
        // 图标左内边距 15dp
        backButton.setPadding(dpToPx(15), 0, 0, 0)
    }

    fun setOnLeftIconClickListener(listener: () -> Unit) {
        // The constructor sets no click handler on the icon, so taps do nothing until this is
        // called.
        backButton.setDebouncedClickListener { doOnClick(listener, it) }
    }

    fun setTitle(@StringRes textResId: Int) {
        // Overrides any tb_title text read from XML in the constructor.
        tvTitle.setText(textResId)
    }
}
