/*
 * Shows a bottom sheet listing candidate subwoofer or dongle devices and reports the user's choice
 * to the host through the fragment result API under RESULT_KEY. The host builds it with
 * newInstance, which stores the type and the current device id in arguments. It then feeds data
 * in: setConnectedDevices supplies the reference devices for the BES version check, and
 * updateDevices supplies the rows. A list that arrives before the view exists is kept in
 * pendingDevices and shown in onContentViewCreated. Select and skip post a result and dismiss
 * after 200 ms, while provisioning and upgrade open app URIs and dismiss at once.
 */
package com.xiaomi.mico.wireless.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resources.ColorResources
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.ProgressDialogHost
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.manager.StereoPreviewManager
import device.DeviceItem
import app.device.list.DeviceListAdapter
import app.diagnostics.LogChannels
import app.res.LayoutRes
import app.res.StringIds
import app.router.uri.openUriForResult
import theme.ThemeHelper
import app.ui.binding.DeviceListBinding

/**
 * 扩展设备（低音炮 / Dongle）选择弹窗
 */
class ExtensionDeviceDialogFragment : CombinationBottomSheetDialog() {

    /** 设备类型 */
    enum class DeviceType {
        SUBWOOFER,
        DONGLE
    }

    /** 刷新回调 */
    private var refreshCallback: (() -> Unit)? = null

    /** 设置刷新回调 */
    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    private lateinit var adapter: DeviceListAdapter

    private var _binding: DeviceListBinding? = null

    /**
     * Parsed lazily from arguments. A missing bundle or key falls back to SUBWOOFER, while an
     * unknown string makes valueOf throw IllegalArgumentException.
     */
    val deviceType: DeviceType by lazy {
        DeviceType.valueOf(arguments?.getString("device_type") ?: "SUBWOOFER")
    }

    /**
     * Device bound before the dialog opened. It seeds selectedDeviceId and is the id onSkip asks
     * the host to remove; when it is null, skipping sends no result.
     */
    private val currentDeviceId: String? by lazy {
        arguments?.getString("current_device_id")
    }

    /**
     * The adapter reads this through getCurrentSelectedId, so assigning it and then calling
     * refreshList moves the highlight.
     */
    private var selectedDeviceId: String? = null

    /**
     * Last list passed to updateDevices, kept so a list delivered before the view exists is still
     * rendered once the content view is created.
     */
    private var pendingDevices: List<DeviceItem> = emptyList()

    /** BES 版本兼容性检测时对比的已有设备列表 */
    private var connectedDevices: List<Admin.Mico> = emptyList()

    override fun isSheetHeightWrapContent(): Boolean = true

    override fun getTitleText(): CharSequence {
        val resId = when (deviceType) {
            DeviceType.SUBWOOFER -> StringIds.extension_dialog_title_subwoofer
            DeviceType.DONGLE -> StringIds.extension_dialog_title_dongle
        }
        return getString(resId)
    }

    override fun getContentLayoutId(): Int = LayoutRes.dialog_extension_device_selector

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        _binding = DeviceListBinding.bind(contentView)
        setRightButtonVisible(false)
        // Opens with the already bound device shown as selected.
        selectedDeviceId = currentDeviceId
        createAdapter()
        setUpViews()

        // Replays any earlier list; if none has arrived yet, only the footer row is rendered.
        showDevices(pendingDevices)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun createAdapter() {
        val modeName = when (deviceType) {
            DeviceType.SUBWOOFER -> getString(StringIds.extension_provision_subwoofer)
            DeviceType.DONGLE -> getString(StringIds.extension_provision_dongle)
        }

        // An item's settings action starts a preview listen and its play action opens the upgrade
        // assistant. canControl is true only for subwoofers.
        adapter = DeviceListAdapter(
            onDeviceClick = { device -> onDeviceSelected(device) },
            onDeviceSettings = { device -> onPreListen(device) },
            onProvisionClick = { onProvision() },
            getCurrentSelectedId = { selectedDeviceId },
            canControl = deviceType == DeviceType.SUBWOOFER,
            provisionText = modeName,
            checkBESCompatibility = { device -> checkBESCompatibility(device) },
            onDevicePlay = { device ->
                onUpgradeClick(device)
            }
        )
    }

    /**
     * Valid only between onContentViewCreated and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun showDevices(devices: List<DeviceItem>) {
        val listItems = mutableListOf<DeviceListAdapter.ListItem>()
        devices.forEach { device ->
            val besCompatible = checkBESCompatibility(device)
            listItems += DeviceListAdapter.ListItem.Device(
                model = device,
                isVersionCompatible = besCompatible
            )
        }
        // The footer is always appended last, so an empty device list still yields one row.
        listItems += DeviceListAdapter.ListItem.Footer
        adapter.submitList(listItems)
    }

    private fun setUpViews() {
        applyThemeStyling()

        binding.hintText.setText(
            if (deviceType == DeviceType.DONGLE) {
                StringIds.extension_device_list_hint_dongle
            } else {
                StringIds.extension_device_list_hint
            }
        )

        binding.devicesList.adapter = adapter

        binding.btnRefresh.setDebouncedClickListener {
            triggerRefresh()
        }
        binding.skipLayout.button.setDebouncedClickListener {
            onSkip()
        }
    }

    /** 仅更新 BES 版本兼容性检测时对比的已有设备列表, 不刷新界面 */
    fun setConnectedDevices(devices: List<DeviceItem>) {
        // Items without mico are dropped, so they never take part in the version comparison.
        connectedDevices = devices.mapNotNull { it.mico }
    }

    fun updateDevices(devices: List<DeviceItem>) {
        pendingDevices = devices
        // With no view yet, the list is only stored.
        _binding?.let { showDevices(devices) }
    }

    /**
     * BES 版本兼容性检测
     *
     * - 设备无 mico 信息时不兼容
     * - 没有已有设备时兼容
     * - 否则新设备的 BES 版本须与所有已有设备一致
     */
    private fun checkBESCompatibility(device: DeviceItem): Boolean {
        val newDevice = device.mico ?: return false
        if (connectedDevices.isEmpty()) return true

        val newBesVersion = MicoDeviceUtils.getBesVersion(newDevice)
        // Example: if the existing devices report versions A and A, a new device with A passes. If
        // either reports B, the first mismatch logs a warning and returns false without checking
        // the rest.
        connectedDevices.forEach { existingDevice ->
            val existingBesVersion = MicoDeviceUtils.getBesVersion(existingDevice)
            if (newBesVersion != existingBesVersion) {
                LogChannels.wirelessLogger.warn(
                    "checkBESCompatibility: BES version mismatch - " +
                        "newDevice=${newDevice.name}, newBesVersion=$newBesVersion, " +
                        "existingDevice=${existingDevice.name}, existingBesVersion=$existingBesVersion"
                )
                return false
            }
        }

        LogChannels.wirelessLogger.info(
            "checkBESCompatibility: BES version compatible - " +
                "device=${newDevice.name}, besVersion=$newBesVersion"
        )
        return true
    }

    private fun onDeviceSelected(device: DeviceItem) {
        // 在线 + BES 版本兼容才允许选中
        if (device.mico?.isOnline() != true) return
        if (!checkBESCompatibility(device)) {
            Toast.makeText(requireContext(), StringIds.extension_error_version_diff, Toast.LENGTH_SHORT).show()
            return
        }
        selectedDeviceId = device.mico?.deviceID
        adapter.refreshList()
        // The host receives action SELECT plus the tapped device's deviceID.
        setFragmentResult(
            RESULT_KEY,
            bundleOf("action" to "SELECT", "deviceId" to device.mico?.deviceID)
        )
        // Dismissal waits 200 ms after the list refresh, so the new highlight is on screen before
        // the sheet closes.
        binding.root.postDelayed({ dismiss() }, 200)
    }

    /** 「预览听音」 */
    private fun onPreListen(device: DeviceItem) {
        // Devices without mico info cannot be previewed, so the tap is ignored.
        val deviceId = device.mico?.deviceID ?: return
        val channel = device.soundChannel
        LogChannels.wirelessLogger.info("onPreListen: deviceId=$deviceId, channel=$channel")
        // The preview runs only when the host activity implements ProgressDialogHost; otherwise
        // nothing happens.
        if (activity is ProgressDialogHost) {
            StereoPreviewManager.startPreListening(activity as ProgressDialogHost, deviceId, channel, false, null)
        }
    }

    /** 「升级」 — 跳转升级助手 */
    private fun onUpgradeClick(device: DeviceItem) {
        LogChannels.wirelessLogger.info("onUpgradeClick: device=${device.mico?.name}, deviceId=${device.mico?.deviceID}")
        // The tapped device is only logged; the assistant opens without any device parameter.
        requireActivity().openUriForResult(
            "mico://device/update_assistant",
            mapOf("show_switch_account" to false)
        )
        dismiss()
    }

    /** 「重置WIFI」 */
    private fun onProvision() {
        // The hardware code passed to provisioning is chosen by device type, and key_is_dongle
        // states the same choice as a boolean.
        val hardware = when (deviceType) {
            DeviceType.SUBWOOFER -> "PH56"
            DeviceType.DONGLE -> "OH50"
        }
        val params = mapOf(
            "HARDWARE" to hardware,
            "key_is_dongle" to (deviceType == DeviceType.DONGLE),
            "show_switch_account" to false
        )
        // If the fragment is detached, no screen opens, but the dialog still dismisses.
        activity?.let { act ->
            act.openUriForResult("mico://provisioning/wifi_setting_reset_v2", params)
        }
        dismiss()
    }

    /** 「刷新」 */
    private fun triggerRefresh() {
        // When no callback was set, this only logs. The dialog does not reload by itself; new rows
        // must come back through updateDevices.
        refreshCallback?.invoke()
        LogChannels.wirelessLogger.info("onRefresh: triggered device list refresh")
    }

    /** 处理「跳过」, 清除选中并通过 FragmentResult 通知移除当前设备 */
    private fun onSkip() {
        selectedDeviceId = null
        adapter.refreshList()
        // With no bound device there is nothing to remove, so skip only clears the highlight and
        // closes.
        if (currentDeviceId != null) {
            setFragmentResult(
                RESULT_KEY,
                bundleOf("action" to "REMOVE", "deviceId" to currentDeviceId)
            )
        }
        binding.root.postDelayed({ dismiss() }, 200)
    }

    private fun applyThemeStyling() {
        // All of this styling applies only under a custom theme; otherwise the layout's own colors
        // stay.
        if (ThemeHelper.isCustomTheme()) {
            val ctx = requireContext()
            val textPrimaryColor = ContextCompat.getColor(ctx, ThemeHelper.primaryTextColorRes())
            val textBtnColor = ContextCompat.getColor(ctx, ThemeHelper.buttonTextColorRes())
            val cardBgColor = ContextCompat.getColor(ctx, ThemeHelper.backgroundColorRes())

            binding.hintText.setTextColor(textPrimaryColor)
            binding.btnRefresh.setTextColor(textBtnColor)
            GradientDrawable().apply {
                setColor(cardBgColor)
                // 16dp 圆角
                cornerRadius = 16f * ctx.resources.displayMetrics.density
            }.also { binding.devicesList.background = it }

            binding.skipLayout.button.setTextColor(textPrimaryColor)

            // Converts 16dp to pixels; at density 3.0 this gives a radius of 48f.
            val cornerPx = 16f * ctx.resources.displayMetrics.density
            val rippleColorList = ContextCompat.getColorStateList(ctx, ColorResources.color_bg_hover)
                ?: android.content.res.ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
            val rippleTransparentBg = GradientDrawable().apply {
                setColor(cardBgColor)
                cornerRadius = cornerPx
            }
            // The mask only limits the ripple to the rounded shape; its white color is never
            // drawn.
            val rippleMaskShape = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = cornerPx
            }
            // The ripple draws the hover color over a card-colored rounded background and is
            // clipped by the mask.
            binding.skipLayout.button.background = RippleDrawable(rippleColorList, rippleTransparentBg, rippleMaskShape)

            // Window colors and the dark system-bar icon flags are set only when the dialog has a
            // window.
            dialog?.window?.let { window ->
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.parseColor("#1A1A1A")
                val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }
    }

    companion object {
        /**
         * Hosts listen on this key. The bundle's "action" is "SELECT" or "REMOVE", and "deviceId"
         * holds the affected id.
         */
        const val RESULT_KEY = "extension_device_selector"

        fun newInstance(
            deviceType: DeviceType,
            currentDeviceId: String?
        ): ExtensionDeviceDialogFragment {
            return ExtensionDeviceDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stored by enum name, so the valueOf in deviceType reads it back.
                    putString("device_type", deviceType.name)
                    putString("current_device_id", currentDeviceId)
                }
            }
        }
    }
}
