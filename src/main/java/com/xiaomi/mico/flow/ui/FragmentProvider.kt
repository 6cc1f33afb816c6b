/*
 * Function0 that always returns the fragment it was built with.
 */
package com.xiaomi.mico.flow.ui

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
