/*
 * A rounded text tag of two kinds: an OPTION that switches between a filled background with medium
 * weight and an outlined one with regular weight as it is selected, and an ACTION that is always
 * outlined with a fixed colour and a leading add icon. Every setter stores its value and calls
 * updateStyle, which applies the whole look from tagType and tagSelected.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res2.DrawableIds
import app.resources.ColorResources
import app.resources.SizeResources

class SelectableTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class TagType { OPTION, ACTION }

    private val unselectedTextColor: Int = ContextCompat.getColor(context, ColorResources.color_text_primary)
    private var tagType = TagType.OPTION
    /**
     * Starts equal to the unselected colour, so a selected option differs only in background and
     * weight until setSelectedTextColor is called.
     */
    private var selectedTextColor: Int = unselectedTextColor
    private val selectedBackground: GradientDrawable = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, ColorResources.color_bg_card_low))
        // Both backgrounds use a 12 dp corner radius and are kept as single instances, so
        // setSelectedBackgroundColor recolours the same drawable that updateStyle assigns.
        cornerRadius = dpToPx(12f)
    }
    private val unselectedBackground: GradientDrawable = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        setStroke(dpToPx(1f).toInt(), ContextCompat.getColor(context, ColorResources.color_divider))
        cornerRadius = dpToPx(12f)
    }

    private var tagSelected: Boolean = false

    init {
        val hPadding = dpToPx(16f).toInt()
        val vPadding = dpToPx(8f).toInt()
        setPadding(hPadding, vPadding, hPadding, vPadding)
        gravity = Gravity.CENTER
        // The dimension is already in pixels, hence the px unit, so it is not scaled a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(SizeResources.font_size_14))
        setTextColor(unselectedTextColor)

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableResources.SelectableTag)
            tagSelected = ta.getBoolean(StyleableResources.SelectableTag_tagSelected, false)
            // The integer attribute is used as an index into entries, so 0 gives OPTION and 1
            // gives ACTION.
            tagType = TagType.entries[ta.getInt(StyleableResources.SelectableTag_tagType, 0)]
            ta.recycle()
        }
        updateStyle()
    }

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    fun setSelectedBackgroundColor(color: Int) {
        selectedBackground.setColor(color)
        updateStyle()
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        updateStyle()
    }

    fun setTagSelected(checked: Boolean) {
        // Only this setter skips an unchanged value; the others always restyle.
        if (tagSelected == checked) return
        tagSelected = checked
        updateStyle()
    }

    fun setTagType(type: TagType) {
        tagType = type
        updateStyle()
    }

    private fun updateStyle() {
        when (tagType) {
            TagType.OPTION -> {
                background = if (tagSelected) selectedBackground else unselectedBackground
                typeface = if (tagSelected) Typeface.create("sans-serif-medium", Typeface.NORMAL) else Typeface.create("sans-serif", Typeface.NORMAL)
                setTextColor(if (tagSelected) selectedTextColor else unselectedTextColor)
                compoundDrawablePadding = 0
                // Clearing the compound drawables removes the add icon left by an earlier ACTION
                // style.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            TagType.ACTION -> {
                // ACTION ignores tagSelected and the custom selected colours.
                background = unselectedBackground
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                setTextColor(Color.parseColor("#8A62FF"))
                val addIcon = ContextCompat.getDrawable(context, DrawableIds.ic_tag_add)
                compoundDrawablePadding = dpToPx(4f).toInt()
                setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null)
            }
        }
    }
}
