/*
 * Works with FlutterHostActivityDialog. The dialog registers this listener on its decor view after
 * its root layout exists. The listener measures the gap with FlutterHostActivity.computeGapBelow
 * and unregisters itself through dialog.removeLayoutListener, which the dialog's onDestroy also
 * calls.
 */
package com.xiaomi.mico.flutter.container

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.diagnostics.LogChannels

/**
 * FlutterHostActivityDialog 专用 layout 监听器。
 *
 * 当根布局未填满 decorView 时，把根布局高度强制设为 decorView 的高度；
 * 填满后自行移除监听。
 */
class DialogLayoutListener(
    private val decorView: View,
    private val rootLayout: FrameLayout,
    private val dialog: FlutterHostActivity.FlutterHostActivityDialog,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Before the first layout pass one of the heights is 0. Returning here keeps the listener
        // registered for a later pass.
        if (decorView.height <= 0 || rootLayout.height <= 0) {
            return
        }
        val gapBelow = FlutterHostActivity.computeGapBelow(dialog, rootLayout)
        val decorH = decorView.height
        // 容器未填满 decor (底部存在间距或高度不足)，且布局高度尚未设为 decor 高度。
        if ((gapBelow > 0 || rootLayout.height < decorH - 1) &&
            rootLayout.layoutParams.height != decorH
        ) {
            rootLayout.layoutParams = rootLayout.layoutParams.apply { height = decorH }
            rootLayout.requestLayout()
            LogChannels.flutterLogger.info("FlutterHostActivityDialog cover fix: rootH=${rootLayout.height} decorH=$decorH gapBelow=$gapBelow")
        }
        // "Filled" allows 1px of tolerance. For example, decorH 2400 with rootH 2399 and gapBelow
        // 0 counts as done, so the listener is removed.
        if (gapBelow <= 0 && rootLayout.height >= decorH - 1) {
            dialog.removeLayoutListener(decorView)
        }
    }
}
