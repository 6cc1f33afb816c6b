/*
 * A MaterialToolbar for detail pages with a centered title, zero content insets, a back button
 * that finishes the hosting Activity, and an optional hairline divider along its bottom edge.
 * Styling is read from TitleBar attributes once at construction. The title size is kept in a field
 * and pushed onto the toolbar's title TextView after construction and on every setTitle call.
 */
package com.xiaomi.mico.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.appbar.MaterialToolbar
import app.res2.ColorRes
import app.res2.Dimens
import app.res2.DrawableIds
import app.res2.StyleableIds

/**
 * 详情页标题
 */
class DetailTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialToolbar(context, attrs, defStyleAttr) {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.divider_color)
    }
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    /**
     * Divider thickness is 0.3 dp converted to pixels, e.g. about 0.9 px at density 3.
     */
    private val dividerHeight = dpToPx(0.3f)
    private var titleSize = resources.getDimension(Dimens.major_text_size)
    private var hasDivider: Boolean = false

    init {
        setMinimumHeight(resources.getDimensionPixelSize(Dimens.common_title_bar_height))
        isTitleCentered = true
        setContentInsetsRelative(0, 0)
        setContentInsetStartWithNavigation(0)
        setTitleTextColor(ContextCompat.getColor(context, ColorRes.major_text_color))
        // ViewGroups skip onDraw by default; without this the divider would never be painted.
        setWillNotDraw(false)
        readAttributes(context, attrs)
        // A title set from XML by the parent constructor got no size yet, so apply it now.
        applyTitleSize()
        // 统一设置左侧返回按钮点击事件
        setNavigationOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    /**
     * 将标题字号设置到显示标题的第一个TextView上
     */
    private fun applyTitleSize() {
        val childs = children
        // Finds the title view by comparing its text with the current title; if no child TextView
        // matches, nothing is resized.
        childs.filterIsInstance<TextView>().firstOrNull {
            it.text == title
        }?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without XML attributes this returns early, so the settings below, such as the back icon,
        // are not applied and the divider stays off.
        if (attrs == null) return
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.TitleBar, 0, 0)

        // 背景
        val bgResId = ta.getResourceId(StyleableIds.TitleBar_tb_bg, 0)
        // 标题颜色
        val titleColor = ta.getColor(
            StyleableIds.TitleBar_tb_title_color,
            ContextCompat.getColor(context, ColorRes.major_text_color)
        )
        // 返回icon
        val leftIcon =
            ta.getResourceId(StyleableIds.TitleBar_tb_left_icon, DrawableIds.secondary_back)
        // 是否显示底部分割线
        hasDivider = ta.getBoolean(StyleableIds.TitleBar_tb_has_divider, false)
        // 标题高度
        val barHeight = ta.getDimensionPixelSize(StyleableIds.TitleBar_tb_bar_height, -1)
        // 标题字号
        val size = ta.getDimensionPixelSize(StyleableIds.TitleBar_tb_title_size, -1)

        // The -1 defaults mark an unset height or size; only positive values override the common
        // bar height and the major text size.
        if (barHeight > 0) {
            setMinimumHeight(barHeight)
        }
        if (size > 0) {
            titleSize = size.toFloat()
        }

        if (bgResId != 0) {
            setBackgroundResource(bgResId)
        }
        setTitleTextColor(titleColor)

        // Whenever attributes exist an icon is set, falling back to the secondary back drawable.
        setNavigationIcon(leftIcon)

        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasDivider) {
            // The rectangle lies inside the view's bottom edge, so the divider overlaps content
            // rather than adding height.
            canvas.drawRect(
                0f,
                height.toFloat() - dividerHeight,
                width.toFloat(),
                height.toFloat(),
                dividerPaint
            )
        }
    }

    fun setDividerColor(@ColorInt color: Int) {
        dividerPaint.color = color
        invalidate()
    }

    fun setDividerVisible(visible: Boolean) {
        if (hasDivider != visible) {
            hasDivider = visible
            invalidate()
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Toolbar may create the title TextView inside super.setTitle, so the size is applied
        // afterwards.
        super.setTitle(title)
        // 需要设置到TextView上
        applyTitleSize()
    }

}
