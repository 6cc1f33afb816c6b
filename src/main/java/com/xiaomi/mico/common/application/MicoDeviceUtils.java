package com.xiaomi.mico.common.application;

import android.text.TextUtils;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a speaker can do, decided from the capabilities it reports (MicoCapability keys), its model
 * (Admin.Mico#getHardwareType, the HardwareManager's description of the hardware name) and the
 * groups it stands in. The checks without a device ask about the current speaker. A null device
 * can do nothing.
 */
public final class MicoDeviceUtils {
    private static final String[] S12_MODELS = {"S12", "S12A"};

    private MicoDeviceUtils() {
    }

    /** Fetches the hardware descriptions from the cloud (the settings page asks once it shows). */
    public static void init() {
        MicoFactory.getHarWareManger().getHardwareList();
    }

    private static MicoManager manager() {
        return MicoManager.getInstance();
    }

    private static Admin.Mico current() {
        return manager().getCurrentMico();
    }

    private static Admin.Mico byId(String deviceId) {
        return deviceId == null ? null : manager().getMicoByDeviceId(deviceId);
    }

    private static IHardware hardware(Admin.Mico mico) {
        return mico == null ? null : mico.getHardwareType();
    }

    private static boolean isModel(Admin.Mico mico, String... models) {
        if (mico == null || mico.hardware == null) {
            return false;
        }
        for (String model : models) {
            if (model.equalsIgnoreCase(mico.hardware)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCapability(Admin.Mico mico, String capability) {
        return mico != null && mico.hasCapability(capability);
    }

    /** The current speaker lacks the capability (or there is none). */
    public static boolean isCapabilityUnsupported(String capability) {
        return !hasCapability(current(), capability);
    }

    /** The account administers the device: it stands in the account's own device list. */
    public static boolean isAdmin(Admin.Mico mico) {
        return mico != null && MicoManager.getInstance().getMicoByDeviceId(mico.deviceID) != null;
    }

    /** The device is shared with the account by another one: the account doesn't administer it. */
    public static boolean isSharedMico(Admin.Mico mico) {
        return mico != null && !isAdmin(mico);
    }

    public static boolean isOnline(Admin.Mico mico) {
        return mico != null && mico.isOnline();
    }

    /** The account administers the device (not a shared one) and it is online, so it can be set up. */
    public static boolean isMicoEligible(Admin.Mico mico) {
        return isAdmin(mico) && mico.isOnline();
    }

    // ---- kinds of device ----

    /** A dongle of a wireless combination: no speaker of its own, it plays through its group. */
    public static boolean isDongle(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.WIRELESS_COMBINATION_DONGLE);
    }

    /** A speaker-only model: it plays but has no voice assistant. */
    public static boolean isWirelessSpeaker(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.SPEAKER_ONLY_MODEL);
    }

    /** Can join a wireless combination (as a speaker or as its dongle). */
    public static boolean isWirelessDevice(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.AUDIO_EXTENSION) || isDongle(mico);
    }

    /**
     * No voice assistant, so the voice services (music providers, training, location, clock)
     * are not offered: speaker-only models and dongles.
     */
    public static boolean isRestrictedDevice(Admin.Mico mico) {
        return isWirelessSpeaker(mico) || isDongle(mico);
    }

    /** A speaker with a voice assistant and no screen. */
    public static boolean isSmartSpeaker(Admin.Mico mico) {
        return mico != null && !isSmartDisplay(mico) && !isRestrictedDevice(mico);
    }

    /** The device reports its state over MQTT: a speaker on the AI protocol 3.0. */
    public static boolean isMqttSupported(String deviceId) {
        return hasCapability(byId(deviceId), MicoCapability.AI_PROTOCOL_3_0);
    }

    /** A model not running the Android ROM: it has the newer, smaller settings pages. */
    public static boolean isV2Device(Admin.Mico mico) {
        IHardware hardware = hardware(mico);
        return hardware != null && !hardware.isAndroidRom();
    }

    /** An RTOS model: its firmware modules are updated through the module (whippet) check. */
    public static boolean isWhippetDevice(Admin.Mico mico) {
        IHardware hardware = hardware(mico);
        return hardware != null && hardware.isRTos();
    }

    /** Music source changes are sent only to models that run the full ROM. */
    public static boolean isSupportedHardware(IHardware hardware) {
        return hardware != null && !hardware.isRTos();
    }

    public static boolean isSmartDisplay(Admin.Mico mico) {
        IHardware hardware = hardware(mico);
        return hardware != null && hardware.hasScreen();
    }

    /** Has a camera. */
    public static boolean isVideoDevice(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.MONITOR) || hasCapability(mico, MicoCapability.MONITOR_V2);
    }

    public static boolean isBatteryDevice(String deviceId) {
        return hasCapability(byId(deviceId), MicoCapability.POWER_CAPACITY);
    }

    // ---- groups (stereo pairs, wireless combinations) ----

    private static Admin.DeviceGroupInfo groupOf(String deviceId) {
        List<Admin.DeviceGroupInfo> groups = manager().getGroupInfos();
        if (deviceId == null || groups == null) {
            return null;
        }
        for (Admin.DeviceGroupInfo group : groups) {
            if (deviceId.equals(group.masterDeviceID)) {
                return group;
            }
            if (group.wirelessDeviceList != null) {
                for (Admin.DeviceGroupInfo.SlaveDeviceInfo slave : group.wirelessDeviceList) {
                    if (deviceId.equals(slave.deviceId)) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    /** The master of a group, or a device in none. */
    public static boolean isMainDevice(Admin.Mico mico) {
        if (mico == null) {
            return false;
        }
        Admin.DeviceGroupInfo group = groupOf(mico.deviceID);
        return group == null || mico.deviceID.equals(group.masterDeviceID);
    }

    /** Stands in a group, so its own Bluetooth can't be set apart from it. */
    public static boolean isDeviceInUse(String deviceId) {
        return groupOf(deviceId) != null;
    }

    public static boolean supportsStereo(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.STEREO_MODE);
    }

    public static boolean isPreListeningV2Supported(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.SOUND_TUNING_COMBINATION);
    }

    // ---- versions ----

    public static String getRomVersion(Admin.Mico mico) {
        return mico == null || mico.romVersion == null ? "" : mico.romVersion;
    }

    /** The ROM version as one number: each dotted part takes three digits ("1.2.30" gives 1002030). */
    public static long getRomVersionCode(Admin.Mico mico) {
        return versionCode(getRomVersion(mico), Integer.MAX_VALUE);
    }

    /** The part of the ROM version all models share: its first two parts. */
    public static long getCommonVersionCode(Admin.Mico mico) {
        return versionCode(getRomVersion(mico), 2);
    }

    private static long versionCode(String version, int parts) {
        long code = 0;
        String[] pieces = version.split("\\.");
        for (int i = 0; i < pieces.length && i < parts; i++) {
            String digits = pieces[i].replaceAll("\\D.*", "");
            code = code * 1000 + (TextUtils.isEmpty(digits) ? 0 : Long.parseLong(digits) % 1000);
        }
        return code;
    }

    /** The firmware version of the wireless (BES) chip, reported as the value of its capability. */
    public static Integer getBesVersion(Admin.Mico mico) {
        return mico == null || mico.capabilities == null ? null : mico.capabilities.get(MicoCapability.BES_VERSION);
    }

    // ---- calls ----

    /** Network (VoIP) calls. */
    public static boolean supportsVoipCall(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.VOIP);
    }

    /** Video calls need a network call and a screen. */
    public static boolean supportsVideoCall(Admin.Mico mico) {
        return supportsVoipCall(mico) && isSmartDisplay(mico);
    }

    /** App-to-speaker calls over the messaging channel: a model with calls and a voice. */
    public static boolean supportsMimcCall(Admin.Mico mico) {
        IHardware hardware = hardware(mico);
        return hardware != null && hardware.supportVoip() && !isRestrictedDevice(mico);
    }

    /** Voice calls of the third version (CallingActivityV3) run over the messaging channel. */
    public static boolean supportsVoiceCallV3(Admin.Mico mico) {
        return supportsMimcCall(mico);
    }

    /** Has its own phone line (the carrier's IMS). */
    public static boolean isVoipUserDevice(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.CHINA_MOBILE_IMS);
    }

    public static List<Admin.Mico> getImsMicoList() {
        List<Admin.Mico> result = new ArrayList<>();
        for (Admin.Mico mico : manager().getMicoList()) {
            if (isVoipUserDevice(mico)) {
                result.add(mico);
            }
        }
        return result;
    }

    public static boolean hasImsDevice() {
        return !getImsMicoList().isEmpty();
    }

    public static boolean supportsMicophone(String deviceId) {
        return isVoipUserDevice(byId(deviceId));
    }

    public static boolean supportsContacts(String deviceId) {
        return supportsMimcCall(byId(deviceId));
    }

    public static boolean supportsNickname() {
        return isVoipUserDevice(current());
    }

    /** The speakers a phone line can be bound to (a new list the caller may change). */
    public static List<Admin.Mico> getMicoList() {
        List<Admin.Mico> result = new ArrayList<>();
        for (Admin.Mico mico : manager().getMicoList()) {
            if (supportsMimcCall(mico)) {
                result.add(mico);
            }
        }
        return result;
    }

    /** Models without a microphone of their own. */
    public static boolean isVoipBlockedModel(Admin.Mico mico) {
        return isRestrictedDevice(mico);
    }

    /** The children's series (K models). */
    public static boolean isVoipBlockedSeries(Admin.Mico mico) {
        return mico != null && mico.hardware != null && mico.hardware.toUpperCase().startsWith("K");
    }

    public static boolean isVoipModel(Admin.Mico mico) {
        IHardware hardware = hardware(mico);
        return hardware != null && hardware.supportVoip();
    }

    public static boolean isVoipSeries(Admin.Mico mico) {
        return supportsVoipCall(mico);
    }

    // ---- settings and menu entries ----

    public static boolean supportsBluetooth(Admin.Mico mico) {
        return mico != null && !isDongle(mico);
    }

    public static boolean supportsWifiSetting(Admin.Mico mico) {
        return mico != null && !isDongle(mico);
    }

    /** The TV box model (T646) has no alarms, nor has a dongle. */
    public static boolean supportsAlarm(Admin.Mico mico) {
        return mico != null && !isModel(mico, "T646") && !isDongle(mico);
    }

    public static boolean supportsNearbyWakeup(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.NEARBY_WAKEUP)
                || hasCapability(mico, MicoCapability.NEARBY_WAKEUP_CLOUD)
                || hasCapability(mico, MicoCapability.NEARBY_WAKEUP_CLOSE);
    }

    public static boolean supportsContinuousConversation(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.CONTINUOUS_DIALOGUE);
    }

    public static boolean supportsArouseResponse(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.ANSWER_TONE);
    }

    /** The wake-up and dialogue page has something to set. */
    public static boolean supportsArouseDialogue(Admin.Mico mico) {
        return supportsNearbyWakeup(mico) || supportsContinuousConversation(mico) || supportsArouseResponse(mico);
    }

    public static boolean usesS12ArouseResponseDesc(Admin.Mico mico) {
        return isModel(mico, S12_MODELS);
    }

    public static boolean usesX10aConversationDesc(Admin.Mico mico) {
        return isModel(mico, "X10A");
    }

    public static boolean usesS12aConversationDesc(Admin.Mico mico) {
        return isModel(mico, "S12A");
    }

    public static boolean usesX8ConversationDesc(Admin.Mico mico) {
        return isModel(mico, "X8", "X8F");
    }

    /** A speaker of a group that is not its master. */
    public static boolean usesSubDeviceConversationDesc(Admin.Mico mico) {
        return mico != null && groupOf(mico.deviceID) != null && !isMainDevice(mico);
    }

    public static boolean supportsLight(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.LAMP_EFFICACY);
    }

    public static boolean supportsVoicePayBlacklist(Admin.Mico mico) {
        return mico != null && ApiConstants.isAreaCodeInCN() && !isRestrictedDevice(mico);
    }

    public static boolean supportsClassSchedule(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.SCHOOL_TIMETABLE);
    }

    public static boolean supportsChildLock(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.CHILD_MODE);
    }

    public static boolean supportsDormancy(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.DORMANCY);
    }

    /** Besides the capability, a dongle has no night mode (it has no light nor speaker). */
    public static boolean supportsNightMode(Admin.Mico mico) {
        return mico != null && !isDongle(mico);
    }

    public static boolean usesNightModeV2(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.NIGHT_MODE_V2);
    }

    public static boolean supportsHourClock(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.REPORT_TIMES);
    }

    public static boolean supportsAutoSleep(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.SLEEP_SCREEN_OFF);
    }

    public static boolean supportsAutoSleepV2(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.STANDBY_SCREEN_SAVER);
    }

    public static boolean supportsBabySchedule(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.BABY_SCHEDULE);
    }

    public static boolean isBabyScheduleSupported() {
        return supportsBabySchedule(current());
    }

    public static boolean isDbDetectSupported(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.ENV_SOUND);
    }

    /** The speaker sets its answer voice itself (the native tone page). */
    public static boolean getToneSettingFlag(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.TONE_SETTING);
    }

    /** Music relay from a phone held near: a speaker with a voice of its own. */
    public static boolean supportsNearFieldRelay(Admin.Mico mico) {
        return mico != null && !isRestrictedDevice(mico);
    }

    public static boolean isNineBandEqDevice(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.SOUND_TUNING);
    }

    public static boolean supports3Band(Admin.Mico mico) {
        return hasCapability(mico, MicoCapability.PRESET_SOUND_EFFECT3);
    }

    // ---- the current speaker ----

    /** Location (weather, earthquake warnings) is a service of the mainland area. */
    public static boolean supportsLocation() {
        return ApiConstants.isAreaCodeInCN();
    }

    /** The music tab list (children's, partner and audiobook tabs) comes from the mainland service. */
    public static boolean isTabListSupported() {
        return ApiConstants.isAreaCodeInCN();
    }

    /** The whole song list can be handed to the speaker, not a window of it. */
    public static boolean isFullListSupported() {
        return !manager().limitingPlayMusicSize();
    }

    /** Songs can be loved (added to favourites) on the current speaker. */
    public static boolean isLoveSupported() {
        Admin.Mico mico = current();
        return mico != null && ApiConstants.isAreaCodeInCN() && !isRestrictedDevice(mico);
    }

    /** Playing on several speakers at once needs two online ones. */
    public static boolean isMultiRoomEnabled() {
        return manager().getMicoOnlineList().size() >= 2;
    }

    public static boolean isV3Api() {
        return manager().currentMicoIsAiProtocolV3();
    }

    /** The current speaker's camera can pan and tilt. */
    public static boolean isPTZSupported() {
        return hasCapability(current(), MicoCapability.MONITOR_MOTOR);
    }

    public static boolean hasLlmZoneV2() {
        return hasCapability(current(), MicoCapability.LLM_ZONE_V2);
    }

    /** The speaker being set up can't tell it is in pairing mode, so the NFC hint is shown. */
    public static boolean needsGatewayHint() {
        return isWirelessSpeaker(manager().getTempMico());
    }

    /** Skills can be tried on the current speaker when it is online and has a voice. */
    public static boolean supportsSkillTrial() {
        Admin.Mico mico = current();
        return isOnline(mico) && !isRestrictedDevice(mico);
    }
}
