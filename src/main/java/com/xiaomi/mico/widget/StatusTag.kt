/*
 * Draws a pill-shaped tag with an optional icon followed by text, laid out in a horizontal row and
 * centred vertically. At construction it reads size, type, text and icon from XML attributes, then
 * applyStyle sets padding, icon size and text size from Size, and colours from Type. setSize and
 * setType store the new value and rerun applyStyle, so the look always reflects both fields
 * together. The icon stays hidden until an icon resource is set or setIconVisible(true) is called.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import app.resources.SizeResources

class StatusTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val text: TextView
    private var size = Size.SMALL
    private var type = Type.DEFAULT

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // While GONE, the icon takes no space, so the text sits at the start of the padding.
        icon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            visibility = View.GONE
        }
        addView(icon)

        text = TextView(context).apply {
            gravity = Gravity.CENTER
        }
        addView(text)

        attrs?.let { attributes ->
            val typedArray = context.obtainStyledAttributes(attributes, StyleableResources.StatusTag)
            // The attribute is used as an index into Size.entries, so MEDIUM is 0 and SMALL is 1,
            // and the default of 1 gives SMALL. An index outside 0..1 throws
            // IndexOutOfBoundsException, and reordering the enum changes what existing XML values
            // mean.
            val sizeIndex = typedArray.getInt(StyleableResources.StatusTag_statusTagSize, 1)
            size = Size.entries[sizeIndex]
            // Works like size: 0, the default, gives DEFAULT, and only 0 to 2 are valid.
            val typeIndex = typedArray.getInt(StyleableResources.StatusTag_statusTagType, 0)
            type = Type.entries[typeIndex]
            val textValue = typedArray.getString(StyleableResources.StatusTag_statusTagText)
            val iconRes = typedArray.getResourceId(StyleableResources.StatusTag_statusTagIcon, 0)
            typedArray.recycle()

            // Missing or empty text leaves the TextView's text unchanged.
            if (textValue.isNullOrEmpty().not()) {
                text.text = textValue
            }

            if (iconRes != 0) {
                setIcon(iconRes)
            }
        }

        // This runs after the attributes are read, so XML size and type replace the field defaults
        // before the first style is applied.
        applyStyle()
    }

    fun setIcon(iconRes: Int) {
        // Setting an icon also shows it, even if setIconVisible(false) was called earlier.
        icon.setImageResource(iconRes)
        icon.visibility = View.VISIBLE
    }

    fun setIconVisible(visible: Boolean) {
        icon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSize(size: Size) {
        this.size = size
        applyStyle()
    }

    fun setText(newText: CharSequence) {
        text.text = newText
        // Empty text is hidden, so an icon-only tag keeps no blank text area.
        text.visibility = if (newText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setType(type: Type) {
        this.type = type
        applyStyle()
    }

    private fun applyStyle() {
        // Values are dp scaled to px and then truncated. At density 2.75, SMALL gives 16px side
        // padding (6 × 2.75 = 16.5), 11px vertical padding and a 38px icon (14 × 2.75 = 38.5).
        val density = resources.displayMetrics.density
        when (size) {
            Size.SMALL -> {
                val sidePadding = (6 * density).toInt()
                val verticalPadding = (4 * density).toInt()
                setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding)
                val iconSize = (14 * density).toInt()
                icon.layoutParams = LayoutParams(iconSize, iconSize)
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            Size.MEDIUM -> {
                val sidePadding = (8 * density).toInt()
                val verticalPadding = (4 * density).toInt()
                setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding)
                val iconSize = (16 * density).toInt()
                icon.layoutParams = LayoutParams(iconSize, iconSize)
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
        }

        val background = GradientDrawable().apply {
            // GradientDrawable limits the radius to half the shorter side, so this large value
            // gives fully rounded ends at any height.
            cornerRadius = 999 * density
        }

        // Type styling runs after size styling, so INFO's padding and text size replace those set
        // by Size.
        when (type) {
            Type.DEFAULT -> {
                background.setColor(ContextCompat.getColor(context, ColorResources.color_bg_card_low))
                val primaryColor = ContextCompat.getColor(context, ColorResources.color_text_secondary)
                text.setTextColor(primaryColor)
                icon.alpha = 1f
                text.alpha = 1f
                icon.setColorFilter(primaryColor)
            }
            Type.INVERTED -> {
                // A translucent white background, with text and icon drawn white at 60% alpha.
                background.setColor(Color.parseColor("#29FFFFFF"))
                text.setTextColor(Color.WHITE)
                icon.alpha = 0.6f
                text.alpha = 0.6f
                icon.setColorFilter(Color.WHITE)
            }
            Type.INFO -> {
                // INFO uses fixed dimension resources: zero vertical padding plus a minimum height
                // instead of the size-based padding.
                val horizontalPadding = resources.getDimensionPixelSize(SizeResources.gap_4)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                minimumHeight = resources.getDimensionPixelSize(SizeResources.gap_20)
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(SizeResources.font_size_12))
                background.setColor(ContextCompat.getColor(context, ColorResources.azure_500_alpha_15))
                val infoColor = ContextCompat.getColor(context, ColorResources.azure_500)
                text.setTextColor(infoColor)
                icon.alpha = 1f
                text.alpha = 1f
                icon.setColorFilter(infoColor)
            }
        }

        // A fresh drawable is built on each call and replaces the previous background.
        setBackground(background)
    }

    /**
     * Declaration order is the XML attribute value, so MEDIUM must stay 0 and SMALL 1.
     */
    enum class Size {
        MEDIUM,
        SMALL
    }

    enum class Type {
        DEFAULT,
        INVERTED,
        INFO
    }
}
