/*
 * Lists the speakers that play together with this one when it is the master of a wireless group.
 * slavesOf finds the manager's group whose master id equals this device's id and takes its
 * wireless device list. isAvailable drops the card when that list is null or empty. onBindView
 * rebuilds one text row per entry on every bind, and each row is labelled with a name and a sound
 * channel. The binding exists only from onCreateView to onDetach; a bind outside that span does
 * nothing.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.databinding.CardWirelessCombinedBinding
import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * The wireless combination this device leads: one row per speaker combined with it and the
 * channel it plays. A tap opens the combination settings. The page refreshes the card when the
 * group of this device changes.
 */
class WirelessCombinedCard : DeviceDetailCard() {

    override val cardId: String = "wireless_combined"
    override val order: Int = 590
    override val supportedTypes: Set<DeviceDetailType>? = DeviceDetailType.SPEAKERS

    private var binding: CardWirelessCombinedBinding? = null

    /**
     * Checked against the manager's group infos at the time of the call, so a device with no
     * group, or a group with no wireless entries, gets no card.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = !slavesOf(mico).isNullOrEmpty()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val created = CardWirelessCombinedBinding.inflate(inflater, parent, false)
        binding = created
        return created.root
    }

    override fun onBindView(view: View) {
        val b = binding ?: return
        val mico = mico ?: return
        val slaves = slavesOf(mico).orEmpty()
        // The group can have emptied since isAvailable ran, so the root hides itself rather than
        // showing an empty section.
        b.root.visibility = if (slaves.isEmpty()) View.GONE else View.VISIBLE
        b.tvSectionTitle.setText(R.string.wireless_combination_title)
        // The rows are rebuilt from scratch on each bind; without this a refresh would append
        // duplicate rows.
        b.itemsContainer.removeAllViews()
        val manager = MicoFactory.getMicoManager()
        for (slave in slaves) {
            // Uses the display name of the device with this id in the manager's full list. With no
            // id or no match it uses the hardware string, and when that is null too the name part
            // is left out.
            val name = slave.deviceId?.let { manager.getMicoFromAllList(it)?.displayName } ?: slave.hardware
            val row = TextView(view.context)
            // listOfNotNull drops the missing parts: name "A" with channel "L" gives "A · L", and
            // a null channel gives just "A".
            row.text = listOfNotNull(name, slave.soundChannel).joinToString(" · ")
            row.setOnClickListener { navigateTo(it.context, "mico://wireless/combination_setting") }
            b.itemsContainer.addView(row)
        }
    }

    override fun onDetach() {
        binding = null
    }

    /**
     * Takes the first group whose master is this device; null when there are no group infos or
     * none matches.
     */
    private fun slavesOf(mico: Admin.Mico): List<Admin.DeviceGroupInfo.SlaveDeviceInfo>? =
        MicoFactory.getMicoManager().groupInfos
            ?.firstOrNull { it.masterDeviceID == mico.deviceID }
            ?.wirelessDeviceList
}
