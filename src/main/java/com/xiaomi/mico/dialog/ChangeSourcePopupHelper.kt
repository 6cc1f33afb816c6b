/*
 * Decides whether to offer the user a switch of music source, shows that offer, and acts on the
 * answer. check is gated by a configured interval and a stored last-shown time, then asks the
 * server in a coroutine and, if a target source comes back, pushes a dialog entry to
 * DialogManager. Every exit from check calls finishHighPriorityCheckAsync. showPopup builds the
 * confirmation dialog and records the show time that gates later checks; its confirm button runs
 * requestSwitchMusicSource.
 */
package com.xiaomi.mico.dialog

import android.app.Activity
import android.content.Context
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.widget.showMiuiDialog
import app.api.MusicCollectApi
import app.api.OperationConfigApi
import app.stats2.StatsReporter
import logging.logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChangeSourcePopupHelper {

    @JvmStatic
    fun check(context: Context) {
        val appConfig = AppConfigMgr.appConfig
        val intervalHours = appConfig.changeSourcePopupIntervalHours
        "ChangeSourcePopup".logger().debug("intervalHours=$intervalHours")
        // A zero or negative interval turns the popup off; the check is still finished before
        // returning, as on every other exit.
        if (intervalHours <= 0) {
            DialogManager.finishHighPriorityCheckAsync()
            return
        }

        // The default of 0 lets a never-shown popup pass the interval test, since the elapsed time
        // is then the whole current epoch time.
        val lastShownTime = PreferenceUtils.getLong2(context, "change_source_popup_last_shown_time", 0L)
        // Long literals make the product Long, so a large hour count does not wrap as Int math
        // would; 24 hours gives 86,400,000 ms.
        val intervalMillis = intervalHours * 60L * 60L * 1000L
        if (System.currentTimeMillis() - lastShownTime < intervalMillis) {
            DialogManager.finishHighPriorityCheckAsync()
            return
        }

        // Marked only after both local gates pass; every branch of the coroutine below, including
        // the catch, finishes the check on Main.
        DialogManager.markHighPriorityChecking()
        CoroutineScopes.INSTANCE.mainScope.launchInScope {
            try {
                val service = ApiManager.getInstance().getService(OperationConfigApi::class.java)
                val result = service.checkMusicSource().data
                // A target is used only when needPopup is exactly true; null data, false or an
                // empty targetCp fall to the else branch and show nothing.
                val targetCp = if (result?.needPopup == true) result.targetCp else null
                if (!targetCp.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        DialogManager.pushDialog(
                            1,
                            "CHANGE_SOURCE_POPUP",
                            targetCp,
                            null
                        )
                        DialogManager.finishHighPriorityCheckAsync()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        DialogManager.finishHighPriorityCheckAsync()
                    }
                }
            } catch (e: Exception) {
                "ChangeSourcePopup".logger().error("musicSourceCheck error", e)
                withContext(Dispatchers.Main) {
                    DialogManager.finishHighPriorityCheckAsync()
                }
            }
        }
    }

    /** 重置弹窗展示时间 */
    @JvmStatic
    fun resetLastShownTime(context: Context) {
        // Writing 0 makes the next check pass the interval test at once, as if the popup had never
        // been shown.
        PreferenceUtils.putLong2(context, "change_source_popup_last_shown_time", 0L)
    }

    private fun recordShownTime(context: Context) {
        // Only showPopup writes the real time, so the interval counts from when the dialog was
        // displayed, not from when check ran.
        PreferenceUtils.putLong2(context, "change_source_popup_last_shown_time", System.currentTimeMillis())
    }

    /**
     * Success and failure differ only in the toast; both, and a thrown exception, close the dialog
     * through DialogManager on Main.
     */
    private fun requestSwitchMusicSource(context: Context, targetCp: String) {
        CoroutineScopes.INSTANCE.mainScope.launchInScope {
            try {
                val service = ApiManager.getInstance().getService(MusicCollectApi::class.java)
                val response = service.pinMusicSourceTop(targetCp)
                withContext(Dispatchers.Main) {
                    if (response.isSuccess) {
                        "ChangeSourcePopup".logger().debug("cpPriorityMusicSourceTop success, cp=$targetCp")
                        ToastUtil.showToastResId(R.string.change_source_popup_switch_success)
                        DialogManager.closeDialogAsync()
                    } else {
                        "ChangeSourcePopup".logger().warn("cpPriorityMusicSourceTop failed, cp=$targetCp, code=${response.code}, msg=${response.message}")
                        ToastUtil.showToastResId(R.string.change_source_popup_switch_fail)
                        DialogManager.closeDialogAsync()
                    }
                }
            } catch (e: Exception) {
                "ChangeSourcePopup".logger().error("cpPriorityMusicSourceTop error, cp=$targetCp", e)
                withContext(Dispatchers.Main) {
                    ToastUtil.showToastResId(R.string.change_source_popup_switch_fail)
                    DialogManager.closeDialogAsync()
                }
            }
        }
    }

    fun showPopup(activity: Activity, targetCp: String) {
        // Known cp codes map to localized names; any other code appears in the message as the raw
        // string.
        val sourceName = when (targetCp) {
            "xiaowei" -> activity.getString(R.string.change_source_popup_cp_qq)
            "wangyiyun" -> activity.getString(R.string.change_source_popup_cp_ne)
            "xiaoai" -> activity.getString(R.string.change_source_popup_cp_ai)
            "kugou" -> activity.getString(R.string.change_source_popup_cp_kg)
            else -> targetCp
        }
        val msg = activity.getString(R.string.change_source_popup_message, sourceName)
        activity.showMiuiDialog {
            setTitle(R.string.change_source_popup_title)
            setMessage(msg)
            setPositiveButton(R.string.change_source_popup_confirm) { _, _ ->
                StatsReporter.clickDialog("11.4", null, "change_popup", null, "change")
                requestSwitchMusicSource(activity, targetCp)
            }
            setNegativeButton(R.string.change_source_popup_cancel) { _, _ ->
                StatsReporter.clickDialog("11.4", null, "change_popup", null, "skip")
                DialogManager.closeDialogAsync()
            }
            // With cancel disabled, back press and outside taps do nothing, so the two buttons are
            // the only way out.
            setCancelable(false)
        }
        StatsReporter.showDialog("11.4", null, "change_popup", null)
        recordShownTime(activity)
    }
}
