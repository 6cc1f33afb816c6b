/*
 * Turns action-bar overlay-mask changes into a floating-state change on the given view, animated
 * as configured; the resize and expand-state callbacks do nothing.
 */
package com.xiaomi.mico.devicemgmt

import android.view.View
import floating.FloatingEffects
import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.ActionBarTransitionListener

internal class ActionBarOverlayMaskListener(
    private val view: View,
    private val animated: Boolean,
    private val fragment: DeviceTabFragment,
    private val bar: ActionBar
) : ActionBarTransitionListener {
    override fun onActionBarResizing(offset: Int, fraction: Float, height: Int) = Unit
    override fun onExpandStateChanged(state: Int) = Unit
    override fun onOverlayMaskStateChanged(masked: Boolean) {
        val targetView = view
        // Floating is the inverse of masked: an unmasked bar sets the view floating, and a masked
        // bar clears it.
        val floating = !masked
        FloatingEffects.setFloatingStateAnimated(
            targetView,
            floating,
            animated,
            DeviceTabFragment.checkActionBarButtonMaterial(fragment, bar)
        )
    }
}
