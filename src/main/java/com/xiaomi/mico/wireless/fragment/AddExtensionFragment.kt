/*
 * Shows one slot for a selected subwoofer and one for a selected dongle in a device-combination
 * flow, and lets the user pick or change each through a child selector dialog. State comes from
 * the shared flowViewModel: renderState rebuilds both slots from extensionDevices, and the
 * selector lists the chosen devices merged with availableExtensionDevices. The dialog sends its
 * answer back as a fragment result, which becomes AddExtensionDevice or RemoveExtensionDevice
 * events. While the view is at least STARTED, observeViewModel re-renders on every state emission
 * and keeps an open selector's list in step with that state.
 */
package com.xiaomi.mico.wireless.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.devicecheck.CombinationFlowUiState
import app.diagnostics.LogChannels
import res.DrawableIds
import app.res.StringIds
import app.resources.ColorResources
import app.ui.binding.AddExtensionBinding
import app.ui.binding.ItemExtensionAddEntryBinding
import app.ui.binding.ItemExtensionDeviceCardBinding
import device.DeviceItem
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.dialog.ExtensionDeviceDialogFragment
import com.xiaomi.mico.wireless.dialog.ExtensionDeviceDialogFragment.DeviceType
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import kotlinx.coroutines.launch

class AddExtensionFragment : BaseCombinationFlowFragment() {
    companion object {
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below throws if it
     * is used outside the view's lifetime.
     */
    private var _binding: AddExtensionBinding? = null
    /**
     * This flag and stepEntered live on the fragment instance and are not reset in onDestroyView,
     * so the one-time work they guard runs at most once per instance, even when the view is
     * recreated.
     */
    private var localDevicesRequested = false
    private var stepEntered = false

    private val binding get() = _binding!!

    private fun applyTheme() {
        val ctx = requireContext()
        binding.root.setBackgroundColor(ContextCompat.getColor(ctx, colorTheme.backgroundRes))
        binding.hintText.setTextColor(ContextCompat.getColor(ctx, colorTheme.textColorRes))
        binding.subwooferTitle.setTextColor(ContextCompat.getColor(ctx, colorTheme.textColorRes))
        binding.dongleTitle.setTextColor(ContextCompat.getColor(ctx, colorTheme.textColorRes))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AddExtensionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        // The listener is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again by the next setupViews call.
        childFragmentManager.setFragmentResultListener(
            "extension_device_selector",
            viewLifecycleOwner
        ) { _, bundle ->
            handleSelectionResult(bundle)
        }

        applyTheme()
        // Only this group is hidden, but renderState still fills containerSubwoofer on every
        // emission.
        binding.subwooferGroup.isGone = true
        // Draws the slots from the current state value at once, without waiting for the collector
        // in observeViewModel.
        renderState(flowViewModel.uiState.value)
    }

    /**
     * The lookup works only because showDeviceSelector shows the dialog under this same tag;
     * changing one tag without the other breaks the live list updates.
     */
    private fun findDeviceSelector(): ExtensionDeviceDialogFragment? {
        return childFragmentManager.findFragmentByTag(
            "device_selector"
        ) as? ExtensionDeviceDialogFragment
    }

    private fun handleSelectionResult(bundle: Bundle) {
        // A missing or unknown action, including null, is only logged as a warning and changes no
        // state.
        when (val action = bundle.getString("action")) {
            "SELECT" -> {
                val deviceId = bundle.getString("deviceId")
                LogChannels.defaultLogger.info("AddExtensionFragment device selected, deviceId=$deviceId")
                if (deviceId != null) {
                    // A selected id is accepted only if it matches a device in
                    // availableExtensionDevices. For example, with available devices [A, B], a
                    // result of "C" posts nothing.
                    val device = flowViewModel.uiState.value.availableExtensionDevices.firstOrNull { item ->
                        item.mico?.deviceID == deviceId
                    }
                    if (device != null) {
                        flowViewModel.onEvent(CombinationFlowUiEvent.AddExtensionDevice(device))
                    }
                }
            }

            "REMOVE" -> {
                val deviceId = bundle.getString("deviceId")
                LogChannels.defaultLogger.info("AddExtensionFragment device removed, deviceId=$deviceId")
                if (deviceId != null) {
                    // A removal passes the raw id straight through, with no lookup against the
                    // lists.
                    flowViewModel.onEvent(CombinationFlowUiEvent.RemoveExtensionDevice(deviceId))
                }
            }
            else -> LogChannels.defaultLogger.warn("AddExtensionFragment selection result unknown, action=$action")
        }
    }

    private fun showDeviceSelector(deviceType: DeviceType) {
        val state = flowViewModel.uiState.value
        val selectedDevices = when (deviceType) {
            DeviceType.SUBWOOFER -> DeviceUtils.subwoofers(state.extensionDevices)
            DeviceType.DONGLE -> DeviceUtils.dongles(state.extensionDevices)
        }
        val availableDevices = when (deviceType) {
            DeviceType.SUBWOOFER -> DeviceUtils.subwoofers(state.availableExtensionDevices)
            DeviceType.DONGLE -> DeviceUtils.dongles(state.availableExtensionDevices)
        }
        LogChannels.defaultLogger.info(
            "AddExtensionFragment device selector shown, type=$deviceType, selectedCount=${selectedDevices.size}, availableCount=${availableDevices.size}"
        )
        // Selected devices come first, so distinctBy keeps the selected copy when an id also
        // appears as available. For example, selected [A] and available [A, B] give [A, B]. All
        // devices whose mico is null share the key null, so they collapse into one entry.
        val allDevices = (selectedDevices + availableDevices).distinctBy { device -> device.mico?.deviceID }
        // Only the first selected device of the type is marked, which matches the single card that
        // renderState shows.
        val selectedDeviceId = selectedDevices.firstOrNull()?.mico?.deviceID
        val dialog = ExtensionDeviceDialogFragment.newInstance(deviceType, selectedDeviceId)
        // The list is passed to the dialog before show, so the dialog has its devices from the
        // start.
        dialog.updateDevices(allDevices)
        dialog.setRefreshCallback { requestDeviceRefresh() }
        dialog.show(childFragmentManager, "device_selector")
    }

    private fun requestDeviceRefresh() {
        LogChannels.defaultLogger.info("AddExtensionFragment refresh extension devices requested")
        flowViewModel.onEvent(CombinationFlowUiEvent.GoBack)
    }

    private fun bindExtensionSlot(
        container: ViewGroup,
        device: DeviceItem?,
        deviceType: DeviceType
    ) {
        // Clearing first is what lets this run on every state emission without stacking cards in
        // the container.
        container.removeAllViews()
        if (device != null) {
            val itemBinding = ItemExtensionDeviceCardBinding.inflate(
                LayoutInflater.from(requireContext()),
                container,
                false
            )
            if (colorTheme.hasCardBackground) {
                itemBinding.root.background = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(requireContext(), colorTheme.cardBackgroundRes))
                    // Converts 28 dp to pixels. For example, at density 3.0 the radius is 84 px.
                    cornerRadius = 28f * resources.displayMetrics.density
                }
                itemBinding.tvDeviceName.setTextColor(
                    ContextCompat.getColor(requireContext(), colorTheme.secondaryTextColorRes)
                )
                itemBinding.tvLocation.setTextColor(
                    ContextCompat.getColor(requireContext(), colorTheme.textColorRes)
                )
            }
            DeviceUtils.loadIcon(device, itemBinding.ivDeviceIcon)
            itemBinding.tvDeviceName.text = device.mico?.displayName ?: getString(StringIds.unknown_device)
            val location = DeviceUtils.deviceLabel(device)
            // An empty label hides the row instead of leaving a blank line in the card.
            if (location.isNotEmpty()) {
                itemBinding.tvLocation.text = location
                itemBinding.tvLocation.isVisible = true
            } else {
                itemBinding.tvLocation.isVisible = false
            }
            itemBinding.btnAction.setBackgroundResource(DrawableIds.bg_extension_change_button)
            itemBinding.btnAction.setTextColor(
                ContextCompat.getColor(requireContext(), ColorResources.color_text_system)
            )
            // Both the Change button here and the add entry below open the same selector for this
            // slot's type.
            itemBinding.btnAction.setDebouncedClickListener {
                showDeviceSelector(deviceType)
            }
            container.addView(itemBinding.root)
        } else {
            val itemBinding = ItemExtensionAddEntryBinding.inflate(
                LayoutInflater.from(requireContext()),
                container,
                false
            )
            if (colorTheme.hasCardBackground) {
                itemBinding.root.background = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(requireContext(), colorTheme.cardBackgroundRes))
                    cornerRadius = 28f * resources.displayMetrics.density
                }
                itemBinding.ivAddIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), ColorResources.purple_500)
                )
                itemBinding.tvAddText.setTextColor(
                    ContextCompat.getColor(requireContext(), colorTheme.secondaryTextColorRes)
                )
            }
            itemBinding.tvAddText.text =
                when (deviceType) {
                    DeviceType.SUBWOOFER -> getString(StringIds.extension_acoustic_desc)
                    DeviceType.DONGLE -> getString(StringIds.extension_function_desc)
                }
            itemBinding.root.setDebouncedClickListener {
                showDeviceSelector(deviceType)
            }
            container.addView(itemBinding.root)
        }
    }

    private fun renderState(state: CombinationFlowUiState) {
        // Each slot shows only the first device of its type, even if extensionDevices holds more
        // than one.
        val selectedSubwoofer = DeviceUtils.subwoofers(state.extensionDevices).firstOrNull()
        bindExtensionSlot(
            binding.containerSubwoofer,
            selectedSubwoofer,
            DeviceType.SUBWOOFER
        )

        val selectedDongle = DeviceUtils.dongles(state.extensionDevices).firstOrNull()
        bindExtensionSlot(
            binding.containerDongle,
            selectedDongle,
            DeviceType.DONGLE
        )
    }

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again on the next
            // start. That is why the flags below keep the one-time work from repeating.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.uiState.collect { state ->
                    // 仅当状态机进入添加扩展设备步骤时才请求设备（只请求一次）。
                    if (state.currentStep == 5 && !stepEntered) {
                        stepEntered = true
                        LogChannels.defaultLogger.info(
                            "AddExtensionFragment step entered, extensionCount=${state.extensionDevices.size}, " +
                                "availableCount=${state.availableExtensionDevices.size}, " +
                                "dongleOnly=${state.isDongleOnlyMode}, editMode=${state.isEditMode}"
                        )
                    }
                    // Because the flag is set before the event is posted, the event goes out once
                    // per fragment instance, even though later emissions still report this step.
                    if (state.currentStep == 5 && !localDevicesRequested) {
                        localDevicesRequested = true
                        LogChannels.defaultLogger.info("AddExtensionFragment loading extension devices local")
                        flowViewModel.onEvent(CombinationFlowUiEvent.CancelSetup)
                    }
                    renderState(state)

                    // While the selector dialog is open, its list is rebuilt from each new state
                    // with the same merge as showDeviceSelector. The type comes from the dialog
                    // itself, not from this fragment.
                    val selector = findDeviceSelector()
                    if (selector != null) {
                        val type = selector.deviceType
                        val selectedDevices = when (type) {
                            DeviceType.SUBWOOFER -> DeviceUtils.subwoofers(state.extensionDevices)
                            DeviceType.DONGLE -> DeviceUtils.dongles(state.extensionDevices)
                        }
                        val availableDevices = when (selector.deviceType) {
                            DeviceType.SUBWOOFER -> DeviceUtils.subwoofers(state.availableExtensionDevices)
                            DeviceType.DONGLE -> DeviceUtils.dongles(state.availableExtensionDevices)
                        }
                        val all = (selectedDevices + availableDevices)
                            .distinctBy { it.mico?.deviceID }
                        selector.updateDevices(all)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment instance can outlive its view, for example
        // on the back stack.
        _binding = null
    }
}
