/*
 * Returns the fragment it was built with, for use as the owner producer.
 */
package com.xiaomi.mico.devicemgmt

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    public override fun invoke(): Fragment {
        return thisViewModels
    }
}
