/*
 * Names the keys of a speaker's capabilities map and answers three of them for whichever speaker
 * MicoManager currently holds. Each public check passes its key to currentHas, which fetches the
 * current speaker on every call, so the answer follows a change of speaker with no reset. A
 * missing speaker, a missing map, a missing key or any value other than 1 all come out as false,
 * so none of these cases raises an exception in currentHas.
 */
package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

import java.util.Map;

/**
 * The capabilities a speaker reports in its device entry: each key is present with the value 1
 * when the speaker has it (Admin.Mico#hasCapability reads them). The static checks ask about the
 * current speaker.
 */
public abstract class MicoCapability {
    /**
     * Lookups use the string's equals, so each value must match the key the speaker reports
     * character for character, case included; changing a value silently turns its check false.
     */
    public static final String AI_PROTOCOL_3_0 = "ai_protocol_3_0";
    public static final String ALARM_REPEAT_OPTION_V2 = "alarm_repeat_option_v2";
    public static final String ALARM_VOLUME = "alarm_volume";
    public static final String ANSWER_TONE = "answer_tone";
    public static final String AUDIO_EXTENSION = "audio_extension";
    public static final String BABY_SCHEDULE = "baby_schedule";
    /** Its value is the firmware version of the wireless (BES) chip. */
    public static final String BES_VERSION = "bes_version";
    public static final String BLE_GATEWAY = "ble_gateway";
    public static final String BLUETOOTH_OPTION_V2 = "bluetooth_option_v2";
    public static final String CHILD_MODE = "child_mode";
    public static final String CHINA_MOBILE_IMS = "china_mobile_ims";
    public static final String CONTENT_BLACKLIST = "content_blacklist";
    public static final String CONTINUOUS_DIALOGUE = "continuous_dialogue";
    public static final String CUSTOM_TTS = "custom_tts";
    public static final String DLNA = "dlna";
    public static final String DORMANCY = "dormancy";
    public static final String DTS_SOUND_EFFECT = "dts_sound_effect";
    public static final String EARTHQUAKE = "earthquake";
    public static final String EARTHQUAKE_WARNING = "earthquake_warning";
    public static final String ENV_SOUND = "env_sound";
    public static final String FAMILY_ALBUM = "family_album";
    public static final String FAMILY_ALBUM_ART = "family_album_art";
    public static final String FAMILY_ALBUM_V2 = "family_album_v2";
    public static final String FAMILY_ALBUM_VELVAVIO = "family_album_velvavio";
    public static final String FAMILY_VOICE = "family_voice";
    public static final String FORCE_OTA = "force_ota";
    public static final String LAMP_EFFICACY = "lamp_efficacy";
    public static final String LED_CLOCK = "led_clock";
    public static final String LLM_ZONE_V2 = "llm_zone_v2";
    public static final String MESH = "mesh";
    public static final String MESH_CONFLICT_CHECK = "mesh_conflict_check";
    public static final String MESH_TIP_REBOOT = "mesh_tip_reboot";
    public static final String MITV_CONTROL_WAKEUP = "mitv_control_wakeup";
    public static final String MONITOR = "monitor";
    public static final String MONITOR_MOTOR = "monitor_motor";
    public static final String MONITOR_V2 = "monitor_v2";
    public static final String MUSIC_HIGH_QUALITY = "music_high_quality";
    public static final String MUSIC_VISUAL_EFFECT = "music_visual_effect";
    public static final String NEARBY_WAKEUP = "nearby_wakeup";
    public static final String NEARBY_WAKEUP_CLOSE = "nearby_wakeup_close";
    public static final String NEARBY_WAKEUP_CLOUD = "nearby_wakeup_cloud";
    public static final String NEARFIELD_RELAY = "nearfield_relay";
    /**
     * The base, detail and v2 night-mode keys are separate entries: a speaker reporting only
     * night_mode_v2 still answers false for this key, so a caller wanting either form must test
     * both.
     */
    public static final String NIGHT_MODE = "night_mode";
    public static final String NIGHT_MODE_DETAIL = "night_mode_detail";
    public static final String NIGHT_MODE_V2 = "night_mode_v2";
    public static final String NO_ALARM_VOLUME_PREVIEW = "no_alarm_volume_preview";
    public static final String NO_VIDEO_ALARM = "no_video_alarm";
    public static final String PLAYER_PAUSE_TIMER = "player_pause_timer";
    public static final String POWER_CAPACITY = "power_capacity";
    /** The speaker's own dark (golden) theme for the app's pages. */
    public static final String PREMIUM_DARK_THEME = "premium_dark_theme";
    public static final String PRESET_SOUND_EFFECT3 = "preset_sound_effect3";
    public static final String REPORT_TIMES = "report_times";
    public static final String SCHOOL_TIMETABLE = "school_timetable";
    public static final String SCREEN_MODE = "screen_mode";
    public static final String SLEEP_SCREEN_OFF = "sleep_screen_off";
    public static final String SOUNDBOX_SHAKE = "soundbox_shake";
    public static final String SOUND_TUNING = "sound_tuning";
    public static final String SOUND_TUNING_COMBINATION = "sound_tuning_combination";
    public static final String SPATIAL_AUDIO = "spatial_audio";
    public static final String SPEAKER_ONLY_MODEL = "speaker_only_model";
    public static final String STANDBY_SCREEN_SAVER = "standby_screen_saver";
    public static final String STEREO_MODE = "stereo_mode";
    public static final String TONE_SETTING = "tone_setting";
    public static final String TV_SURROUND_SOUND = "tv_surround_sound";
    public static final String ULTRA_SENSE = "ultra_sense";
    public static final String VOIP = "voip";
    public static final String WIRELESS_COMBINATION_DONGLE = "wireless_combination_dongle";
    public static final String YUEYU = "yueyu";
    public static final String YUNDUANTTS = "yunduantts";

    /**
     * These three keys, unlike those above, are read by this class's own checks below.
     */
    public static final String CP_LOGIN = "cp_login";
    public static final String GET_TALK_RECORDS = "get_talk_records";
    public static final String CHILDREN_SKILL = "children_skill";

    /** The current speaker signs in to the music provider's account itself. */
    public static boolean isCpLogin() {
        // Gives false rather than failing when no speaker is selected, so it can be called at any
        // time, including before a speaker is chosen.
        return currentHas(CP_LOGIN);
    }

    /** The current speaker keeps a record of what was said to it. */
    public static boolean hasGetTalkRecords() {
        // Checked at call time, so a page that keeps the result must check again after the current
        // speaker changes.
        return currentHas(GET_TALK_RECORDS);
    }

    /** The current speaker has the children's content skill. */
    public static boolean hasChildrenSkill() {
        return currentHas(CHILDREN_SKILL);
    }

    /**
     * Reads the flag afresh on each call, with no cache. With capabilities {"cp_login": 1}, asking
     * for CP_LOGIN gives true; {"cp_login": 0}, {"cp_login": 2} or a map without the key give
     * false.
     */
    private static boolean currentHas(String capability) {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        // Each null step passes null on instead of dereferencing it, so an absent speaker and a
        // speaker that reported no map end the same way: value null, result false.
        Map<String, Integer> capabilities = mico == null ? null : mico.capabilities;
        Integer value = capabilities == null ? null : capabilities.get(capability);
        // The null test must come first: value == 1 unboxes the Integer, which throws a
        // NullPointerException for a missing key.
        return value != null && value == 1;
    }
}
