/*
 * Shows the screen where the user picks which speaker in a stereo or surround combination becomes
 * the master, drawing up to four device cards in fixed slots. State comes from
 * flowViewModel.uiState: observeViewModel collects it while the view is started, lays out slots
 * for the current mode, fills the cards, then marks the master. Card taps, and the confirm button
 * of the surround warning, send SelectMasterDevice back to the view model, whose new state flows
 * through the same collector. onStart and the collector each pick a default master, one for edit
 * mode and one for new groups.
 */
package com.xiaomi.mico.wireless.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.FragmentSelectMainBinding
import app.ui.binding.DeviceCardBinding
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.showCombinationDialog
import device.DeviceItem
import app.window.BlurHelper
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels
import app.res.DrawableRes
import app.res.StringIds
import app.devicecheck.PositionDevice

class SelectMainFragment : BaseCombinationFlowFragment() {

    private var _binding: FragmentSelectMainBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so code that touches views must
     * run only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Ensures the step-entered log line is written only once per fragment instance; it is not
     * reset when the view is destroyed.
     */
    private var stepEntered = false

    /**
     * Indexed by slot position: 0 left, 1 right, 2 surround left, 3 surround right. It must be
     * assigned in setupViews before any state is collected, because bindDevices and
     * highlightMaster index into it.
     */
    private lateinit var slotBindings: List<DeviceCardBinding>

    /**
     * Holds the last master id that was logged, so the log fires only when the id changes; a null
     * id never clears it.
     */
    private var masterDeviceId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSelectMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val state = flowViewModel.uiState.value
        // Runs on every onStart, but keeps a master the user chose other than the group's own. If
        // originalGroupInfo is null, or the stored master is not among devicesInCombination, no
        // master is selected here.
        val chosenId = state.masterDevice?.mico?.deviceID
        if (state.isEditMode && (chosenId == null || chosenId == state.originalGroupInfo?.masterDeviceID)) {
            // 编辑模式：自动选中当前组长作为 master
            val currentGroup = state.originalGroupInfo ?: return
            // Finds the device whose id matches the group's stored master and sends it as the
            // selection, even when that device is already selected.
            val masterDevice = state.devicesInCombination.find {
                it.device.mico?.deviceID == currentGroup.masterDeviceID
            }
            if (masterDevice != null) {
                flowViewModel.onEvent(CombinationFlowUiEvent.SelectMasterDevice(masterDevice.device))
            }
        }
    }

    override fun setupViews() {
        applyThemeColors()
        // The list order has to match the position numbers used by bindDevices, highlightMaster
        // and the click handler.
        slotBindings = listOf(
            binding.slotLeft,
            binding.slotRight,
            binding.slotSurroundLeft,
            binding.slotSurroundRight,
        )
        applySlotLayout()
    }

    override fun observeViewModel() {
        // Declared outside repeatOnLifecycle, so it keeps its value across stop and start. Because
        // it starts as null, the first emission always re-applies the slot layout.
        var previousMode: CombinationMode? = null
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.uiState.collect { state ->
                    if (state.currentStep == 4 && !stepEntered) {
                        stepEntered = true
                        LogChannels.wirelessLogger.info("SelectMainFragment step entered, deviceCount=${state.devicesInCombination.size}, mode=${state.combinationMode}, editMode=${state.isEditMode}")
                    }

                    if (previousMode != state.combinationMode) {
                        applySlotLayout()
                        previousMode = state.combinationMode
                    }

                    // 设置组长：编辑模式直接设置，新建模式默认选第一个
                    if (!state.isEditMode && state.masterDevice == null && state.devicesInCombination.isNotEmpty()) {
                        // In a new group the speaker at position 0 is the default, and if no
                        // device has position 0 the first listed device is used.
                        val defaultMaster = state.devicesInCombination.find {
                            it.position == 0
                        } ?: state.devicesInCombination.first()
                        flowViewModel.onEvent(
                            CombinationFlowUiEvent.SelectMasterDevice(defaultMaster.device)
                        )
                        // Skips drawing this state; the selection produces a new state, which this
                        // collector then draws with the master set.
                        return@collect
                    }

                    // Must run before highlightMaster, because bindSlotCard resets every role
                    // label to slave and highlightMaster then overwrites the master's label.
                    bindDevices(state.devicesInCombination, state.combinationMode)
                    highlightMaster(state.masterDevice?.mico?.deviceID)

                    if (state.devicesInCombination.isNotEmpty()) {
                        // Posted so the blur runs after the view is laid out. Alpha is 0.6 × 255 =
                        // 153 after truncation, and it is applied again on every emission that has
                        // devices.
                        binding.iv3dBackground.post {
                            BlurHelper.applyBlur(binding.iv3dBackground, 8, null, (0.6f * 255).toInt())
                        }
                    }
                }
            }
        }
    }

    private fun applyThemeColors() {
        val ctx = requireContext()

        binding.root.setBackgroundColor(
            ContextCompat.getColor(ctx, colorTheme.backgroundColor)
        )
        binding.flDeviceArea.setBackgroundColor(
            ContextCompat.getColor(ctx, colorTheme.backgroundColor)
        )

        binding.tvHint.setTextColor(ContextCompat.getColor(ctx, colorTheme.primaryTextColor))
        binding.tvHintSub.setTextColor(ContextCompat.getColor(ctx, colorTheme.secondaryTextColor))

        if (colorTheme.isDark) {
            binding.iv3dBackground.setImageResource(DrawableRes.combination_3d_background_dark)
        }
    }

    /**
     * Reads the mode from the view model's current value, not from the emitted state, and edits
     * the existing layout params in place. Stereo uses a 300dp area with both front slots 72dp
     * from the top. Surround uses 320dp, with the front slots at 24dp and the surround slots at
     * 176dp.
     */
    private fun applySlotLayout() {
        val mode = flowViewModel.uiState.value.combinationMode
        when (mode) {
            CombinationMode.Stereo -> {
                binding.slotLeft.root.visibility = View.VISIBLE
                binding.slotRight.root.visibility = View.VISIBLE
                binding.slotSurroundLeft.root.visibility = View.GONE
                binding.slotSurroundRight.root.visibility = View.GONE
                binding.flDeviceArea.layoutParams.height = dpToPx(300)

                val leftParams = binding.slotLeft.root.layoutParams as FrameLayout.LayoutParams
                leftParams.gravity = Gravity.TOP or Gravity.START
                leftParams.topMargin = dpToPx(72)

                val rightParams = binding.slotRight.root.layoutParams as FrameLayout.LayoutParams
                rightParams.gravity = Gravity.TOP or Gravity.END
                rightParams.topMargin = dpToPx(72)
            }
            CombinationMode.Surround -> {
                binding.slotLeft.root.visibility = View.VISIBLE
                binding.slotRight.root.visibility = View.VISIBLE
                binding.slotSurroundLeft.root.visibility = View.VISIBLE
                binding.slotSurroundRight.root.visibility = View.VISIBLE
                binding.flDeviceArea.layoutParams.height = dpToPx(320)

                val leftParams = binding.slotLeft.root.layoutParams as FrameLayout.LayoutParams
                leftParams.gravity = Gravity.TOP or Gravity.START
                leftParams.topMargin = dpToPx(24)

                val rightParams = binding.slotRight.root.layoutParams as FrameLayout.LayoutParams
                rightParams.gravity = Gravity.TOP or Gravity.END
                rightParams.topMargin = dpToPx(24)

                val surroundLeftParams = binding.slotSurroundLeft.root.layoutParams as FrameLayout.LayoutParams
                surroundLeftParams.gravity = Gravity.TOP or Gravity.START
                surroundLeftParams.topMargin = dpToPx(176)

                val surroundRightParams = binding.slotSurroundRight.root.layoutParams as FrameLayout.LayoutParams
                surroundRightParams.gravity = Gravity.TOP or Gravity.END
                surroundRightParams.topMargin = dpToPx(176)
            }
            else -> {}
        }
        // Called for every mode, including ones that changed nothing, so the param edits above
        // take effect.
        binding.flDeviceArea.requestLayout()
    }

    /**
     * Truncates toward zero: 300dp at density 2.75 gives 825px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    private fun bindDevices(devices: List<PositionDevice>, mode: CombinationMode) {
        // Any other mode gives 0, so the loop does nothing and every slot keeps its earlier
        // visibility.
        val slotCount = when (mode) {
            CombinationMode.Stereo -> 2
            CombinationMode.Surround -> 4
            else -> 0
        }

        for (pos in 0 until slotCount) {
            // Only the first device with a given position is drawn. A slot with no device is
            // hidden even if applySlotLayout showed it.
            val pd = devices.find { it.position == pos }
            if (pd != null) {
                slotBindings[pos].root.visibility = View.VISIBLE
                bindSlotCard(slotBindings[pos], pd, pos)
            } else {
                slotBindings[pos].root.visibility = View.GONE
            }
        }
    }

    private fun bindSlotCard(slotBinding: DeviceCardBinding, pDevice: PositionDevice, position: Int) {
        val item = pDevice.device
        val mico = item.mico
        val ctx = requireContext()

        // Falls back from the display name to the name, then to the unknown-device string.
        slotBinding.tvDeviceName.text = mico?.displayName ?: mico?.name
            ?: getString(StringIds.combination_device_unknown)
        slotBinding.tvDeviceName.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.primaryTextColor)
        )

        mico?.hardwareType?.setImageSmall(slotBinding.ivDeviceIcon)

        // Every card starts as slave here; highlightMaster later switches the master's label.
        slotBinding.tvRoleLabel.text = getString(StringIds.combination_role_slave)
        slotBinding.tvRoleLabel.setTextColor(
            ContextCompat.getColor(ctx, colorTheme.secondaryTextColor)
        )

        slotBinding.cardDevice.setDebouncedClickListener {
            // Surround slots (2 and 3) ask for confirmation before becoming master
            if (position == 2 || position == 3) {
                showSurroundMasterWarning(item)
            } else {
                // Front slots 0 and 1 become master at once, without a dialog.
                LogChannels.wirelessLogger.info("SelectMainFragment master card clicked, deviceId=${item.mico?.deviceID}, position=$position")
                flowViewModel.onEvent(CombinationFlowUiEvent.SelectMasterDevice(item))
            }
        }
    }

    private fun highlightMaster(masterDeviceId: String?) {
        if (masterDeviceId != null && masterDeviceId != this.masterDeviceId) {
            this.masterDeviceId = masterDeviceId
            LogChannels.wirelessLogger.info("SelectMainFragment master selected, deviceId=$masterDeviceId")
        }

        // Uses the view model's current device list rather than the list given to bindDevices, and
        // includes devices at positions 2 and 3 even in stereo mode.
        val devices = flowViewModel.uiState.value.devicesInCombination
        val ctx = requireContext()

        for (pDevice in devices) {
            val position = pDevice.position
            // Skips positions outside 0..3 so they cannot index past slotBindings.
            if (position < 0 || position >= slotBindings.size) continue

            val slotBinding = slotBindings[position]
            val mico = pDevice.device.mico
            // When masterDeviceId is null, a device whose mico is null also has a null id, so it
            // would compare as master.
            val isMaster = mico?.deviceID == masterDeviceId

            // A new rounded background is built for every card on each call; the corner radius is
            // 16dp converted to pixels.
            slotBinding.cardDevice.background = GradientDrawable().apply {
                setColor(0x33FFFFFF)
                cornerRadius = 16f * resources.displayMetrics.density
            }

            if (isMaster) {
                slotBinding.viewMasterBorder.visibility = View.VISIBLE
                slotBinding.tvRoleLabel.text = getString(StringIds.combination_role_master)
                slotBinding.tvRoleLabel.setTextColor(
                    ContextCompat.getColor(ctx, colorTheme.primaryTextColor)
                )
            } else {
                slotBinding.viewMasterBorder.visibility = View.GONE
                slotBinding.tvRoleLabel.text = getString(StringIds.combination_role_slave)
                slotBinding.tvRoleLabel.setTextColor(
                    ContextCompat.getColor(ctx, colorTheme.secondaryTextColor)
                )
            }
        }
    }

    private fun showSurroundMasterWarning(deviceItem: DeviceItem) {
        val mico = deviceItem.mico
        LogChannels.wirelessLogger.info("SelectMainFragment surround master warning shown, deviceId=${mico?.deviceID}, reason=surroundSpeakerAsMaster")
        // Only the positive button set in this block sends the selection; closing the dialog any
        // other way leaves the master unchanged.
        showCombinationDialog(requireContext()) {
            setMessage(
                getString(StringIds.combination_surround_master_warning)
            )
            setPositiveButton(
                getString(StringIds.combination_surround_master_warning_confirm)
            ) { _, _ ->
                LogChannels.wirelessLogger.info("SelectMainFragment surround master warning confirmed, deviceId=${deviceItem.mico?.deviceID}")
                flowViewModel.onEvent(
                    CombinationFlowUiEvent.SelectMasterDevice(deviceItem)
                )
            }
        }
    }
}
