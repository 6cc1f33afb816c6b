/*
 * Builds a BottomNavigator whose context is first passed through RtlContextWrapper.wrapForRtl, so
 * every constructor overload gets the wrapped context.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet
import miuix.bottomnavigation.BottomNavigator

open class LtrBottomNavigator
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomNavigator(RtlContextWrapper.wrapForRtl(context), attrs, defStyleAttr)
