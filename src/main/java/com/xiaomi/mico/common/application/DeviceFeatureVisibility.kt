/*
 * Turns a device's capability flags and hardware details into feature sets, one data class per
 * settings area, so screens read ready-made visibility flags. Every build function takes a
 * nullable Mico and returns the class with its defaults, meaning everything hidden, when the
 * device is null. Most flags copy a single capability. A few combine capabilities with hardware
 * checks, such as screen presence or specific hardware names. The derived properties on each class
 * only combine the stored flags.
 */
package com.xiaomi.mico.common.application

import com.xiaomi.mico.api.model.Admin.Mico

/**
 * 设备功能可见性集中决策层.
 *
 * 根据 MicoCapability 与硬件信息计算各 Features 数据类,
 * 各页面只消费返回的 Features 数据类即可决定 UI 可见性.
 */
object DeviceFeatureVisibility {

    /**
     * 小爱相关功能可见性。
     */
    data class XiaoAiFeatures(
        val aiTrain: Boolean = false,
        val tone: Boolean = false,
        val nearbyWakeup: Boolean = false,
        val continuousConversation: Boolean = false,
        val arouseResponse: Boolean = false,
        val schedule: Boolean = false,
        /** Child mode; expert mode is offered under the same flag. */
        val childMode: Boolean = false,
    ) {
        /**
         * True when any of the three conversation flags is set. Tone, schedule and the other flags
         * do not count.
         */
        val hasConversationFeature: Boolean
            get() = nearbyWakeup || continuousConversation || arouseResponse
    }

    /**
     * 提醒服务相关功能可见性。
     */
    data class ReminderFeatures(
        val alarm: Boolean = false,
        val hourlyChime: Boolean = false,
        val earthquake: EarthquakeType? = null,
    ) {
        /**
         * An earthquake mode of either type counts as a reminder.
         */
        val hasAnyReminder: Boolean
            get() = alarm || hourlyChime || earthquake != null
    }

    /**
     * 智能家居相关功能可见性。
     */
    data class SmartHomeFeatures(
        val infrared: Boolean = false,
        val voiceControl: Boolean = false,
        val bluetoothGateway: Boolean = false,
        val bluetoothMesh: Boolean = false,
        val environmentSound: Boolean = false,
        /** 蓝牙 Mesh 是否还需要通过服务端做可用性二次校验 */
        val requiresMeshServerCheck: Boolean = false,
    ) {
        val hasBluetooth: Boolean
            get() = bluetoothGateway || bluetoothMesh
        /**
         * True if any stored flag except requiresMeshServerCheck is set.
         */
        val hasAnyFeature: Boolean
            get() = infrared || voiceControl || hasBluetooth || environmentSound
    }

    /**
     * 闹钟音量功能由 [MicoCapability.ALARM_VOLUME] 驱动,
     * [MicoCapability.NO_ALARM_VOLUME_PREVIEW] 取反构成预览能力.
     */
    data class AlarmVolumeFeatures(
        val alarmVolume: Boolean = false,
        val disablePreview: Boolean = false,
    ) {
        /** 是否支持闹钟音量 */
        val isAlarmVolumeEnabled: Boolean
            get() = alarmVolume

        /** 是否支持闹钟音量预览 */
        val isPreviewAvailable: Boolean
            get() = alarmVolume && !disablePreview
    }

    enum class EarthquakeType {
        WARNING, // 地震预警模式
        BROADCAST // 地震播报模式
    }

    /**
     * 儿童空间相关功能可见性。
     */
    data class ChildZoneFeatures(
        val childMode: Boolean = false,
        val babySchedule: Boolean = false,
        val contentBlacklist: Boolean = false,
        val videoAntiAddiction: Boolean = false,
        val childProtectionPassword: Boolean = false
    ) {
        /**
         * 上述儿童限制能力至少开通一项 (childMode/babySchedule/contentBlacklist)
         */
        val hasAnyRestriction: Boolean
            get() = childMode || babySchedule || contentBlacklist
    }

    /**
     * Both capabilities are stored raw and isPreviewAvailable combines them. A device with
     * ALARM_VOLUME and NO_ALARM_VOLUME_PREVIEW gets alarm volume without preview.
     */
    fun buildAlarmVolumeFeatures(mico: Mico?): AlarmVolumeFeatures {
        if (mico == null) return AlarmVolumeFeatures()
        return AlarmVolumeFeatures(
            alarmVolume = mico.hasCapability(MicoCapability.ALARM_VOLUME),
            disablePreview = mico.hasCapability(MicoCapability.NO_ALARM_VOLUME_PREVIEW)
        )
    }

    fun buildChildZoneFeatures(mico: Mico?): ChildZoneFeatures {
        if (mico == null) return ChildZoneFeatures()
        // A missing hardwareType gives an empty name, which matches no OH name, and counts as
        // having no screen.
        val hardwareName = mico.hardwareType?.name.orEmpty()
        val hasScreen = mico.hardwareType?.hasScreen() == true
        // Hardware named OH1M or OH1P, in any letter case, gets no content blacklist whatever its
        // capabilities say.
        val isOhSeries = hardwareName.equals("OH1M", true) ||
            hardwareName.equals("OH1P", true)
        // videoAntiAddiction needs both CHILD_MODE and a screen, while childProtectionPassword
        // depends on the screen alone.
        return ChildZoneFeatures(
            childMode = mico.hasCapability(MicoCapability.CHILD_MODE),
            babySchedule = mico.hasCapability(MicoCapability.BABY_SCHEDULE),
            contentBlacklist = !isOhSeries && mico.hasCapability(MicoCapability.CONTENT_BLACKLIST),
            videoAntiAddiction = mico.hasCapability(MicoCapability.CHILD_MODE) && hasScreen,
            childProtectionPassword = hasScreen,
        )
    }

    /**
     * usesCatSeries is consulted only for S12/S12A hardware. Null counts as passing, so only an
     * explicit false hides mesh.
     */
    fun buildSmartHomeFeatures(
        mico: Mico?,
        usesCatSeries: Boolean? = null,
    ): SmartHomeFeatures {
        if (mico == null) return SmartHomeFeatures()

        val rawMeshCapability = mico.hasCapability(MicoCapability.MESH)
        // S12 / S12A 机型
        val isS12A = mico.hardware.equals("S12", true) || mico.hardware.equals("S12A", true)
        // S12/S12A 的蓝牙 Mesh 需要额外校验服务端
        val needsMeshServerCheck = isS12A
        // For example, an S12A with MESH gets mesh when usesCatSeries is null or true, but not
        // when it is false. Other hardware with MESH gets mesh either way, and no device without
        // MESH gets it.
        val meshAvailable = rawMeshCapability && (!needsMeshServerCheck || usesCatSeries != false)

        // requiresMeshServerCheck is set for S12/S12A even when mesh ends up unavailable.
        return SmartHomeFeatures(
            infrared = mico.hardwareType?.supportIR() == true,
            voiceControl = !MicoDeviceUtils.isRestrictedDevice(mico),
            bluetoothGateway = mico.hasCapability(MicoCapability.BLE_GATEWAY),
            bluetoothMesh = meshAvailable,
            environmentSound = mico.hasCapability(MicoCapability.ENV_SOUND),
            requiresMeshServerCheck = needsMeshServerCheck,
        )
    }

    fun buildReminderFeatures(mico: Mico?): ReminderFeatures {
        if (mico == null) return ReminderFeatures()
        // EARTHQUAKE_WARNING is tested first, so a device with both earthquake capabilities
        // reports WARNING.
        val earthquake = when {
            mico.hasCapability(MicoCapability.EARTHQUAKE_WARNING) -> EarthquakeType.WARNING
            mico.hasCapability(MicoCapability.EARTHQUAKE) -> EarthquakeType.BROADCAST
            else -> null
        }
        // T646 设备不展示闹钟
        val isT646 = mico.hardwareType?.name?.let { it.equals("T646", true) } == true
        // The alarm shows for every device except hardware named T646 in any letter case. A
        // missing hardwareType keeps it shown.
        return ReminderFeatures(
            alarm = !isT646,
            hourlyChime = mico.hasCapability(MicoCapability.REPORT_TIMES),
            earthquake = earthquake,
        )
    }

    /**
     * 计算小爱相关功能可见性.
     */
    fun buildXiaoAiFeatures(mico: Mico?): XiaoAiFeatures {
        if (mico == null) return XiaoAiFeatures()
        // aiTrain uses the same restriction check that sets voiceControl in
        // buildSmartHomeFeatures.
        val in2in = !MicoDeviceUtils.isRestrictedDevice(mico)
        // Any of the three nearby-wakeup capabilities sets nearbyWakeup. childMode reads the same
        // CHILD_MODE capability as buildChildZoneFeatures.
        return XiaoAiFeatures(
            aiTrain = in2in,
            tone = mico.hasCapability(MicoCapability.TONE_SETTING),
            nearbyWakeup = mico.hasCapability(MicoCapability.NEARBY_WAKEUP) ||
                mico.hasCapability(MicoCapability.NEARBY_WAKEUP_CLOUD) ||
                mico.hasCapability(MicoCapability.NEARBY_WAKEUP_CLOSE),
            continuousConversation = mico.hasCapability(MicoCapability.CONTINUOUS_DIALOGUE),
            arouseResponse = mico.hasCapability(MicoCapability.ANSWER_TONE),
            schedule = mico.hasCapability(MicoCapability.SCHOOL_TIMETABLE),
            childMode = mico.hasCapability(MicoCapability.CHILD_MODE),
        )
    }
}
