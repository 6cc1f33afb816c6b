/*
 * Shows the speaker placement guide step of a combination flow. It highlights one phrase of a
 * description and picks a guide image from the flow view model's combination mode and the theme's
 * dark flag. While the view is at least STARTED, it collects the view model's UI state to refresh
 * the image, and its dialog events to show a check-failed dialog, a firmware-upgrade dialog or a
 * room picker. A room picked there goes back to the view model as a SelectRoom event. All view
 * access depends on the binding, which exists only between onCreateView and onDestroyView.
 */
package com.xiaomi.mico.wireless.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.PositionGuideBinding
import com.xiaomi.mico.wireless.createCombinationDialog
import com.xiaomi.mico.wireless.dialog.RoomSelectionBottomSheet
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.devicecheck.DialogEvent
import app.devicecheck.RoomInfo
import app.diagnostics.LogChannels
import kotlinx.coroutines.launch
import app.res.DrawableRes
import app.res.StringIds
import app.resources.ColorResources
import app.router.uri.openUriForResult

/**
 * 摆放位置指引页。
 */
class PositionGuideFragment : BaseCombinationFlowFragment() {

    /**
     * Non-null only while the view exists; requireBinding throws outside that window.
     */
    private var binding: PositionGuideBinding? = null
    /**
     * Never reset, so the step-entry log is written once per fragment instance, even when the view
     * is recreated or collection restarts.
     */
    private var stepEntered = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PositionGuideBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance outlives it.
        binding = null
    }

    private fun requireBinding(): PositionGuideBinding = binding!!

    override fun setupViews() {
        applyColorTheme()
        setupDescription()
        // Reads the current state directly so the image is set before the collector's first
        // emission.
        updateGuideImage(flowViewModel.uiState.value.combinationMode)
    }

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view falls below STARTED and relaunched when
            // it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    flowViewModel.uiState.collect { state ->
                        if (state.currentStep == 2 && !stepEntered) {
                            stepEntered = true
                            LogChannels.wirelessLogger.info("PositionGuideFragment step entered, mode=${state.combinationMode}, editMode=${state.isEditMode}")
                        }
                        // Runs on every emission, not only step 2, so any mode change refreshes
                        // the image.
                        updateGuideImage(state.combinationMode)
                    }
                }
                launch { flowViewModel.eventFlow.collect { handleEffect(it) } }
            }
        }
    }

    private fun setupDescription() {
        val context = safeActivity ?: return
        val desc = getString(StringIds.combination_step1_position_desc)
        val tip = getString(StringIds.combination_step1_position_tip)
        val purple = ContextCompat.getColor(context, ColorResources.purple_500)

        val fullText = SpannableStringBuilder()
        // Finds the tip inside the description so that only that phrase is colored. For example,
        // the description "Place speakers 1m apart" with the tip "1m apart" gives start 15, and
        // the span covers characters 15 to 23. If the tip is absent, indexOf returns -1 and the
        // plain description is shown.
        val start = desc.indexOf(tip)
        if (start >= 0) {
            fullText.append(desc.substring(0, start))
            val tipStart = fullText.length
            fullText.append(tip)
            fullText.setSpan(
                ForegroundColorSpan(purple), tipStart, fullText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            fullText.append(desc.substring(start + tip.length))
        } else {
            fullText.append(desc)
        }
        // Copies the builder into an immutable spanned string for the text view.
        requireBinding().tvPositionDesc.text = SpannedString(fullText)
    }

    private fun applyColorTheme() {
        val context = safeActivity ?: return
        requireBinding().root.setBackgroundColor(ContextCompat.getColor(context, colorTheme.backgroundColor))
        requireBinding().tvPositionDesc.setTextColor(ContextCompat.getColor(context, colorTheme.textColor))
    }

    private fun handleEffect(effect: DialogEvent) {
        // Events other than these three are ignored. Room lists arrive with an erased type, so
        // entries that are not RoomInfo are dropped before the picker is shown.
        when (effect) {
            is DialogEvent.ShowCheckFailedDialog<*> -> {
                LogChannels.wirelessLogger.warn("PositionGuideFragment check failed, reason=${effect.reason}, failedDeviceCount=${effect.failedDevices.size}, roomId=${effect.roomId}")
                showCheckFailedDialog()
            }
            is DialogEvent.ShowFirmwareUpgradeDialog<*> -> {
                LogChannels.wirelessLogger.info("PositionGuideFragment firmware upgrade dialog shown, deviceCount=${effect.devices.size}")
                showFirmwareUpgradeDialog()
            }
            is DialogEvent.ShowRoomSelectionDialog<*> -> {
                LogChannels.wirelessLogger.info("PositionGuideFragment room selection shown, roomCount=${effect.rooms.size}")
                showRoomSelection(effect.rooms.filterIsInstance<RoomInfo>())
            }
            else -> Unit
        }
    }

    /**
     * 检查未通过弹窗，可跳转至待组合设备列表。
     */
    private fun showCheckFailedDialog() {
        // With no activity the dialog is skipped. A null result from createCombinationDialog also
        // means nothing is shown.
        val context = safeActivity ?: return
        createCombinationDialog(context) {
            setTitle(getString(StringIds.combination_check_failed_title))
            setMessage(getString(StringIds.combination_check_failed_message))
            setNegativeButton(getString(StringIds.combination_btn_cancel)) { _, _ -> }
            // Only the positive button acts: it opens the pending combination device list with
            // request code 0. The negative button's handler does nothing.
            setPositiveButton(getString(StringIds.combination_btn_view_devices)) { _, _ ->
                context.openUriForResult("mico://wireless/pending_combination", requestCode = 0)
            }
        }?.show()
    }

    /**
     * 固件升级提示弹窗，可跳转至升级助手。
     */
    private fun showFirmwareUpgradeDialog() {
        val context = safeActivity ?: return
        createCombinationDialog(context) {
            setTitle(getString(StringIds.combination_upgrade_dialog_title))
            setMessage(getString(StringIds.combination_upgrade_dialog_message))
            setNegativeButton(getString(StringIds.combination_btn_not_combine)) { _, _ -> }
            setPositiveButton(getString(StringIds.combination_btn_go_upgrade)) { _, _ ->
                context.openUriForResult("mico://device/update_assistant", mapOf("show_switch_account" to false))
            }
            // The user must pick one of the two buttons to leave this dialog.
            setCancelable(false)
        }?.show()
    }

    /** 展示房间选择底部列表。 */
    private fun showRoomSelection(rooms: List<RoomInfo>) {
        // The sheet cannot be dismissed by cancelling, and onCancelled is a no-op, so only a room
        // selection reaches the view model.
        val sheet = RoomSelectionBottomSheet.newInstance(rooms, cancelable = false)
        sheet.setListener(object : RoomSelectionBottomSheet.RoomSelectionListener {
            override fun onRoomSelected(roomInfo: RoomInfo) {
                LogChannels.wirelessLogger.info("PositionGuideFragment room selected, roomId=${roomInfo.roomId}, deviceCount=${roomInfo.devices.size}")
                // Hands the chosen room's id, name and devices to the shared view model, which
                // decides the next step.
                flowViewModel.onEvent(CombinationFlowUiEvent.SelectRoom(
                    selectedRoomId = roomInfo.roomId,
                    selectedRoomName = roomInfo.roomName,
                    availableDevices = roomInfo.devices,
                ))
            }

            override fun onCancelled() = Unit
        })
        sheet.show(childFragmentManager, "RoomSelectionBottomSheet")
    }

    private fun updateGuideImage(mode: CombinationMode) {
        val isDark = colorTheme.isDark
        // This when is an expression with no else branch, so every mode needs its own branch.
        // Stereo has a dark-theme variant, while Surround uses one image in both themes.
        val imageRes = when (mode) {
            CombinationMode.Stereo ->
                if (isDark) DrawableRes.guide_position_stereo_dark else DrawableRes.guide_position_stereo
            CombinationMode.Surround ->
                DrawableRes.guide_position_surround
        }
        requireBinding().ivPositionGuide.setImageResource(imageRes)
    }
}
