/*
 * Runs the device-selection step of a speaker-combination flow: the user picks a device from a
 * horizontal list, taps an empty position slot to assign it, and can preview or remove each
 * assigned slot. Each user action becomes a CombinationFlowUiEvent sent to flowViewModel. Every
 * visual change comes back through observeViewModel, which renders each uiState emission in order:
 * it rebuilds the slot layout when the mode changes, then binds the slots, the hint text, the
 * adapter and the empty state. The view binding exists only between onCreateView and
 * onDestroyView. updateEmptyState relies on emptyView, which setupViews assigns, so setupViews has
 * to run before the first state is collected. Stereo uses slot positions 0 and 1 and Surround adds
 * 2 and 3; the position picks both the slot label and the channel mask passed to
 * StereoPreviewManager.
 */
package com.xiaomi.mico.wireless.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.DeviceListAdapter
import app.window.BlurHelper
import app.devicecheck.PositionDevice
import app.ui.binding.DeviceSlotBinding
import app.ui.binding.FragmentSelectDevicesBinding
import app.diagnostics.LogChannels
import device.DeviceItem
import app.res.DrawableRes
import app.res.IdRes
import app.res.StringIds
import com.xiaomi.mico.base.ProgressDialogHost
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.manager.StereoPreviewManager
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import kotlinx.coroutines.launch

/**
 * 第三步：根据组合模式选择设备并为每个位置分配
 *
 * 功能：
 * - 动态布局：根据 CombinationMode 切换 2 或 4 个设备位置卡片
 * - 模糊背景：选中或已分配设备后对 3D 背景图进行模糊
 * - 为每个位置显示设备信息和试听按钮
 * - 为选中设备提供添加按钮
 * - 显示可用设备列表
 * - 支持设备刷新
 */
class SelectDevicesFragment : BaseCombinationFlowFragment() {

    /**
     * Nullable so the view can be dropped in onDestroyView while the fragment lives on; it is
     * non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSelectDevicesBinding? = null
    /**
     * Throws NullPointerException when read outside that window, so every UI helper below may only
     * run while the view exists; the posted blur checks binding directly for this reason.
     */
    private val requireBinding get() = binding!!

    /**
     * Root of the included empty-state layout; it is assigned in setupViews, and updateEmptyState
     * throws if it runs before that.
     */
    private lateinit var emptyView: View

    /**
     * Mode the slot layout was last built for; starts null and is set in setupViews.
     * observeViewModel compares against it so applyLayoutForMode runs only when the mode actually
     * changes, not on every emission.
     */
    private var combinationMode: CombinationMode? = null

    /** 标记 Step 3 是否已经进入过（防止重复记录日志） */
    private var stepEntered = false

    /**
     * Created lazily once per fragment instance, so it outlives each view; onDestroyView detaches
     * it from the RecyclerView.
     */
    private val deviceAdapter: DeviceListAdapter by lazy { createAdapter() }

    /**
     * The first callback handles a tap on a list item, the second a tap on that item's trial
     * button.
     */
    private fun createAdapter(): DeviceListAdapter {
        return DeviceListAdapter(
            { device -> onDeviceSelected(device) },
            { device -> onTrialClicked(device) }
        )
    }

    /**
     * Only records the selection in the view model; the device reaches a slot later, when
     * onAddDeviceClicked sends ClickToAddDevice for the tapped slot.
     */
    private fun onDeviceSelected(device: DeviceItem) {
        val deviceId = device.mico?.deviceID
        LogChannels.wirelessLogger.debug(
            "SelectDevicesFragment device selected from list, deviceId=${deviceId}"
        )
        flowViewModel.onEvent(CombinationFlowUiEvent.SelectDevice(device))
    }

    /**
     * Previews a device straight from the list, before it has a slot, so it passes fixed arguments
     * instead of a mask from getChannelMask and false for the four-speaker flag.
     */
    private fun onTrialClicked(device: DeviceItem) {
        val deviceId = device.mico?.deviceID
        LogChannels.wirelessLogger.debug(
            "SelectDevicesFragment device trial clicked, deviceId=${deviceId}"
        )

        // 直接调用 StereoPreviewManager 启动预监听
        val nonNullDeviceId = device.mico?.deviceID ?: run {
            LogChannels.wirelessLogger.warn(
                "SelectDevicesFragment preListening failed, reason=deviceIdNull"
            )
            return
        }
        // Pre-listening needs a ProgressDialogHost; if the hosting activity is not one, nothing
        // plays and only a warning is logged.
        val activity = requireActivity() as? ProgressDialogHost
        if (activity != null) {
            StereoPreviewManager
                .startPreListening(activity, nonNullDeviceId, -100, false, null)
        } else {
            LogChannels.wirelessLogger.warn(
                "SelectDevicesFragment preListening failed, reason=activityNotBaseActivityInterface"
            )
        }
    }


    /**
     * Truncates toward zero. For example, at density 2.75, 72dp gives 198px; at density 1.5, 72dp
     * gives 108px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * 获取预监听 channelMask
     * Stereo：position 0=左(2), 1=右(4)
     * Surround：position 0=左前(8), 1=右前(16), 2=左后(32), 3=右后(64)
     */
    private fun getChannelMask(position: Int, mode: CombinationMode): Int = when (mode) {
        // A position outside the mode's range falls back to the first position's mask, so Stereo
        // position 3 yields 2 and Surround position 7 yields 8. For example, Surround position 2
        // gives 32, which onPreListenClicked passes on.
        CombinationMode.Stereo -> when (position) {
            0 -> 2  // LEFT
            1 -> 4  // RIGHT
            else -> 2
        }
        CombinationMode.Surround -> when (position) {
            0 -> 8   // FRONT_LEFT
            1 -> 16  // FRONT_RIGHT
            2 -> 32  // SURROUND_LEFT
            3 -> 64  // SURROUND_RIGHT
            else -> 8
        }
    }

    /** 根据设备分配位置获取显示标签 */
    private fun getPositionLabel(position: Int, mode: CombinationMode): String = when (mode) {
        // An unknown position gives an empty label rather than throwing; Surround position 3 gives
        // the surround-right string.
        CombinationMode.Stereo -> when (position) {
            0 -> getString(StringIds.combination_position_left)
            1 -> getString(StringIds.combination_position_right)
            else -> ""
        }
        CombinationMode.Surround -> when (position) {
            0 -> getString(StringIds.combination_position_front_left)
            1 -> getString(StringIds.combination_position_front_right)
            2 -> getString(StringIds.combination_position_surround_left)
            3 -> getString(StringIds.combination_position_surround_right)
            else -> ""
        }
    }

    /** 模式变化时重新配置槽位布局 */
    private fun applyLayoutForMode(mode: CombinationMode) {
        // Only visibility, placement, labels and listeners change here; slot contents are set
        // afterwards by updateSlots, and each slot's listeners are bound again with the index that
        // matches the new layout.
        when (mode) {
            CombinationMode.Stereo -> {
                // 隐藏环绕位置槽位
                requireBinding.slotLeft.root.visibility = View.VISIBLE
                requireBinding.slotRight.root.visibility = View.VISIBLE
                // In Stereo the surround slots are GONE, so they take no space and cannot be
                // tapped; their layout params keep whatever Surround last set.
                requireBinding.slotSurroundLeft.root.visibility = View.GONE
                requireBinding.slotSurroundRight.root.visibility = View.GONE

                // Changing the existing params object does not relayout on its own; the
                // requestLayout call at the end applies this height and the margins below.
                requireBinding.flPositionArea.layoutParams.height = dpToPx(300)

                // L 左上对齐
                (requireBinding.slotLeft.root.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.TOP or Gravity.START
                    topMargin = dpToPx(72)
                }
                // R 右上对齐
                (requireBinding.slotRight.root.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dpToPx(72)
                }

                requireBinding.slotLeft.tvPositionLabel.text = getString(StringIds.combination_position_left)
                requireBinding.slotRight.tvPositionLabel.text = getString(StringIds.combination_position_right)
                // Resets the hint; observeViewModel calls updateHintText right after, so the final
                // text still follows the current state.
                requireBinding.tvHint.text = getString(StringIds.combination_step3_hint_no_selection)

                // Stereo reuses the first two slot views, so indexes 0 and 1 mean left and right
                // here but front-left and front-right in Surround.
                bindSlotClicks(requireBinding.slotLeft, 0)
                bindSlotClicks(requireBinding.slotRight, 1)
            }
            CombinationMode.Surround -> {
                requireBinding.slotLeft.root.visibility = View.VISIBLE
                requireBinding.slotRight.root.visibility = View.VISIBLE
                requireBinding.slotSurroundLeft.root.visibility = View.VISIBLE
                requireBinding.slotSurroundRight.root.visibility = View.VISIBLE

                // 4 个位置都可见时增加区域高度
                requireBinding.flPositionArea.layoutParams.height = dpToPx(320)

                // 第一行 topMargin=24（FL/FR），第二行 topMargin=176（SL/SR）
                (requireBinding.slotLeft.root.layoutParams as FrameLayout.LayoutParams).apply {
                    // Two rows inside the 320dp area: front slots sit 24dp from the top and
                    // surround slots 176dp. START and END gravity split each row into left and
                    // right.
                    gravity = Gravity.TOP or Gravity.START
                    topMargin = dpToPx(24)
                }
                (requireBinding.slotRight.root.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dpToPx(24)
                }
                (requireBinding.slotSurroundLeft.root.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.TOP or Gravity.START
                    topMargin = dpToPx(176)
                }
                (requireBinding.slotSurroundRight.root.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dpToPx(176)
                }

                requireBinding.slotLeft.tvPositionLabel.text = getString(StringIds.combination_position_front_left)
                requireBinding.slotRight.tvPositionLabel.text = getString(StringIds.combination_position_front_right)
                requireBinding.slotSurroundLeft.tvPositionLabel.text = getString(StringIds.combination_position_surround_left)
                requireBinding.slotSurroundRight.tvPositionLabel.text = getString(StringIds.combination_position_surround_right)
                requireBinding.tvHint.text = getString(StringIds.combination_step3_hint_no_selection)

                // Indexes 2 and 3 must match the positions that updateSlots and getChannelMask use
                // for the surround slots.
                bindSlotClicks(requireBinding.slotLeft, 0)
                bindSlotClicks(requireBinding.slotRight, 1)
                bindSlotClicks(requireBinding.slotSurroundLeft, 2)
                bindSlotClicks(requireBinding.slotSurroundRight, 3)
            }
        }

        // 重新布局位置区域
        requireBinding.flPositionArea.requestLayout()
    }

    /** 为空状态添加按钮、试听按钮和移除按钮绑定点击事件 */
    private fun bindSlotClicks(slotBinding: DeviceSlotBinding, position: Int) {
        // 空状态添加按钮
        slotBinding.llEmptyState.setDebouncedClickListener {
            // The lambdas capture position, so each listener reports the index it was bound with.
            onAddDeviceClicked(position)
        }
        // 试听按钮
        slotBinding.llPlayButton.setDebouncedClickListener {
            onPreListenClicked(position)
        }
        // 移除按钮
        slotBinding.ivRemove.setDebouncedClickListener {
            onRemoveDeviceClicked(position)
        }
    }

    /**
     * Reads a one-time snapshot of uiState rather than the collected value, so it acts on the
     * state at tap time.
     */
    private fun onAddDeviceClicked(position: Int) {
        val state = flowViewModel.uiState.value
        val selectedDevice = state.selectedDevice
        // With a device selected, the event carries both the slot index and that device; without
        // one, a toast explains why nothing happened.
        if (selectedDevice != null) {
            val deviceId = selectedDevice.mico?.deviceID
            LogChannels.wirelessLogger.debug(
                "SelectDevicesFragment device added to slot, position=${position}, deviceId=${deviceId}"
            )
            flowViewModel.onEvent(CombinationFlowUiEvent.ClickToAddDevice(position, selectedDevice))
        } else {
            // Having no available devices gets a different message from having devices available
            // but none selected.
            if (state.availableDevices.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(StringIds.combination_no_available_devices),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(StringIds.combination_select_device_first),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Looks up the device assigned to this slot in the current state. If the slot is empty or the
     * device has no ID, it logs a warning and returns.
     */
    private fun onPreListenClicked(position: Int) {
        val state = flowViewModel.uiState.value
        // If two entries claim the same position, the first one wins.
        val positionDevice = state.devicesInCombination.firstOrNull { it.position == position }
        val deviceId = positionDevice?.device?.mico?.deviceID
        if (deviceId == null) {
            LogChannels.wirelessLogger.warn(
                "Device ID is null, cannot start pre-listening"
            )
            return
        }

        // 根据组合模式确定 channelMask 值
        val channelMask = getChannelMask(position, state.combinationMode)
        // Example: a Stereo right slot (position 1) sends mask 4 with is4Speaker false; a Surround
        // rear-left slot (position 2) sends 32 with true.
        val is4Speaker = state.combinationMode == CombinationMode.Surround

        val activity = requireActivity() as? ProgressDialogHost
        if (activity != null) {
            StereoPreviewManager.startPreListening(activity, deviceId, channelMask, is4Speaker, null)
        } else {
            LogChannels.wirelessLogger.warn(
                "Activity is not BaseActivityInterface, cannot start pre-listening"
            )
        }
    }

    /**
     * Removal is by slot index alone; the view model decides what becomes of the device.
     */
    private fun onRemoveDeviceClicked(position: Int) {
        LogChannels.wirelessLogger.debug(
            "SelectDevicesFragment device removed from slot, position=${position}"
        )
        flowViewModel.onEvent(CombinationFlowUiEvent.ClickToRemoveDevice(position))
    }

    private fun onRefreshClicked() {
        LogChannels.wirelessLogger.debug("SelectDevicesFragment refresh devices clicked")
        flowViewModel.onEvent(CombinationFlowUiEvent.ShowHelp)
    }

    /**
     * 模糊背景图片
     */
    private fun blurBackground() {
        // The fourth argument is 0.60 × 255 truncated to 153. updateSlots defers this call with
        // post and checks that the view still exists first.
        BlurHelper.applyBlur(
            requireBinding.iv3dBackground,
            8,
            null,
            (0.60f * 255).toInt()
        )
    }

    /**
     * 将 XML 中的硬编码颜色替换为主题颜色（初始化时调用一次）
     */
    private fun applyThemeColors() {
        // Runs once, from setupViews. All four slots are themed even in Stereo, so a later switch
        // to Surround needs no extra styling.
        val ctx = requireContext()

        // 页面背景
        requireBinding.root.setBackgroundColor(
            ContextCompat.getColor(ctx, colorTheme.backgroundColor)
        )

        // 提示文字
        requireBinding.tvHint.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.accentColor)
        )

        // 位置区域背景
        requireBinding.flPositionArea.setBackgroundColor(
            ContextCompat.getColor(ctx, colorTheme.backgroundColor)
        )
        // 标题 TextView（布局中第一个子 View）
        (requireBinding.llDeviceHeader.getChildAt(0) as? TextView)?.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.titleTextColor)
        )

        // 刷新按钮文本
        requireBinding.btnRefresh.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.secondaryTextColor)
        )

        // 背景图：深色主题使用深色背景图
        if (colorTheme.isDark) {
            // In the light theme the layout's own image stays; updateSlots uses the same two
            // images when it restores the unblurred background.
            requireBinding.iv3dBackground.setImageResource(DrawableRes.combination_3d_background_dark)
        }

        // 空状态槽位：深色主题使用深色背景
        if (colorTheme.isDark) {
            // A single Drawable instance is shared by all four empty slots, so any change to its
            // state shows on all of them.
            val darkEmptyBg = ContextCompat.getDrawable(ctx, DrawableRes.bg_position_slot_empty_dark)
            requireBinding.slotLeft.llEmptyState.background = darkEmptyBg
            requireBinding.slotRight.llEmptyState.background = darkEmptyBg
            requireBinding.slotSurroundLeft.llEmptyState.background = darkEmptyBg
            requireBinding.slotSurroundRight.llEmptyState.background = darkEmptyBg
            // 位置标签颜色
            requireBinding.slotLeft.tvPositionLabel.setTextColor(ContextCompat.getColor(ctx, colorTheme.titleTextColor))
            requireBinding.slotRight.tvPositionLabel.setTextColor(ContextCompat.getColor(ctx, colorTheme.titleTextColor))
            requireBinding.slotSurroundLeft.tvPositionLabel.setTextColor(ContextCompat.getColor(ctx, colorTheme.titleTextColor))
            requireBinding.slotSurroundRight.tvPositionLabel.setTextColor(ContextCompat.getColor(ctx, colorTheme.titleTextColor))
        }
        // 空状态提示文字
        requireBinding.emptyAvailableDevices.emptyHint.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.hintTextColor)
        )
        // 空状态加号图标颜色（深色主题）
        if (colorTheme.isDark) {
            // The safe call skips a slot whose icon is not found instead of throwing.
            requireBinding.slotLeft.llEmptyState.findViewById<ImageView>(IdRes.iv_add_icon)
                ?.setColorFilter(ContextCompat.getColor(ctx, colorTheme.accentColor))
            requireBinding.slotRight.llEmptyState.findViewById<ImageView>(IdRes.iv_add_icon)
                ?.setColorFilter(ContextCompat.getColor(ctx, colorTheme.accentColor))
            requireBinding.slotSurroundLeft.llEmptyState.findViewById<ImageView>(IdRes.iv_add_icon)
                ?.setColorFilter(ContextCompat.getColor(ctx, colorTheme.accentColor))
            requireBinding.slotSurroundRight.llEmptyState.findViewById<ImageView>(IdRes.iv_add_icon)
                ?.setColorFilter(ContextCompat.getColor(ctx, colorTheme.accentColor))
        }
    }

    /**
     * 根据槽位是否已填入设备来更新 UI。
     *
     * 已填入（device != null）：显示设备信息 + 移除按钮，隐藏添加按钮
     * 未填入（device == null）：有选中设备时显示添加按钮，否则设为不可见；隐藏设备信息和移除按钮
     */
    private fun bindSlot(slotBinding: DeviceSlotBinding, device: PositionDevice?, position: Int, mode: CombinationMode, hasSelectedDevice: Boolean) {
        // Both branches set the visibility of all three views, so a slot that is filled, emptied
        // and filled again never keeps stale visibility.
        if (device != null) {
            // 已填入设备：显示设备信息，隐藏空状态按钮，显示移除按钮
            slotBinding.llEmptyState.visibility = View.GONE
            slotBinding.flDeviceContainer.visibility = View.VISIBLE
            slotBinding.ivRemove.visibility = View.VISIBLE

            // 深色主题：槽位容器背景用半透明白色
            if (colorTheme.isDark) {
                val slotBg = GradientDrawable().apply {
                    // White with alpha 0x1A (26 of 255, about 10%); the corner radius is 16dp
                    // scaled by screen density.
                    setColor(0x1AFFFFFF)
                    cornerRadius = 16f * resources.displayMetrics.density
                }
                slotBinding.flDeviceContainer.background = slotBg
            }

            // 深色主题：设备名称/位置/试听图标使用强调色
            if (colorTheme.isDark) {
                slotBinding.tvDeviceName.setTextColor(ContextCompat.getColor(requireContext(), colorTheme.accentColor))
                slotBinding.tvPosition.setTextColor(ContextCompat.getColor(requireContext(), colorTheme.accentColor))
                slotBinding.ivPlayIcon.setColorFilter(ContextCompat.getColor(requireContext(), colorTheme.accentColor))
                // 深色主题：圆形背景用 20% 白色
                slotBinding.vCircleBg.background = GradientDrawable().apply {
                    setColor(0x33FFFFFF)
                    // A radius far larger than the view makes the shape fully round.
                    cornerRadius = 999f * resources.displayMetrics.density
                }
            }

            // device.device is the wrapped DeviceItem. With a null mico no image is set, and the
            // name falls back from displayName to name to the unknown-device string.
            val mico = device.device.mico
            mico?.hardwareType?.setImageSmall(slotBinding.ivDeviceImage)
            slotBinding.tvDeviceName.text = mico?.displayName
                ?: mico?.name
                ?: getString(StringIds.combination_device_unknown)

            // 显示位置标签
            val positionText = getPositionLabel(position, mode)
            slotBinding.tvPosition.text = positionText
        } else {
            // 未填入设备：有选中设备时显示添加按钮，否则保持占位但不可见
            slotBinding.llEmptyState.visibility = if (hasSelectedDevice) View.VISIBLE else View.INVISIBLE
            slotBinding.flDeviceContainer.visibility = View.GONE
            slotBinding.ivRemove.visibility = View.GONE
        }
    }

    /**
     * 根据已填充的设备列表更新槽位 UI。
     * 配置为 STEREO 模式时，仅更新 Left 和 Right 槽位
     * 配置为 SURROUND 模式时，更新 FL, FR, SL, SR 槽位（全 4 个）
     */
    private fun updateSlots(devices: List<PositionDevice>, mode: CombinationMode, hasSelectedDevice: Boolean) {
        // Each slot is matched by position with find, so list order does not matter; a position
        // with no match renders as empty.
        when (mode) {
            CombinationMode.Stereo -> {
                // 立体声模式：Left 和 Right 槽位
                bindSlot(requireBinding.slotLeft, devices.find { it.position == 0 }, 0, mode, hasSelectedDevice)
                bindSlot(requireBinding.slotRight, devices.find { it.position == 1 }, 1, mode, hasSelectedDevice)
            }
            CombinationMode.Surround -> {
                // 环绕模式：所有 4 个槽位
                bindSlot(requireBinding.slotLeft, devices.find { it.position == 0 }, 0, mode, hasSelectedDevice)
                bindSlot(requireBinding.slotRight, devices.find { it.position == 1 }, 1, mode, hasSelectedDevice)
                bindSlot(requireBinding.slotSurroundLeft, devices.find { it.position == 2 }, 2, mode, hasSelectedDevice)
                bindSlot(requireBinding.slotSurroundRight, devices.find { it.position == 3 }, 3, mode, hasSelectedDevice)
            }
        }

        // 无已分配设备且未选中设备时恢复 3D 原图，否则进行图片模糊
        if (devices.isEmpty() && !hasSelectedDevice) {
            // Example: with nothing assigned and nothing selected, the original image shows;
            // selecting one device while none is assigned switches to the blurred image.
            val dark = colorTheme.isDark
            requireBinding.iv3dBackground.setImageResource(
                if (dark) DrawableRes.combination_3d_background_dark
                else DrawableRes.combination_3d_background
            )
        } else {
            // Deferred to the view's message queue. The view may be destroyed by the time it runs,
            // hence the binding check before blurBackground reads requireBinding.
            requireBinding.iv3dBackground.post { if (binding != null) blurBackground() }
        }
    }

    /**
     * 根据已分配的设备数量、是否有选中设备和模式更新提示文字。
     */
    private fun updateHintText(devices: List<PositionDevice>, hasSelectedDevice: Boolean, mode: CombinationMode) {
        // Capacity equals the mode's slot count.
        val maxCapacity = when (mode) {
            CombinationMode.Stereo -> 2
            CombinationMode.Surround -> 4
        }

        // Checked in order, so full slots win over a selection. Example: Surround with 4 assigned
        // and a device selected shows slots_full; with 3 assigned it shows has_selection.
        val text = when {
            devices.size >= maxCapacity -> getString(StringIds.combination_step3_hint_slots_full)
            hasSelectedDevice -> getString(StringIds.combination_step3_hint_has_selection)
            else -> getString(StringIds.combination_step3_hint_no_selection)
        }

        requireBinding.tvHint.text = text
    }

    /**
     * 根据可用设备列表是否为空更新空状态可见性。
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        // The list and the empty view are always swapped together, so exactly one of them shows.
        if (isEmpty) {
            requireBinding.rvAvailableDevices.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            LogChannels.wirelessLogger.info(
                "SelectDevicesFragment: showing empty state, all available devices selected"
            )
        } else {
            requireBinding.rvAvailableDevices.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            LogChannels.wirelessLogger.info(
                "SelectDevicesFragment: showing device list, ${deviceAdapter.itemCount} devices available"
            )
        }
    }

    /**
     * Order matters: emptyView must be assigned and the initial layout applied before collected
     * state reaches updateEmptyState and updateSlots.
     */
    override fun setupViews() {
        // 将 XML 中的硬编码颜色替换为当前主题颜色
        applyThemeColors()

        emptyView = requireBinding.emptyAvailableDevices.root

        // 初始化布局为当前组合模式
        val initialMode = flowViewModel.uiState.value.combinationMode
        // Recording the mode here stops observeViewModel from rebuilding the same layout on its
        // first emission.
        combinationMode = initialMode
        applyLayoutForMode(initialMode)

        // 配置 RecyclerView（横向列表）
        requireBinding.rvAvailableDevices.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = deviceAdapter
        }

        // 配置刷新按钮
        requireBinding.btnRefresh.setDebouncedClickListener {
            onRefreshClicked()
        }
    }

    override fun observeViewModel() {
        // Collection is tied to the view lifecycle: it stops below STARTED, restarts when the view
        // is started again and ends with the view, so this block does not read requireBinding
        // after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission re-renders the whole screen from state; the fragment keeps no copy
                // of its own of the slot assignments.
                flowViewModel.uiState.collect { state ->
                    // 记录步骤入口日志（仅一次）
                    if (state.currentStep == 3 && !stepEntered) {
                        stepEntered = true
                        LogChannels.wirelessLogger.debug(
                            "SelectDevicesFragment step entered, deviceCount=${state.devicesInCombination.size}, availableCount=${state.availableDevices.size}, mode=${state.combinationMode}"
                        )
                    }

                    // 当组合模式变化时更新布局
                    if (combinationMode != state.combinationMode) {
                        combinationMode = state.combinationMode
                        // The layout is rebuilt before updateSlots and updateHintText because
                        // applyLayoutForMode resets the hint and the slot visibility for the new
                        // mode.
                        applyLayoutForMode(state.combinationMode)
                    }

                    // 按当前组合模式更新槽位和提示文字
                    updateSlots(state.devicesInCombination, state.combinationMode, state.selectedDevice != null)
                    updateHintText(state.devicesInCombination, state.selectedDevice != null, state.combinationMode)

                    // 更新适配器的选中设备和列表
                    deviceAdapter.setSelectedDeviceId(state.selectedDevice?.mico?.deviceID)
                    deviceAdapter.submitList(state.availableDevices)

                    // 空状态可见性：根据可用设备列表是否为空
                    updateEmptyState(state.availableDevices.isEmpty())

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentSelectDevicesBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView but before the binding is cleared, since requireBinding
        // would throw afterwards; this detaches the fragment-scoped adapter from the old
        // RecyclerView.
        requireBinding.rvAvailableDevices.adapter = null
        // From here until the next onCreateView, requireBinding throws and the posted blur skips
        // its work.
        binding = null
    }
}
