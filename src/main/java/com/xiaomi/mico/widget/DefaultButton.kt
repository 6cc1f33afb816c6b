/*
 * Button whose background depends only on its type, with one drawable each for primary, secondary
 * and destructive.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet

class DefaultButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButton(context, attrs, defStyleAttr) {

    /**
     * The when has no else branch, so every Type value must map to a drawable here.
     */
    override fun backgroundResFor(type: Type): Int {
        return when (type) {
            Type.PRIMARY -> DrawableResources.bg_default_button_primary
            Type.SECONDARY -> DrawableResources.bg_default_button_secondary
            Type.DESTRUCTIVE -> DrawableResources.bg_default_button_destructive
        }
    }

}
