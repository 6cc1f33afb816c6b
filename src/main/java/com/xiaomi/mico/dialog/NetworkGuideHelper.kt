/*
 * Shows a bottom-sheet guide for adding a device, only when the current home has no devices.
 * tryShow checks the activity's state and the device list, and a weak reference stops a second
 * sheet while one is showing. showDialog wires each clickable view to a stats event and a
 * dismissal, with one also opening the device-scan route.
 */
package com.xiaomi.mico.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.WindowManager
import app.dialog.MarginBottomSheetDialog
import app.router.uri.openUri
import app.stats2.StatsReporter
import app.ui.binding2.CardItemBinding
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.stat.StatKey
import logging.logger
import java.lang.ref.WeakReference

object NetworkGuideHelper {

    /**
     * Weak so this singleton does not keep the dialog, and through it the activity, alive; cleared
     * on dismiss.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    @JvmStatic
    fun tryShow(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false

        // 仅在当前家庭没有设备时展示
        val devices = MicoFactory.getDeviceRepositoryProvider().getCurrentHomeDevices()
        "NetworkGuideHelper".logger().debug("intercept getCurrentHomeDevices size: " + devices?.size)
        // A null device list counts as empty, so the guide is shown.
        if (!devices.isNullOrEmpty()) return false

        // Returns true without a new report or dialog while an earlier sheet is still on screen.
        if (dialogRef?.get()?.isShowing == true) return true

        trackShow()
        showDialog(activity)
        return true
    }

    private fun showDialog(activity: Activity) {
        val binding = CardItemBinding.inflate(LayoutInflater.from(activity))
        val dialog = MarginBottomSheetDialog(activity)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener { dialogRef = null }
        bindClickListeners(activity, dialog, binding)
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            "NetworkGuideHelper".logger().error("show network guide dialog failed", e)
            return
        }
        // Set only after show succeeds, so a BadTokenException leaves no reference behind.
        dialogRef = WeakReference(dialog)
    }


    private fun bindClickListeners(activity: Activity, dialog: Dialog, binding: CardItemBinding) {
        binding.cardView.setOnClickListener { trackClick("close"); dialog.dismiss() }
        binding.subtitleText.setOnClickListener {
            trackClick("right_add")
            dialog.dismiss()
            activity.openUri("mico://provisioning/scan_device")
        }
        binding.titleText.setOnClickListener { trackClick("reject_add"); dialog.dismiss() }
        // Cancel fires on back press and outside taps, reported as "close"; the click paths call
        // dismiss, which does not trigger this listener.
        dialog.setOnCancelListener { trackClick("close") }
    }

    private fun trackShow() {
        StatsReporter.showDialog("12.4", StatKey.DIALOG_SHOW.key, "network_guide_popup", null)
    }

    private fun trackClick(button: String) {
        StatsReporter.clickDialog("12.4", StatKey.DIALOG_CLICK.key, "network_guide_popup", null, button)
    }
}
