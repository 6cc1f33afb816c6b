/*
 * Adds a static card for devices of the DONGLE detail type: it inflates card_dongle_info and holds
 * no state, binding or lifecycle work, so the layout alone decides what is shown.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * Dongle 产品专属卡片
 */
class DongleInfoCard : DeviceDetailCard() {

    override val cardId: String = "dongle_info"
    override val order: Int = 600
    /**
     * Limits the card to DONGLE devices, unlike the cards here that leave this null.
     */
    override val supportedTypes: Set<DeviceDetailType> = setOf(DeviceDetailType.DONGLE)

    /**
     * No per-device check beyond the type set.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = true

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(
            AppResources.layout.card_dongle_info,
            parent,
            false,
        )
    }

    override fun onBindView(view: View) {
    }

    override fun onDetach() {
    }
}
