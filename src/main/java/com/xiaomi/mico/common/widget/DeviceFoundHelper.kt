/*
 * Collects scan results from a ScanDeviceViewModel and drives one "new device found" dialog whose
 * state lives in the companion object, so it is shared by every helper instance. Creating a helper
 * launches a collector on the activity's lifecycle scope that copies each non-empty emission into
 * foundDevices. The first such emission pushes a request to DialogManager, and later ones call
 * updateDialog instead. showDialog builds the dialog from the first found item and then runs
 * updateDialog, which sets whether the name row opens the scan screen and rebuilds
 * wirelessDevices, the list the configure button reads when tapped.
 */
package com.xiaomi.mico.common.widget

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.provisioning.binding.NewDeviceFoundDialogBinding
import com.xiaomi.mico.R
import com.xiaomi.mico.api.helper.BindHelper
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.provisioning.model.ScanDeviceItem
import com.xiaomi.mico.provisioning.model.ScanDeviceItem.DeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.vm.ScanDeviceViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.utils.setVisible
import com.xiaomi.mico.widget.createMiuiDialog
import app.diagnostics.LogChannels
import kotlinx.coroutines.launch
import miuix.appcompat.app.AlertDialog
import app.router.uri.openUri

/**
 * Encapsulates device scanning and "new device found" dialog presentation.
 */
class DeviceFoundHelper private constructor(
    private val activity: MiuixBaseActivity,
) {
    companion object {
        /**
         * Clears the dialog reference but leaves dialogShowing set, so later emissions still go to
         * updateDialog rather than pushing a new dialog.
         */
        fun dismissDialog() {
            currentDialog?.dismiss()
            currentDialog = null
        }

        /**
         * Creates a DeviceFoundHelper bound to the given activity.
         */
        fun createHelper(activity: MiuixBaseActivity): DeviceFoundHelper {
            return DeviceFoundHelper(activity)
        }

        /**
         * Dismisses the currently showing new-device-found dialog.
         * Called on Home screen destruction to clean up.
         */
        fun dismissDialogSafely() {
            // A dismiss failure is logged instead of thrown, and the reset below runs either way.
            runCatching {
                currentDialog?.dismiss()
            }.onFailure { e ->
                LogChannels.deviceLogger.error("NewDeviceFoundDialog dismiss on home destroy failed: $e")
            }
            currentDialog = null
            // Resetting this lets the next non-empty emission push a fresh dialog through
            // DialogManager.
            dialogShowing = false
        }

        /**
         * Shows the dialog for the first found device, unless one is already showing.
         */
        fun showDialog(activity: MiuixBaseActivity) {
            LogChannels.deviceLogger.info("Attempting to show NewDeviceFoundDialog with ${foundDevices.size} devices")

            if (foundDevices.isEmpty()) {
                LogChannels.deviceLogger.warn("No devices to show in NewDeviceFoundDialog")
                return
            }

            // Checks isShowing rather than null, so a dismissed dialog that is still referenced
            // does not block a new one.
            if (currentDialog?.isShowing == true) {
                LogChannels.deviceLogger.error("NewDeviceFoundDialog is already showing")
                return
            }

            // Only the first entry is presented, and the cast requires it to be a DeviceItem.
            val singleDevice = foundDevices.first() as DeviceItem
            val inflater = LayoutInflater.from(activity)

            val binding = NewDeviceFoundDialogBinding.inflate(inflater, null, false)

            val deviceName = singleDevice.deviceInfo.getDisplayName(activity)
            LogChannels.deviceLogger.info("Creating dialog for device: $deviceName")

            val dialog = activity.createMiuiDialog {
                buildDialogContent(binding, singleDevice, activity, this)
            }

            // Assigned before the null check, so a null builder result also clears any earlier
            // reference.
            currentDialog = dialog

            if (dialog != null) {
                // The binding root is the dialog's view, so setting name and image after show()
                // updates it in place.
                dialog.show()
                val deviceInfo = singleDevice.deviceInfo
                binding.deviceName.text = deviceInfo.getDisplayName(activity)
                deviceInfo.hardware.setImageSmall(binding.deviceImage)
                LogChannels.deviceLogger.info("Dialog shown with device: ${deviceInfo.getDisplayName(activity)}")
            }

            // Runs even when no dialog was built, so wirelessDevices is still refreshed from the
            // current list.
            updateDialog(activity, foundDevices)
        }

        private fun buildDialogContent(
            binding: NewDeviceFoundDialogBinding,
            singleDevice: DeviceItem,
            activity: MiuixBaseActivity,
            builder: AlertDialog.Builder,
        ) {
            builder.setView(binding.root)
            builder.setTitle(R.string.dialog_new_device_found_title)
            // Ignore only logs and asks DialogManager to close asynchronously, leaving the shared
            // state untouched.
            builder.setNegativeButton(R.string.common_ignore, ::onIgnoreClicked)
            builder.setPositiveButton(R.string.dialog_new_device_found_button_cfg_device) { d, i ->
                onConfigureClicked(singleDevice, activity, d, i)
            }
        }

        private fun onIgnoreClicked(d: DialogInterface, i: Int) {
            LogChannels.deviceLogger.info("User chose to ignore the new device")
            DialogManager.closeDialogAsync()
        }

        private fun onConfigureClicked(
            singleDevice: DeviceItem,
            activity: MiuixBaseActivity,
            d: DialogInterface,
            i: Int,
        ) {
            val isDeviceItemWireless =
                BindHelper.isWirelessDeviceByHardware(singleDevice.deviceInfo.hardware)
            LogChannels.deviceLogger.info(
                "wirelessBindDevices size: ${wirelessDevices.size}, isDeviceItemWireless: $isDeviceItemWireless",
            )

            // singleDevice is the item captured when the dialog was built. With two wireless
            // devices and a wireless tapped item, the whole list goes to the multiple-device
            // screen. With one wireless device, or a non-wireless item, only that device goes to
            // Wi-Fi setup.
            if (wirelessDevices.size >= 2 && isDeviceItemWireless) {
                LogChannels.deviceLogger.info("Multiple wireless devices found, navigating to multiple device activity")
                ProvisioningManager.setBindDevices(wirelessDevices)
                activity.openUri("mico://provisioning/multiple_device")
            } else {
                val deviceName = singleDevice.deviceInfo.getDisplayName(activity)
                LogChannels.deviceLogger.info("Selected device: $deviceName")
                ProvisioningManager.setBindDevice(singleDevice.deviceInfo)
                activity.openUri("mico://provisioning/config_wifi")
            }
        }

        private fun updateDialog(activity: MiuixBaseActivity, foundList: List<ScanDeviceItem>) {
            // filterIsInstance silently drops other ScanDeviceItem kinds, unlike the cast in
            // showDialog.
            val devices: List<DeviceItem> = foundList.filterIsInstance<DeviceItem>()
            val bindDevices = devices.map { it.deviceInfo }

            val hasWireless =
                bindDevices.any { BindHelper.isWirelessDeviceByHardware(it.hardware) }
            val nonWirelessCount =
                bindDevices.count { !BindHelper.isWirelessDeviceByHardware(it.hardware) }

            val hasBothTypes = hasWireless && nonWirelessCount > 0
            val hasMultipleNonWireless = nonWirelessCount > 1
            // Example: one wireless plus one non-wireless gives hasBothTypes, so the arrow is
            // shown. Two wireless only gives nonWirelessCount 0, so it is hidden. Two non-wireless
            // shows it.
            val showScanButton = hasBothTypes || hasMultipleNonWireless

            LogChannels.deviceLogger.debug(
                "NewDeviceFoundDialog updateDeviceName: hasWireless=${hasWireless}, nonWirelessCount=${nonWirelessCount}, hasBothTypes=${hasBothTypes}, hasMultipleNonWireless=${hasMultipleNonWireless}",
            )

            // With no current dialog the view updates are skipped, and views not yet attached come
            // back null, hence the null checks.
            currentDialog?.run {
                val deviceName = findViewById<LinearLayout>(R.id.ll_device_name_row)
                val deviceScanImg = findViewById<ImageView>(R.id.iv_arrow)

                if (deviceScanImg != null) {
                    deviceScanImg.setVisible(showScanButton)
                }

                if (showScanButton) {
                    deviceName?.apply {
                        setDebouncedClickListener { onScanClicked(activity, it) }
                    }
                } else {
                    deviceName?.apply {
                        // Removes a scan handler left by an earlier update once the device mix no
                        // longer calls for it.
                        setOnClickListener(null)
                    }
                }
            }

            // Replaced in place after the view update, so the configure handler sees the latest
            // list at click time.
            wirelessDevices.clear()
            wirelessDevices.addAll(
                bindDevices.filter {
                    BindHelper.isWirelessDeviceByHardware(it.hardware)
                },
            )
        }

        private fun onScanClicked(activity: MiuixBaseActivity, view: View) {
            // Uses dismissDialog, which keeps dialogShowing true, so new emissions update rather
            // than re-push.
            dismissDialog()
            activity.openUri("mico://provisioning/scan_device")
        }

        /** The list of devices found in the last scan — mutated by the collector. */
        internal val foundDevices: MutableList<ScanDeviceItem> = mutableListOf()

        private var currentDialog: AlertDialog? = null
        /**
         * Written only by updateDialog and read by onConfigureClicked to choose single or multiple
         * binding.
         */
        val wirelessDevices = mutableListOf<BindDeviceInfo>()
        /**
         * Tracks whether a dialog request was pushed, separately from currentDialog, because
         * DialogManager shows it later through showDialog.
         */
        private var dialogShowing = false
    }

    /**
     * The delegate is first read inside init through setupViewModel, so the activity-scoped model
     * is obtained at construction.
     */
    val viewModel: ScanDeviceViewModel by activity.viewModels()

    init {
        setupViewModel()
    }

    private fun setupViewModel() {
        activity.lifecycleScope.launch {
            // Shows the dialog on the first non-empty emission, later ones only update it
            viewModel.wirelessDevices.collect { value ->
                if (value.isEmpty()) return@collect

                // The contents are replaced rather than appended, so showDialog always presents
                // the latest emission.
                foundDevices.clear()
                foundDevices.addAll(value)

                if (!dialogShowing) {
                    LogChannels.deviceLogger.info("Devices found: ${value.size}, showing dialog")
                    // Hands DialogManager a copy of the list. The flag is set right after, so only
                    // the first non-empty emission pushes.
                    DialogManager.pushDialog(1, "DEVICE_FOUND", value.toList(), null)
                    dialogShowing = true
                } else {
                    LogChannels.deviceLogger.info("Devices updated: ${value.size}, updating dialog")
                    updateDialog(activity, value)
                }
            }
        }
        viewModel.checkPermissions(activity, 5000)
    }
}
