/*
 * Shows a bottom sheet of edit actions for an existing wireless device group. The chosen action is
 * either passed back to the caller through a callback (extension, channel, master, surround
 * upgrade) or handled here (opening the combination setting route, confirming a disband). onCreate
 * looks the group up by id in the mico manager's cached group list. Every click handler and every
 * visibility rule reads that cached groupInfo, and when the lookup fails a handler logs, dismisses
 * and stops. Devices whose soundChannel parses to a non-zero int count as speakers, while a null,
 * "0" or unparsable channel marks the dongle. Each follow-up dialog is shown after dismiss, using
 * a context or activity captured before the sheet closes.
 */
package com.xiaomi.mico.wireless.dialog

import app.diagnostics.LogChannels
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringIds
import app.resources.ColorResources
import app.resources.SizeResources
import app.router.uri.openUriForResult
import app.ui.binding.DeviceOptionsBinding
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.manager.CombinationVersionChecker
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.wireless.manager.VersionCheckResult
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import com.xiaomi.mico.wireless.showCombinationDialog
import com.xiaomi.mico.wireless.showCombinationWarningDialog
import com.xiaomi.mico.wireless.vm.CombinationSettingViewModel
import kotlinx.coroutines.launch
import miuix.appcompat.app.AlertDialog

/**
 * 已组合设备的配置调整弹窗
 *
 * 提供的操作选项：
 * - 管理拓展：查看和管理已绑定的拓展设备
 * - 创建组合娱乐：仅一拖一时显示
 * - 解散组合
 * - 调整声道、选主/副：非一拖一时显示
 * - 升级环绕效果：仅双设备组合时显示
 */
class CombinationConfigAdjustDialog : CombinationBottomSheetDialog() {

    companion object {
        /**
         * 创建弹窗实例
         *
         * @param groupInfo 组合信息对象
         * @param onOptionSelected 选项选择回调，回调类型为 EditType
         * @return CombinationConfigAdjustDialog 实例
         */
        fun newInstance(
            groupInfo: Admin.DeviceGroupInfo,
            onOptionSelected: (EditType) -> Unit
        ): CombinationConfigAdjustDialog {
            // Arguments hold only the group id, and the callback is set directly on this instance
            // rather than in the Bundle, so every invoke below uses a null-safe call.
            return CombinationConfigAdjustDialog().apply {
                arguments = Bundle().apply {
                    putString("group_id", groupInfo.groupId)
                }
                this.onOptionSelected = onOptionSelected
            }
        }
    }

    /**
     * ViewBinding - 使用 nullable 类型确保与 onContentViewCreated/onDestroyView 生命周期匹配
     */
    private var _binding: DeviceOptionsBinding? = null

    /**
     * Throws if read outside the window between onContentViewCreated and onDestroyView, so
     * handlers must only touch it while the content view exists.
     */
    private val binding: DeviceOptionsBinding
        get() = _binding!!

    /**
     * 组合信息对象
     * - 从 arguments 中获取 groupId
     * - 从 MicoFactory 中获取 Admin.DeviceGroupInfo 对象
     */
    private var groupInfo: Admin.DeviceGroupInfo? = null

    /**
     * 选项选择回调函数
     * - 参数类型: EditType
     */
    private var onOptionSelected: ((EditType) -> Unit)? = null

    /**
     * 获取内容布局资源 ID
     */
    override fun getContentLayoutId(): Int {
        return LayoutRes.dialog_combination_config_adjust
    }

    /**
     * 获取标题文本
     */
    override fun getTitleText(): CharSequence {
        return getString(StringIds.wireless_adjust_config_title)
    }

    /**
     * 是否使用深色主题
     *
     * 当组合主音响有深色主题特权时，底部弹窗以深色主题展示。
     */
    override val isDarkSheet: Boolean
        get() {
            // With no group or no master id the sheet falls back to the light style.
            val masterDeviceId = groupInfo?.masterDeviceID ?: return false
            val mico = MicoFactory.getMicoManager().getMicoFromAllList(masterDeviceId)
            // A master that is missing from the full device list also gives the light style.
            return mico != null && mico.hasPremiumDarkThemeFeature()
        }

    /**
     * 弹窗高度随内容自适应
     */
    override fun isSheetHeightWrapContent(): Boolean = true

    /**
     * 内容视图创建完成回调
     *
     * 绑定视图、设置选项的点击事件并更新选项显示
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // 绑定视图
        _binding = DeviceOptionsBinding.bind(contentView)

        // 隐藏右上角的关闭按钮
        setRightButtonVisible(false)

        // 设置点击事件
        bindOptionClicks()

        // 根据组合类型动态显示/隐藏选项
        updateOptionsVisibility()
    }

    /**
     * Fragment 创建时的回调
     *
     * 从 arguments 中获取 groupId，并从 MicoFactory 中获取 Admin.DeviceGroupInfo 对象
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives null when the group_id argument is absent, when groupInfos is null, or when no
        // cached group has that id; the lookup runs on every creation, including recreation.
        groupInfo = arguments?.getString("group_id")?.let { groupId ->
            MicoFactory.getMicoManager().groupInfos?.find { it.groupId == groupId }
        }
    }

    /**
     * Fragment 视图销毁时释放 ViewBinding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, which is why the surround check below runs in the
        // view lifecycle scope.
        _binding = null
    }

    /**
     * 视图创建完成后设置圆角背景
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取面板圆角
        val radius = resources.getDimension(SizeResources.radius_36)

        // 创建圆角背景
        val background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(view.context, ColorResources.color_bg_window_low))
            // GradientDrawable reads eight values as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the two top corners get the radius and the
            // bottom stays square.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }

        // 设置背景
        view.background = background
    }

    /**
     * 绑定所有选项的点击事件
     *
     * - 管理拓展: 触发 EXTENSION 类型回调
     * - 创建组合娱乐: 跳转组合设置页
     * - 解散组合: 显示确认弹窗
     * - 调整声道: 触发 CHANNEL 类型回调
     * - 选主/副: 触发 CHANGE_MASTER 类型回调
     * - 升级环绕效果: 校验通过后触发 UPGRADE_SURROUND 类型回调
     */
    private fun bindOptionClicks() {
        // 管理拓展 - 始终显示
        binding.optionManageExtension.setDebouncedClickListener {
            // The callback runs before dismiss, while the fragment is still attached.
            onOptionSelected?.invoke(EditType.EXTENSION)
            dismiss()
        }

        // 创建组合娱乐 - 仅一拖一时显示
        binding.optionCreateComboPlay.setDebouncedClickListener {
            val info = groupInfo
            if (info == null) {
                LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] optionCreateComboPlay: groupInfo is null")
                dismiss()
                return@setDebouncedClickListener
            }
            // The master id is the key device for the new 1m1p flow. A dongle id is optional: it
            // is the first device whose channel is null, "0" or unparsable, and it is sent as an
            // empty string when none matches.
            val masterId = info.masterDeviceID
            if (masterId == null) {
                LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] optionCreateComboPlay: masterDeviceID is null")
                dismiss()
                return@setDebouncedClickListener
            }
            // 声道为 0 的设备即 Dongle
            val dongleId = info.wirelessDeviceList
                ?.firstOrNull {
                    (it.soundChannel?.let { ch -> ch.toIntOrNull() } ?: 0) == 0
                }
                ?.deviceId
            // The activity is read into a local before dismiss, because a dismissed fragment can
            // be detached and then report a null activity.
            val act = activity
            if (act == null) {
                LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] optionCreateComboPlay: activity is null")
                dismiss()
                return@setDebouncedClickListener
            }
            // Navigation goes through the captured activity, so it still works after the sheet is
            // gone.
            dismiss()
            act.openUriForResult(
                "mico://wireless/combination_setting",
                mapOf(
                    "key_create_from_1m1p" to true,
                    "key_1m1p_device_id" to masterId,
                    "key_1m1p_dongle_id" to (dongleId ?: ""),
                )
            )
        }

        // 解散组合
        binding.optionDisband.setDebouncedClickListener {
            handleDisband()
        }

        // 调整声道
        binding.optionAdjustChannel.setDebouncedClickListener {
            onOptionSelected?.invoke(EditType.CHANNEL)
            dismiss()
        }

        // 选主/副（仅组合时显示）
        binding.optionChangeMaster.setDebouncedClickListener {
            onOptionSelected?.invoke(EditType.CHANGE_MASTER)
            dismiss()
        }

        // 升级环绕效果
        binding.optionUpgradeSurround.setDebouncedClickListener {
            LogChannels.wirelessLogger.info("[CombinationConfigAdjustDialog] upgrade surround option clicked")
            handleUpgradeSurround()
        }
    }

    /**
     * 处理解散组合操作
     *
     * - 获取 groupInfo 和 activity
     * - 关闭当前弹窗
     * - 显示解散确认弹窗，解散成功后 finish 当前页面
     */
    private fun handleDisband() {
        // Both the group and the activity are captured before dismiss, so the confirm dialog and
        // its coroutine no longer depend on this fragment.
        val currentGroupInfo = groupInfo
        if (currentGroupInfo == null) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleDisband: groupInfo is null")
            dismiss()
            return
        }
        val fragmentActivity = activity
        if (fragmentActivity == null) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleDisband: activity is null")
            dismiss()
            return
        }

        dismiss()

        // The confirmation dialog is built on the activity, so it outlives this sheet; Cancel does
        // nothing.
        showCombinationWarningDialog(fragmentActivity) {
            this.setTitle(getString(StringIds.wireless_disband_combination))
            this.setMessage(getString(StringIds.wireless_disband_combination_confirm_message))
            this.setNegativeButton(getString(StringIds.common_cancel)) { _, _ -> }
            this.setPositiveButton(
                getString(StringIds.wireless_disband_combination_confirm)
            ) { _, _ ->
                val viewModel = ViewModelProvider(fragmentActivity)
                    .get(CombinationSettingViewModel::class.java)
                viewModel.viewModelScope.launch {
                    val result = viewModel.disbandCombination(currentGroupInfo)
                    if (result.isSuccess) {
                        LogChannels.wirelessLogger.info("[CombinationConfigAdjustDialog] disband combination success, finish detail page")
                        fragmentActivity.finish()
                    } else {
                        LogChannels.wirelessLogger.error("[CombinationConfigAdjustDialog] disband combination failed")
                        ToastUtil.showToastResId(StringIds.common_net_error)
                    }
                }
            }
        }
    }

    /**
     * 处理升级环绕效果操作
     *
     * - 仅双设备组合可升级
     * - 查找与组合同房间、可加入组合的音箱，不足两台时提示检测不通过
     * - 调用版本检测器校验所有设备固件版本，需要升级时显示升级弹窗
     * - 校验通过后通知外部
     */
    private fun handleUpgradeSurround() {
        val currentGroupInfo = groupInfo
        if (currentGroupInfo == null) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: groupInfo is null")
            dismiss()
            return
        }

        // 获取context和activity
        val currentContext = requireContext()
        // Both calls throw if the fragment is detached; they are taken up front so the dialogs
        // that follow a dismiss still have a context and an activity.
        val fragmentActivity = requireActivity()

        // 统计音箱数量并验证是否为双设备组合
        val stereoSlaveDevices = currentGroupInfo.wirelessDeviceList?.filter { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            channel != 0  // 排除Dongle，只计算音响设备
        } ?: emptyList()
        // Example: channels null, "1" and "2" give two speakers and the check passes; with a
        // fourth device on channel "3" the count is 3 and the sheet just closes.
        val deviceCount = stereoSlaveDevices.size

        // This path shows no dialog, because the option is only visible for exactly two speakers.
        if (deviceCount != 2) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: not stereo combination, deviceCount=$deviceCount")
            dismiss()
            return
        }

        // 获取第一个从属设备的 deviceId（用于房间查询）
        val firstDeviceId = stereoSlaveDevices.firstOrNull()?.deviceId
        // The list holds two items at this point, so only a null deviceId on the first speaker can
        // reach this branch.
        if (firstDeviceId == null) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: firstDeviceId is null")
            dismiss()
            return
        }

        // 从 VelvavioCacheManager 获取第一个设备的房间 ID
        val locationsMap = VelvavioCacheManager.getDeviceLocations()
        // The first speaker's room stands for the whole group; the second speaker's room is not
        // checked.
        val roomId = locationsMap[firstDeviceId]?.room?.id
        if (roomId.isNullOrEmpty()) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: roomId is empty for deviceId=$firstDeviceId")
            dismiss()
            // The sheet closes first and the error is shown on the captured context through
            // showCombinationDialog.
            showCombinationDialog(currentContext) { showRoomErrorDialog(currentContext, this) }
            return
        }
        // 从 MicoManager.micoList 筛选同房间设备
        val roomMicoBoxes = (MicoFactory.getMicoManager().micoList ?: emptyList()).filter { mico ->
            locationsMap[mico.deviceID]?.room?.id == roomId
        }

        // 可用音箱过滤条件（非当前组合、在线、支持组合、未被屏蔽、未加入其他组合）
        val existingDeviceIds = stereoSlaveDevices.map { it.deviceId }.toSet()
        // A candidate must be in the same room, outside this group, online, wireless-capable, not
        // a dongle, and in no other group according to DeviceUtils.
        val devices = roomMicoBoxes.filter { mico ->
            mico.deviceID !in existingDeviceIds &&
                mico.isOnline() &&
                MicoDeviceUtils.isWirelessDevice(mico) &&
                !MicoDeviceUtils.isDongle(mico) &&
                DeviceUtils.findGroupByDeviceId(mico.deviceID) == null
        }
        LogChannels.wirelessLogger.info("[CombinationConfigAdjustDialog] handleUpgradeSurround: roomId=$roomId, availableMicos=${devices.size}")

        // Surround needs at least two extra speakers. With three eligible speakers in the room the
        // check continues; with one it stops and shows the check-failed dialog.
        if (devices.size < 2) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: insufficient available devices, count=${devices.size}")
            // 关闭当前弹窗，并显示检测不通过提示
            dismiss()
            showCombinationDialog(currentContext) { showCheckFailedDialog(currentContext, this) }
            return
        }

        // 从 allMicoList 查找所有从属设备的 Mico 对象供版本检测器使用
        val stereoSlaveMicos = stereoSlaveDevices.mapNotNull { slaveDevice ->
            MicoFactory.getMicoManager().getMicoFromAllList(slaveDevice.deviceId)
        }

        // 数据完整性校验 - 如果有任何一个从属设备找不到对应的 Mico 对象，则阻止组合创建
        if (stereoSlaveMicos.size != stereoSlaveDevices.size) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: cannot find all mico objects, found=${stereoSlaveMicos.size}, expected=${stereoSlaveDevices.size}")
            dismiss()
            showCombinationDialog(currentContext) { showDeviceInfoErrorDialog(currentContext, this) }
            return
        }

        // 合并已组合设备 Mico 对象 + 可用音箱 Mico 对象
        val allMicos = stereoSlaveMicos + devices

        // 禁用按钮，防止快速多次点击
        binding.optionUpgradeSurround.isEnabled = false

        // 调用版本检测器验证所有设备固件版本
        viewLifecycleOwner.lifecycleScope.launch {
            // The version check suspends inside the view lifecycle scope. If the view is destroyed
            // meanwhile, the coroutine is cancelled before it touches binding again. The list
            // passed in has the group's speakers first and the room candidates after them.
            val checkResult = CombinationVersionChecker.check(
                currentContext,
                allMicos,
                CombinationMode.Surround
            )

            // 恢复按钮可点击状态
            binding.optionUpgradeSurround.isEnabled = true

            // Only UpgradeRequired blocks the upgrade; every other result, whatever its type, is
            // treated as passing.
            when (checkResult) {
                is VersionCheckResult.UpgradeRequired -> {
                    // 版本检测不通过，提示升级固件
                    LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] handleUpgradeSurround: firmware version mismatch and upgrade available")
                    // 关闭当前弹窗，并显示升级弹窗
                    dismiss()
                    // The activity goes to the upgrade dialog so its button can still navigate
                    // once this sheet is dismissed.
                    showCombinationDialog(currentContext) { showUpgradeDialog(currentContext, fragmentActivity, this) }
                }

                else -> {
                    // 检测通过，通知外部
                    LogChannels.wirelessLogger.info("[CombinationConfigAdjustDialog] handleUpgradeSurround: validation passed, invoking callback")
                    // Reached only after both device counts and the version check pass; the caller
                    // then carries out the surround upgrade.
                    onOptionSelected?.invoke(EditType.UPGRADE_SURROUND)
                    dismiss()
                }
            }
        }
    }

    /**
     * 根据组合类型更新选项显示
     *
     * - 一拖一：显示「创建组合娱乐」，隐藏「调整声道」和「选主/副」
     * - 双设备组合：显示「升级环绕效果」选项
     * - 3+设备（含重低音），不显示「升级环绕效果」选项
     */
    private fun updateOptionsVisibility() {
        // Without a group, every option keeps the visibility set in the layout.
        val currentGroupInfo = groupInfo
        if (currentGroupInfo == null) {
            LogChannels.wirelessLogger.warn("[CombinationConfigAdjustDialog] updateOptionsVisibility: groupInfo is null")
            return
        }

        // 统计实际音箱设备数量（排除 Dongle）
        val stereoDeviceCount = currentGroupInfo.wirelessDeviceList?.count { device ->
            (device.soundChannel?.toIntOrNull() ?: 0) != 0
        } ?: 0
        // One speaker means the single-speaker setup. Zero speakers gives false, so channel and
        // master stay visible and the surround upgrade stays hidden. Example: count 1 shows create
        // combo; count 2 shows channel, master and surround upgrade; count 3 shows only channel
        // and master.
        val isDongleOnly = stereoDeviceCount == 1

        LogChannels.wirelessLogger.info("[CombinationConfigAdjustDialog] updateOptionsVisibility: deviceCount=$stereoDeviceCount, isDongleOnly=$isDongleOnly")

        // 根据是否一拖一修改拓展选项的描述文案
        binding.optionManageExtension.findViewById<TextView>(IdRes.tv_desc)?.setText(
            if (isDongleOnly) StringIds.wireless_manage_extension_desc_dongle
            else StringIds.wireless_manage_extension_desc
        )

        // 创建组合娱乐 - 仅一拖一时显示
        binding.optionCreateComboPlay.visibility = if (isDongleOnly) {
            // Matches the create-combo click handler, which expects a single speaker plus an
            // optional dongle.
            View.VISIBLE
        } else {
            View.GONE
        }
        // 调整声道/选主副 - 非一拖一时显示
        binding.optionAdjustChannel.visibility = if (isDongleOnly) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Master selection is hidden together with channel adjustment, since a one-speaker group
        // has no second speaker to pair.
        binding.optionChangeMaster.visibility = if (isDongleOnly) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // 仅双设备组合时显示「升级环绕效果」
        binding.optionUpgradeSurround.visibility = if (!isDongleOnly && stereoDeviceCount == 2) {
            // Uses the same exactly-two rule as handleUpgradeSurround, so the handler's count
            // check normally passes.
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 无法获取设备房间信息时的提示弹窗
     */
    private fun showRoomErrorDialog(context: Context, miuixDialog: AlertDialog.Builder) {
        // Fills the builder supplied by showCombinationDialog. The message here is an inline
        // literal rather than a StringIds resource, and the only button just closes the dialog.
        miuixDialog.apply {
            setTitle(context.getString(StringIds.combination_check_failed_title))
            setMessage("\u65e0\u6cd5\u83b7\u53d6\u8bbe\u5907\u623f\u95f4\u4fe1\u606f\uff0c\u8bf7\u786e\u4fdd\u8bbe\u5907\u5df2\u6b63\u786e\u914d\u7f6e\u5230\u623f\u95f4")
            setPositiveButton(context.getString(StringIds.confirm)) { _, _ -> }
        }
    }

    /**
     * 同房间可用音箱不足时的检测不通过弹窗
     */
    private fun showCheckFailedDialog(context: Context, miuixDialog: AlertDialog.Builder) {
        // Both buttons only close the dialog; the user must free up or add speakers in the room
        // and try again.
        miuixDialog.apply {
            setTitle(context.getString(StringIds.combination_check_failed_title))
            setMessage(context.getString(StringIds.combination_check_failed_message))
            setNegativeButton(context.getString(StringIds.combination_btn_cancel)) { _, _ -> }
            setPositiveButton(context.getString(StringIds.confirm)) { _, _ -> }
        }
    }

    /**
     * 找不到全部设备信息时的提示弹窗
     */
    private fun showDeviceInfoErrorDialog(context: Context, miuixDialog: AlertDialog.Builder) {
        // Used when any group speaker is missing from the full device list, so the version checker
        // never runs on a partial set.
        miuixDialog.apply {
            setTitle(context.getString(StringIds.combination_check_failed_title))
            setMessage("\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
            setPositiveButton(context.getString(StringIds.confirm)) { _, _ -> }
        }
    }

    /**
     * 显示升级弹窗
     * 关闭选项弹窗后触发
     *
     * - 取消: 关闭弹窗
     * - 确认: 跳转固件升级页面
     */
    private fun showUpgradeDialog(context: Context, fragmentActivity: FragmentActivity, miuixDialog: AlertDialog.Builder) {
        // setCancelable(false) means the user has to choose a button. "Not combine" just closes
        // the dialog, and the positive button opens the firmware update route.
        miuixDialog.apply {
            setTitle(context.getString(StringIds.combination_upgrade_dialog_title))
            setMessage(context.getString(StringIds.combination_upgrade_dialog_message))
            setNegativeButton(context.getString(StringIds.combination_btn_not_combine)) { _, _ -> }
            setPositiveButton(context.getString(StringIds.combination_btn_go_upgrade)) { _, _ ->
                // 跳转到音箱固件更新页面
                val updateUri = "mico://device/update_assistant"
                // The route is opened with show_switch_account set to false, through the activity
                // captured before the sheet closed.
                fragmentActivity.openUriForResult(updateUri, mapOf("show_switch_account" to false))
            }
            setCancelable(false)
        }
    }


}
