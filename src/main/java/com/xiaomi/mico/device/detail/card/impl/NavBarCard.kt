package com.xiaomi.mico.device.detail.card.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.databinding.CardDeviceNavBarBinding
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager

/**
 * The top row of the device detail page: whether the device is online, the home and room it
 * stands in and its serial number. The page refreshes it when the device's name or location
 * changes.
 */
class NavBarCard : DeviceDetailCard() {

    override val cardId: String = "nav_bar"
    override val order: Int = 100
    override val supportedTypes: Set<DeviceDetailType>? = null

    private var binding: CardDeviceNavBarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val created = CardDeviceNavBarBinding.inflate(inflater, parent, false)
        binding = created
        return created.root
    }

    override fun onBindView(view: View) {
        val b = binding ?: return
        val mico = mico ?: return
        val online = detailViewModel?.isOnline?.value ?: mico.isOnline
        b.dotOnline.isSelected = online
        b.tvStatus.setText(if (online) R.string.device_status_online else R.string.device_status_offline)

        // Home and room come from the smart-home cache, keyed by the device's miot id.
        val location = mico.miotDID?.let { VelvavioCacheManager.getDeviceLocations()[it] }
        val homeRoom = listOfNotNull(location?.home?.name, location?.room?.name)
            .filter { it.isNotBlank() }
            .joinToString(" · ")
        b.tvHomeRoom.text = homeRoom
        b.tvHomeRoom.visibility = if (homeRoom.isEmpty()) View.GONE else View.VISIBLE
        b.dividerStatusRoom.visibility = b.tvHomeRoom.visibility

        // No battery level is known for the speaker, so that part of the row stays hidden.
        b.ivBattery.visibility = View.GONE
        b.tvBattery.visibility = View.GONE
        b.dividerRoomBattery.visibility = View.GONE
        b.layoutCapabilityTags.visibility = View.GONE

        val sn = mico.serialNumber
        b.tvSn.text = if (sn.isNullOrBlank()) "" else "SN: $sn"
        b.tvSn.visibility = if (sn.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun onDetach() {
        binding = null
    }
}
