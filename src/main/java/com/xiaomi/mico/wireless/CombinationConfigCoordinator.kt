/*
 * Starts the adjustment of an existing combination group from a device id. showConfigDialog maps
 * the device to a group from the mico manager's group list, shows a toast when there is none, and
 * otherwise shows at most one adjust dialog, guarded by a fragment tag. When the user picks an
 * edit type, the group and type go to the view model's checkGroupVersions together with an
 * AdjustCallback. Other helpers build a version-check dialog that leads to the update assistant,
 * and start the combination flow activity in edit mode at a step chosen by edit type.
 */
package com.xiaomi.mico.wireless

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.res.StringIds as CombinationStringRes
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.wireless.dialog.CombinationConfigAdjustDialog
import com.xiaomi.mico.wireless.mvi.EditType
import com.xiaomi.mico.wireless.vm.CombinationSettingViewModel
import app.upload.AppLogger
import miuix.appcompat.app.AlertDialog
import app.router.uri.openUriWithParams
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest

object CombinationConfigCoordinator {

    // ======================== Core Functions ========================

    private fun showAdjustDialog(activity: FragmentActivity, viewModel: CombinationSettingViewModel, group: Admin.DeviceGroupInfo, type: EditType) {
        // The group's versions are checked before any adjustment; activity, group and type travel
        // inside the callback.
        viewModel.checkCombinationUpdate(activity, AdjustCallback(activity, group, type), group)
    }

    private fun showVersionCheck(activity: FragmentActivity) {
        showCombinationDialog(activity) {
            configureVersionCheckDialog(activity, this)
        }
    }

    /**
     * Types not listed return without starting anything. Example: CHANGE_MASTER gives start_step
     * 4, with edit_mode true, edit_type "CHANGE_MASTER" and the group's id as extras.
     */
    private fun launchFlowActivity(activity: FragmentActivity, group: Admin.DeviceGroupInfo, editType: EditType) {
        val startStep = when (editType) {
            EditType.UPGRADE_SURROUND -> 3
            EditType.CHANNEL -> 3
            EditType.CHANGE_MASTER -> 4
            EditType.EXTENSION -> 5
            else -> return
        }

        activity.startActivity(
            Intent(activity, WirelessCombinationFlowActivity::class.java).apply {
                putExtra("edit_mode", true)
                putExtra("edit_type", editType.name)
                putExtra("group_id", group.groupId)
                putExtra("start_step", startStep)
            }
        )
    }

    // ======================== Helper Functions ========================

    /**
     * The version check's answer: true means the group's speakers must be upgraded first, so the
     * upgrade prompt shows; otherwise the edit flow starts. Nothing happens once the activity is gone.
     */
    private class AdjustCallback(
        private val activity: FragmentActivity,
        private val group: Admin.DeviceGroupInfo,
        private val type: EditType
    ) : ApiRequest.Listener<Boolean> {
        override fun onSuccess(needsUpgrade: Boolean?) {
            if (!CombinationConfigCoordinator.isActivityActive(activity)) return
            if (needsUpgrade == true) {
                CombinationConfigCoordinator.showVersionCheck(activity)
            } else {
                CombinationConfigCoordinator.launchFlowActivity(activity, group, type)
            }
        }

        override fun onFailure(apiError: ApiError?) {
            AppLogger.logger.warn("[CombinationConfigCoordinator] version check failed: ${apiError?.message}")
        }
    }

    private fun isActivityActive(activity: FragmentActivity): Boolean {
        // True only when the activity is neither finishing nor destroyed and its lifecycle is
        // STARTED or RESUMED.
        return !activity.isFinishing && !activity.isDestroyed &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun onConfigTypeSelected(activity: FragmentActivity, viewModel: CombinationSettingViewModel, group: Admin.DeviceGroupInfo, editType: EditType) {
        showAdjustDialog(activity, viewModel, group, editType)
    }

    /**
     * Passes the version-check title, the message and two button labels with their handlers to the
     * builder; the cancel handler does nothing and the upgrade handler opens the update assistant.
     */
    private fun configureVersionCheckDialog(activity: FragmentActivity, builder: AlertDialog.Builder) {
        builder.setTitle(
            activity.getString(CombinationStringRes.combination_version_check_title)
        )
        builder.setMessage(
            activity.getString(CombinationStringRes.combination_version_check_message)
        )
        builder.setNegativeButton(
            activity.getString(CombinationStringRes.common_cancel)
        ) { dialog, which -> onDialogCancel(dialog, which) }
        builder.setPositiveButton(
            activity.getString(CombinationStringRes.combination_btn_go_upgrade)
        ) { dialog, which -> onUpgradeClicked(activity, dialog, which) }
        builder.setCancelable(true)
    }

    private fun onDialogCancel(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {}

    private fun onUpgradeClicked(activity: FragmentActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        // Opens the update assistant with show_switch_account set to false.
        activity.openUriWithParams("mico://device/update_assistant", mapOf("show_switch_account" to false))
    }

    fun showConfigDialog(activity: FragmentActivity, deviceId: String) {
        val group = findGroupByDeviceId(deviceId)
        if (group == null) {
            AppLogger.logger.warn(
                "[CombinationConfigCoordinator] group not found, deviceId=$deviceId"
            )
            ToastUtil.showToastResId(CombinationStringRes.wireless_combination_no_device)
            return
        }

        val fm = activity.supportFragmentManager
        // This tag must match the one used in dialog.show below; it stops a second dialog on a
        // repeated tap while one is already attached.
        if (fm.findFragmentByTag("CombinationConfigAdjustDialog") != null) return

        // ViewModelProvider scoped to the activity returns the same instance on repeated calls, so
        // every dialog opened on this activity shares one view model.
        val viewModel = ViewModelProvider(activity)[CombinationSettingViewModel::class.java]
        val dialog = CombinationConfigAdjustDialog.newInstance(group) { editType ->
            onConfigTypeSelected(activity, viewModel, group, editType)
        }
        dialog.show(fm, "CombinationConfigAdjustDialog")
    }

    /**
     * Groups are scanned in list order, and the first one whose master or any wireless member has
     * this id wins; a null group list or no match gives null.
     */
    private fun findGroupByDeviceId(deviceId: String): Admin.DeviceGroupInfo? {
        val groupInfos = MicoFactory.getMicoManager().groupInfos ?: return null
        for (group in groupInfos) {
            if (group.masterDeviceID == deviceId) return group
            val wirelessList = group.wirelessDeviceList ?: emptyList()
            if (wirelessList.any { it.deviceId == deviceId }) return group
        }
        return null
    }
}
