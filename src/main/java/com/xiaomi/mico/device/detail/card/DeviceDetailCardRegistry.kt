/*
 * Chooses which device detail cards to show for one device and creates them. A fixed list of
 * descriptors pairs each card id with a display order, its supported device types and a factory.
 * buildCards filters that list by device type and offline state, creates a fresh card from each
 * remaining factory, lets each card reject itself through isAvailable, and sorts the result by
 * order.
 */
package com.xiaomi.mico.device.detail.card

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.card.impl.DeviceImageCard
import com.xiaomi.mico.device.detail.card.impl.DeviceOfflineInfoCard
import com.xiaomi.mico.device.detail.card.impl.DongleInfoCard
import com.xiaomi.mico.device.detail.card.impl.DtsSoundEffectCard
import com.xiaomi.mico.device.detail.card.impl.FeaturedFunctionsCard
import com.xiaomi.mico.device.detail.card.impl.GeneralFeaturesCard
import com.xiaomi.mico.device.detail.card.impl.HelpCard
import com.xiaomi.mico.device.detail.card.impl.NavBarCard
import com.xiaomi.mico.device.detail.card.impl.PlaybackControlCard
import com.xiaomi.mico.device.detail.card.impl.QuickToggleCard
import com.xiaomi.mico.device.detail.card.impl.RemoteMonitorCard
import com.xiaomi.mico.device.detail.card.impl.SettingsCard
import com.xiaomi.mico.device.detail.card.impl.SoundEffectCard
import com.xiaomi.mico.device.detail.card.impl.SoundTuningCard
import com.xiaomi.mico.device.detail.card.impl.SpatialSoundFieldCard
import com.xiaomi.mico.device.detail.card.impl.ThreeBandSoundEffectCard
import com.xiaomi.mico.device.detail.card.impl.WirelessCombinedCard
import com.xiaomi.mico.device.detail.card.impl.XiaoAiZoneCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * Registry of all available device detail cards.
 */
object DeviceDetailCardRegistry {
    
    /**
     * The offline info card is shown only while the device is offline, and its id is also in the
     * offline-visible set so it survives the offline filter.
     */
    private const val OFFLINE_INFO_CARD_ID = "device_offline_info"

    /**
     * Ids of the only cards kept while the device is offline; every other card is dropped then,
     * help included. Entries are matched by id, so an entry here must equal its descriptor's
     * cardId exactly.
     */
    private val offlineVisibleCards = setOf(
        "nav_bar",
        "device_image",
        "dongle_info",
        OFFLINE_INFO_CARD_ID
    )
    
    /**
     * List position matters only for ties, because sortedBy is stable: sound_effect stays ahead of
     * sound_effect_three_band at 500, and featured_functions stays ahead of dongle_info at 600.
     * Otherwise order values decide, so wireless_combined at 590 shows before spatial_sound_field
     * at 610. A null type set matches every device type.
     */
    private val allDescriptors = listOf(
        DeviceDetailCardDescriptor("nav_bar", 100, null) {
            NavBarCard()
        },
        DeviceDetailCardDescriptor("device_image", 200, null) {
            DeviceImageCard()
        },
        DeviceDetailCardDescriptor(OFFLINE_INFO_CARD_ID, 250, null) {
            DeviceOfflineInfoCard()
        },
        DeviceDetailCardDescriptor("quick_toggle", 300, DeviceDetailType.SPEAKERS) {
            QuickToggleCard()
        },
        DeviceDetailCardDescriptor("remote_monitor", 350, setOf(DeviceDetailType.SCREEN_SPEAKER)) {
            RemoteMonitorCard()
        },
        DeviceDetailCardDescriptor("playback", 400, DeviceDetailType.SPEAKERS) {
            PlaybackControlCard()
        },
        DeviceDetailCardDescriptor("sound_effect", 500, DeviceDetailType.SPEAKERS) {
            SoundEffectCard()
        },
        DeviceDetailCardDescriptor("sound_effect_three_band", 500, DeviceDetailType.SPEAKERS) {
            ThreeBandSoundEffectCard()
        },
        DeviceDetailCardDescriptor("dts_sound_effect", 510, DeviceDetailType.SPEAKERS) {
            DtsSoundEffectCard()
        },
        DeviceDetailCardDescriptor("sound_tuning", 520, DeviceDetailType.SPEAKERS) {
            SoundTuningCard()
        },
        DeviceDetailCardDescriptor("spatial_sound_field", 610, DeviceDetailType.SPEAKERS) {
            SpatialSoundFieldCard()
        },
        DeviceDetailCardDescriptor("wireless_combined", 590, DeviceDetailType.SPEAKERS) {
            WirelessCombinedCard()
        },
        DeviceDetailCardDescriptor("featured_functions", 600, DeviceDetailType.SPEAKERS) {
            FeaturedFunctionsCard()
        },
        DeviceDetailCardDescriptor("dongle_info", 600, setOf(DeviceDetailType.DONGLE)) {
            DongleInfoCard()
        },
        DeviceDetailCardDescriptor("xiaoai_zone", 1100, DeviceDetailType.SPEAKERS) {
            XiaoAiZoneCard()
        },
        DeviceDetailCardDescriptor("general_features", 1300, DeviceDetailType.SPEAKERS) {
            GeneralFeaturesCard()
        },
        DeviceDetailCardDescriptor("settings", 1400, DeviceDetailType.SPEAKERS) {
            SettingsCard()
        },
        DeviceDetailCardDescriptor("help", 1450, null) {
            HelpCard()
        }
    )
    
    /**
     * Build list of applicable device detail cards for a given device.
     *
     * @param type Detected device type
     * @param mico The device being displayed
     * @param offline Whether the device is currently offline. Defaults to [mico].isOffline()
     * @return List of instantiated cards in display order
     */
    fun buildCards(
        type: DeviceDetailType,
        mico: Admin.Mico,
        offline: Boolean = mico.isOffline()
    ): List<DeviceDetailCard> {
        // Type and offline filters run on descriptors before any factory call, so excluded cards
        // are never constructed, and isAvailable runs on each new instance. Every call returns new
        // card objects. Example: an offline dongle yields nav_bar, device_image,
        // device_offline_info and dongle_info, while an offline speaker loses dongle_info to the
        // type filter and gets only the first three.
        return allDescriptors
            .filter { descriptor -> descriptor.supportedTypes.let { it == null || type in it } }
            .filter { descriptor ->
                descriptor.cardId != OFFLINE_INFO_CARD_ID || offline
            }
            .filter { descriptor ->
                !offline || descriptor.cardId in offlineVisibleCards
            }
            .map { descriptor -> descriptor.factory() }
            .filter { card -> card.isAvailable(mico) }
            .sortedBy { it.order }
    }
}
