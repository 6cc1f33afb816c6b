package com.xiaomi.mico.opbar

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.reflect.Field

internal object FragmentContainerAccessor {
    // Fragment.mContainer is not public, so it is written through reflection
    private val containerField: Field by lazy {
        Fragment::class.java.getDeclaredField("mContainer").apply {
            isAccessible = true
        }
    }

    fun Fragment.keepContainer(value: ViewGroup) {
        containerField.set(this, value)
    }
}
