package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A small variant of [BaseButton].
 */
class SmallButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseButton(context, attrs, defStyleAttr)
