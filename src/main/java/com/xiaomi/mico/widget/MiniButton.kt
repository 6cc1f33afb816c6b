/*
 * Defines MiniButton as a BaseButton subclass with no added behaviour, forwarding constructor
 * arguments unchanged.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet

class MiniButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButton(context, attrs, defStyleAttr)
