/*
 * Shows the final provisioning screen for the devices that ProvisioningManager reports as
 * successfully set up. onViewCreated reads that list once and picks one of two layouts. More than
 * one device fills a list of inflated rows. Otherwise a single picture and a sentence about one
 * device are shown. Both paths write the shared description text and switch which of the two areas
 * is visible. The binding exists only between onCreateView and onDestroyView, so every helper must
 * run inside that window.
 */
package com.xiaomi.mico.provisioning.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import app.provisioning.binding.CompleteSuccessBinding
import app.provisioning.binding.CompleteSuccessDeviceBinding

class ProvisioningCompleteFragment : Fragment() {
    companion object {
        /**
         * The picture is stored under "pic_res". A value of 0 is read later as having no fallback
         * picture.
         */
        fun newInstance(@DrawableRes picRes: Int) = ProvisioningCompleteFragment().apply {
            arguments = bundleOf("pic_res" to picRes)
        }
    }
    private var _binding: CompleteSuccessBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding: CompleteSuccessBinding get() = _binding!!

    // Non-blank custom name, then the hardware's default alias, then a generic name
    private fun getDeviceName(it: BindDeviceInfo?) =
        it?.name2?.takeIf { name -> name.isNotBlank() }
            ?: it?.hardware?.defaultAlias
            ?: getString(ProvisioningStringIds.provisioning_connect_device_default_name)

    private fun showDeviceList(devices: List<BindDeviceInfo>) {
        binding.singleDevicePicture.visibility = View.GONE
        binding.successDeviceListArea.visibility = View.VISIBLE
        // Fills the batch string with the device count; for example, 3 devices puts 3 into the
        // text.
        binding.description.text = getString(
            ProvisioningStringIds.provisioning_config_complete_batch_desc, devices.size
        )
        // Clears rows from any earlier call so that calling this again does not duplicate entries.
        binding.successDeviceList.removeAllViews()

        devices.forEachIndexed { index, deviceInfo ->
            val itemBinding = CompleteSuccessDeviceBinding.inflate(
                layoutInflater, binding.successDeviceList, false
            )
            itemBinding.deviceName.text = getDeviceName(deviceInfo)
            deviceInfo.hardware.setImageBig(itemBinding.deviceIcon)
            // Only the last row hides its divider: with 3 devices, rows 0 and 1 show one and row 2
            // does not.
            itemBinding.divider.visibility =
                if (index == devices.lastIndex) View.GONE else View.VISIBLE
            binding.successDeviceList.addView(itemBinding.root)
        }
    }

    private fun showSingleDevice(
        @DrawableRes picRes: Int
    ) {
        binding.successDeviceListArea.visibility = View.GONE
        binding.singleDevicePicture.visibility = View.VISIBLE

        // Prefers the first pending success device and falls back to the first success device;
        // both can be null when nothing succeeded.
        val deviceInfo = ProvisioningManager.getFirstPendingSuccessDevice()
            ?: ProvisioningManager.getSuccessDevices().firstOrNull()

        val deviceName = getDeviceName(deviceInfo)
        // Looks up the room by deviceId in the cached locations. It becomes an empty string if the
        // device, id, location or room is missing.
        val roomName =
            deviceInfo?.deviceId?.let { VelvavioCacheManager.getDeviceLocations().get(it)?.room?.name } ?: ""
        binding.description.text = getString(
            ProvisioningStringIds.provisioning_config_complete_ready_desc, roomName, deviceName
        )

        // Picks the picture source in order: the device's own hardware image, then the picRes
        // argument, then hiding the picture.
        if (deviceInfo != null) {
            deviceInfo.hardware.setImageBig(binding.picture)
        } else if (picRes != 0) {
            Glide.with(this).load(picRes).into(binding.picture)
        } else {
            binding.picture.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = CompleteSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key gives 0, which showSingleDevice treats as no picture.
        val picRes = arguments?.getInt("pic_res", 0) ?: 0
        val successDevices = ProvisioningManager.getSuccessDevices()

        // Zero or one success device takes the single path; with zero, a pending device may still
        // be found there.
        if (successDevices.size > 1) {
            showDeviceList(successDevices)
        } else {
            showSingleDevice(picRes)
        }
    }
}
