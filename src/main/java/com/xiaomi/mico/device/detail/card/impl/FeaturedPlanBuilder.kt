/*
 * Turns a device record into a FeaturedPlan: an ordered list of featured items plus flags saying
 * whether reminder and smart-home entries are shown. build picks one of four private builders by
 * DeviceCategory, and each builder appends items in a fixed order based on capability checks and
 * DeviceFeatureVisibility results. Every item is made through item or reminderItem, and policy
 * subtitles that come back empty are turned into null. Only the SOUND2 path reads the group list,
 * which decides whether extension and combination entries appear and whether the device's group
 * already has a dongle.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.content.Context
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.model.DeviceCategory
import com.xiaomi.mico.device.detail.policy.ChildZoneFeaturePolicy
import com.xiaomi.mico.device.detail.policy.ReminderFeaturePolicy
import com.xiaomi.mico.device.detail.policy.SmartHomeFeaturePolicy
import com.xiaomi.mico.device.repo.DeviceCardTypeClassifier
import app.res2.DrawableIds
import app.res2.StringResources

object FeaturedPlanBuilder {

    fun build(
        context: Context,
        mico: Admin.Mico?,
        groupInfos: List<Admin.DeviceGroupInfo>,
    ): FeaturedPlan = when {
        // A missing device yields an empty list with both flags false, so callers need no null
        // check of their own.
        mico == null -> FeaturedPlan(emptyList(), showsReminder = false, showsSmartHome = false)
        else -> when (DeviceCategory.of(mico)) {
            // groupInfos is passed on only for SOUND2; the other categories ignore it.
            DeviceCategory.SOUND2 -> buildSound2Items(context, mico, groupInfos)
            DeviceCategory.SOUND1 -> buildSound1Items(context, mico)
            DeviceCategory.SCREEN -> buildScreenItems(context, mico)
            DeviceCategory.SMALL_SCREEN,
            DeviceCategory.STANDARD,
            -> buildStandardItems(context, mico)
        }
    }

    /**
     * Appends reminder, stereo, smart home, LED clock and TV surround in that order, each only
     * when its check passes; the returned flags mirror whether the reminder and smart-home items
     * were added.
     */
    private fun buildStandardItems(
        context: Context,
        mico: Admin.Mico,
    ): FeaturedPlan {
        val isStereoMode = mico.hasCapability(MicoCapability.STEREO_MODE)
        val reminderFeatures = DeviceFeatureVisibility.buildReminderFeatures(mico)
        val showsReminder = reminderFeatures.hasAnyReminder
        val smartHome = DeviceFeatureVisibility.buildSmartHomeFeatures(mico)
        val showsSmartHome = smartHome.hasAnyFeature
        val list = ArrayList<FeaturedItem>()
        // baseItems and list are the same ArrayList, so every append goes into the one list that
        // is returned.
        val baseItems = list

        if (showsReminder) {
            baseItems += reminderItem(context, mico, fullWidth = false)
        }
        if (isStereoMode) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_combined_play,
                title = context.getString(StringResources.setting_stereo_title),
                subtitle = context.getString(stereoSubtitleRes(mico)),
                action = FeaturedAction.Route("mico://device/stereo"),
            )
        }
        if (showsSmartHome) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_smart_home,
                title = context.getString(StringResources.main_tab_device),
                subtitle = SmartHomeFeaturePolicy.subtitle(context, mico).ifEmpty { null },
                action = FeaturedAction.Route("mico://device/smart_home"),
            )
        }
        if (mico.hasCapability(MicoCapability.LED_CLOCK)) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_led_clock,
                title = context.getString(StringResources.setting_led_clock),
                action = FeaturedAction.Route("mico://device/led_clock"),
            )
        }
        // TV surround also needs the device to be online, unlike the other entries here.
        if (mico.isOnline && mico.hasCapability(MicoCapability.TV_SURROUND_SOUND)) {
            baseItems += item(
                iconRes = DrawableIds.pcm_ic_tv_surround,
                title = context.getString(StringResources.setting_tv_surround_sound),
                action = FeaturedAction.Route("mico://device/surround"),
            )
        }
        // With an odd number of items the reminder card spans the full row.
        if (showsReminder && baseItems.size % 2 == 1) {
            // The reminder is always at index 0 when showsReminder is true, because it is appended
            // first. Example: reminder, stereo and smart home give 3 items, so slot 0 is replaced
            // with a full-width reminder; with only reminder and stereo, 2 items, it stays half
            // width.
            baseItems[0] = reminderItem(context, mico, fullWidth = true)
        }

        return FeaturedPlan(baseItems, showsReminder, showsSmartHome)
    }

    /**
     * Wireless speakers and dongles are excluded even when they are video devices; otherwise VoIP
     * needs hardware support plus either the video-device or smart-display check.
     */
    private fun isVoipVisible(mico: Admin.Mico): Boolean = mico.hardwareType.supportVoip() && when {
        MicoDeviceUtils.isWirelessSpeaker(mico) -> false
        MicoDeviceUtils.isDongle(mico) -> false
        else -> MicoDeviceUtils.isVideoDevice(mico) || MicoDeviceUtils.isSmartDisplay(mico)
    }

    /**
     * Subtitle defaults to null and fullWidth to false, so most callers pass only icon, title and
     * action.
     */
    private fun item(
        iconRes: Int,
        title: CharSequence,
        subtitle: CharSequence? = null,
        fullWidth: Boolean = false,
        action: FeaturedAction,
    ) = FeaturedItem(
        iconRes = iconRes,
        title = title,
        subtitle = subtitle,
        fullWidth = fullWidth,
        action = action,
    )

    /**
     * Builds the reminder entry at the requested width; callers rebuild it instead of copying when
     * switching to full width.
     */
    private fun reminderItem(
        context: Context,
        mico: Admin.Mico,
        fullWidth: Boolean,
    ) = item(
        iconRes = DrawableIds.ic_alarm_clock_filled,
        title = context.getString(StringResources.setting_main_alarm),
        subtitle = ReminderFeaturePolicy.subtitle(context, mico).ifEmpty { null },
        action = FeaturedAction.Route("mico://device/reminder"),
        fullWidth = fullWidth,
    )

    /**
     * Checks the stereo capability again and then looks up the device ID in the stereo-group JSON
     * from the Mico manager. Membership selects the "combined" text, and anything else selects
     * "uncombined".
     */
    private fun stereoSubtitleRes(mico: Admin.Mico): Int {
        return if (mico.hasCapability(MicoCapability.STEREO_MODE) &&
            StereoGroupMembership.isMember(MicoFactory.getMicoManager().getStereoGroupJson(), mico.deviceID)
        ) {
            StringResources.wireless_combination_combined
        } else {
            StringResources.wireless_combination_uncombined
        }
    }

    /**
     * Appends reminder, child zone, family album and VoIP in that order. The reminder is never
     * widened here, and showsSmartHome is always false.
     */
    private fun buildScreenItems(
        context: Context,
        mico: Admin.Mico,
    ): FeaturedPlan {
        val list = ArrayList<FeaturedItem>()
        val baseItems = list
        val reminderFeatures = DeviceFeatureVisibility.buildReminderFeatures(mico)
        val showsReminder = reminderFeatures.hasAnyReminder
        if (showsReminder) {
            baseItems += reminderItem(context, mico, fullWidth = false)
        }
        val childZoneFeatures = DeviceFeatureVisibility.buildChildZoneFeatures(mico)
        if (childZoneFeatures.hasAnyRestriction) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_child_zone,
                title = context.getString(StringResources.setting_child_zone),
                subtitle = ChildZoneFeaturePolicy.subtitle(context, mico).ifEmpty { null },
                action = FeaturedAction.Route("mico://device/child_zone"),
            )
        }
        // A null variant from the resolver means no album entry; otherwise its icon, title and
        // route fill the item.
        FamilyAlbumVariantResolver.resolve(mico)?.let { variant ->
            baseItems += item(
                iconRes = variant.iconRes,
                title = context.getString(variant.titleRes),
                action = FeaturedAction.Route(variant.route),
            )
        }
        if (isVoipVisible(mico)) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_voip,
                title = context.getString(StringResources.skill_voip),
                action = FeaturedAction.VoipMenu,
            )
        }

        return FeaturedPlan(baseItems, showsReminder, false)
    }

    /**
     * Offers only reminder and stereo entries, with no full-width promotion. Smart home is
     * reported as hidden.
     */
    private fun buildSound1Items(
        context: Context,
        mico: Admin.Mico,
    ): FeaturedPlan {
        val isStereoMode = mico.hasCapability(MicoCapability.STEREO_MODE)
        val reminderFeatures = DeviceFeatureVisibility.buildReminderFeatures(mico)
        val showsReminder = reminderFeatures.hasAnyReminder
        val list = ArrayList<FeaturedItem>()
        val baseItems = list

        if (showsReminder) {
            baseItems += reminderItem(context, mico, fullWidth = false)
        }
        if (isStereoMode) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_combined_play,
                title = context.getString(StringResources.setting_stereo_title),
                subtitle = context.getString(stereoSubtitleRes(mico)),
                action = FeaturedAction.Route("mico://device/stereo"),
            )
        }

        return FeaturedPlan(baseItems, showsReminder, false)
    }

    /**
     * Neither flag is ever true for this category, on either return path. The spatial-audio item,
     * when present, is the only full-width one and comes first.
     */
    private fun buildSound2Items(
        context: Context,
        mico: Admin.Mico,
        groupInfos: List<Admin.DeviceGroupInfo>,
    ): FeaturedPlan {
        val isSpatialAudioEnabled = mico.hasCapability(MicoCapability.SPATIAL_AUDIO)
        val list = ArrayList<FeaturedItem>()
        val baseItems = list

        if (isSpatialAudioEnabled) {
            baseItems += item(
                iconRes = R.drawable.ic_feature_spatial_audio,
                title = context.getString(StringResources.spatial_audio_v2),
                fullWidth = true,
                action = FeaturedAction.Route("mico://device/spatial_audio"),
            )
        }
        // A device that is the master of a group gets no extension or combination entries.
        if (MicoDeviceUtils.isWirelessDevice(mico) &&
            groupInfos.any { it.masterDeviceID == mico.deviceID }
        ) {
            // On this early return the list holds at most the spatial-audio item.
            return FeaturedPlan(baseItems, false, false)
        }
        // hardwareType may be null; String?.equals then compares null and yields false, so such
        // devices match neither OH1 name.
        val hardwareName = mico.hardwareType?.name
        val isOh1 = hardwareName.equals("OH1M", ignoreCase = true) ||
            hardwareName.equals("OH1P", ignoreCase = true)
        // Either the audio-extension capability or one of the two OH1 hardware names qualifies the
        // device for the extension entry.
        if (mico.hasCapability(MicoCapability.AUDIO_EXTENSION) || isOh1) {
            // The extension entry is hidden once the device's group already has a dongle.
            val hasDongle = DeviceCardTypeClassifier.isInAnyGroup(mico.deviceID, groupInfos) &&
                groupInfos.firstOrNull { info ->
                    info.masterDeviceID == mico.deviceID ||
                        info.wirelessDeviceList?.any { it.deviceId == mico.deviceID } == true
                }?.wirelessDeviceList?.let { slaves ->
                    WirelessGroupDongleResolver.resolve(slaves.map { it.deviceId to it.soundChannel })
                } != null
            // hasDongle is true only if the device is in a group, the first group listing it as
            // master or slave has a non-null wireless list, and the resolver returns non-null for
            // that list's (deviceId, soundChannel) pairs. Any other case leaves it false, so the
            // entry is shown.
            if (!hasDongle) {
                // This route carries the dongle-only mode flag and the device ID, unlike the plain
                // combination route below.
                baseItems += item(
                    iconRes = R.drawable.ic_feature_usb,
                    title = context.getString(StringResources.wireless_extension_title),
                    subtitle = context.getString(StringResources.wireless_no_accessory),
                    action = FeaturedAction.Route(
                        "mico://wireless/combination_setting",
                        mapOf(
                            "key_dongle_only_mode" to true,
                            "key_dongle_only_device_id" to mico.deviceID,
                        ),
                    ),
                )
            }
        }
        // Every SOUND2 device that is not a group master reaches this point and gets the
        // combination entry, always with the "uncombined" subtitle.
        baseItems += item(
            iconRes = R.drawable.ic_feature_smart_home,
            title = context.getString(StringResources.wireless_device_combination),
            subtitle = context.getString(StringResources.wireless_combination_uncombined),
            action = FeaturedAction.Route("mico://wireless/combination_setting"),
        )

        return FeaturedPlan(baseItems, false, false)
    }
}
