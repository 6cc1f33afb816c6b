/*
 * Shows a prompt asking the user to turn on Wi-Fi, and can open the system settings to do it.
 * showSwitchGuide checks the activity and the Wi-Fi state, skips if a prompt is already up for the
 * same activity, builds the dialog through createMiuiDialog and buildWifiDisabledDialog, then
 * records weak references to the dialog and its activity. Those two references are the shared
 * state: isDialogShowingFor reads them and onDialogDismissed clears them, so a new prompt is
 * allowed once the old one closes. openWifiSettings tries a list of settings actions in order and
 * stops at the first one that launches.
 */
package com.xiaomi.mico.provisioning.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.widget.createMiuiDialog
import common.StringRes
import app.upload.AppLogger
import miuix.appcompat.app.AlertDialog
import java.lang.ref.WeakReference

/**
 * 引导用户开启 WiFi 的弹窗逻辑。
 */
object WifiSwitchGuide {

    /**
     * Weak, so this singleton does not hold the activity strongly; it is set together with
     * dialogRef in showSwitchGuide and cleared together with it on dismiss.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * 当 [activity] 已经有引导弹窗时避免重复展示弹窗。
     */
    private fun isDialogShowingFor(activity: Activity?): Boolean {
        val dialog = dialogRef?.get() ?: return false
        if (!dialog.isShowing) return false
        val boundActivity = activityRef?.get() ?: return false
        val isDestroyed = boundActivity.isFinishing || boundActivity.isDestroyed
        // Identity comparison: a prompt still showing for a different activity does not block this
        // one.
        return boundActivity === activity && !isDestroyed
    }

    /**
     * 构建「Wi-Fi 未开启」引导弹窗构造器
     */
    private fun buildWifiDisabledDialog(
        onCancelled: (() -> Unit)?,
        onGoEnableWifi: (() -> Unit)?,
        activity: Activity?,
        builder: AlertDialog.Builder,
    ) {
        builder.setTitle(StringRes.common_hint)
        builder.setMessage(ProvisioningStringIds.provisioning_wifi_not_enabled_message)
        builder.setNegativeButton(StringRes.common_cancel) { _, _ -> onCancelled?.invoke() }
        // The caller's callback runs before the settings screen is opened.
        builder.setPositiveButton(ProvisioningStringIds.provisioning_go_enable_wifi) { _, _ ->
            onGoEnableWifi?.invoke()
            openWifiSettings(activity)
        }
        builder.setCancelable(false)
    }

    /**
     * 弹窗关闭时的回调
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        AppLogger.info("WifiSwitchGuide wifi switch guide dialog dismissed")
        dialogRef = null
        activityRef = null
    }

    fun openWifiSettings(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val intentTargets = listOfNotNull(
            Settings.Panel.ACTION_INTERNET_CONNECTIVITY.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q },
            Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_SETTINGS
        )
        // Each action is tried in turn. A launch that throws, such as when no activity handles the
        // intent, is logged and the next action is tried. If every action fails, nothing else
        // happens.
        for (action in intentTargets) {
            try {
                activity.startActivity(Intent(action))
                AppLogger.info("WifiSwitchGuide open settings success: $action")
                return
            } catch (e: Exception) {
                AppLogger.error("WifiSwitchGuide open settings failed: $action, ${e.message}")
            }
        }
    }

    /**
     * 展示引导弹窗：
     * - Wi-Fi 已开启：不展示，直接返回 false
     * - Wi-Fi 未开启：展示提示弹窗；点击前往开启按钮后跳转系统设置
     */
    fun showSwitchGuide(
        activity: Activity?,
        onCancelled: (() -> Unit)?,
        onGoEnableWifi: (() -> Unit)?
    ): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false

        // Returns false both when no prompt is needed and when one could not be shown, so the
        // result alone cannot tell these cases apart.
        if (ProvisioningUtil.isWifiEnabled(activity)) {
            return false
        }

        if (isDialogShowingFor(activity)) {
            AppLogger.info("WifiSwitchGuide wifi switch guide dialog already showing, skip")
            return false
        }

        val dialog = activity.createMiuiDialog {
            buildWifiDisabledDialog(onCancelled, onGoEnableWifi, activity, this)
        }

        if (dialog == null) {
            return false
        }
        dialog.setOnDismissListener { dialogInterface -> onDialogDismissed(dialogInterface) }
        dialogRef = WeakReference(dialog)
        activityRef = WeakReference(activity)
        AppLogger.info("WifiSwitchGuide wifi disabled, show switch guide dialog")
        dialog.show()
        return true
    }

    private var dialogRef: WeakReference<AlertDialog>? = null


}
