/*
 * A styled button that takes one of three types from the `buttonType` XML attribute or from the
 * `type` property. Each type picks a background drawable and a text color list, and disabled
 * buttons get a lower background alpha. Every style change goes through applyStyle followed by
 * updateAlpha: setting a new background replaces the drawable, so its alpha must be set again
 * afterwards.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

abstract class BaseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    enum class Type(val value: Int) {
        PRIMARY(0),
        SECONDARY(1),
        DESTRUCTIVE(2);

        companion object {
            fun fromValue(value: Int): Type {
                // Unknown attribute values fall back to PRIMARY, so 5 gives PRIMARY.
                return entries.find { it.value == value } ?: PRIMARY
            }
        }
    }

    private lateinit var currentType: Type

    /**
     * backgroundResFor and textColorResFor are open and run here during base construction, so
     * subclass overrides must not read subclass properties.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, StyleableResources.BaseButton, defStyleAttr, 0)
        val typeValue = a.getInt(StyleableResources.BaseButton_buttonType, Type.PRIMARY.value)
        currentType = Type.fromValue(typeValue)
        a.recycle()

        isAllCaps = false

        applyStyle()
        updateAlpha()
    }

    var type: Type
        get() = currentType
        set(value) {
            // Setting the current type again skips the restyle.
            if (currentType == value) {
                return
            }
            currentType = value
            applyStyle()
            updateAlpha()
        }

    protected open fun backgroundResFor(type: Type): Int {
        return when (type) {
            Type.PRIMARY -> DrawableRes.bg_base_button_primary
            Type.SECONDARY -> DrawableRes.bg_base_button_secondary
            Type.DESTRUCTIVE -> DrawableRes.bg_base_button_destructive
        }
    }

    protected open fun textColorResFor(type: Type): Int {
        return when (type) {
            Type.PRIMARY -> ButtonTextColorRes.selector_base_button_text_primary
            Type.SECONDARY -> ButtonTextColorRes.selector_base_button_text_secondary
            Type.DESTRUCTIVE -> ButtonTextColorRes.selector_base_button_text_destructive
        }
    }

    private fun applyStyle() {
        setBackgroundResource(backgroundResFor(currentType))
        // Mutate background drawable to avoid shared state
        background = background?.mutate()
        val colors = ContextCompat.getColorStateList(context, textColorResFor(currentType))
        setTextColor(colors)
    }

    /**
     * Only the background's alpha changes; the text color list handles the disabled look of the
     * text.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateAlpha()
    }

    private fun updateAlpha() {
        // setEnabled is overridden, so a call made while the superclass is still being constructed
        // reaches this method before init has assigned currentType.
        if (!::currentType.isInitialized) return
        val bg = background ?: return
        val alpha = if (isEnabled) {
            255
        } else {
            when (currentType) {
                Type.PRIMARY -> 77  // 30% of 255
                Type.SECONDARY, Type.DESTRUCTIVE -> 153  // 60% of 255
            }
        }
        bg.alpha = alpha
    }
}
