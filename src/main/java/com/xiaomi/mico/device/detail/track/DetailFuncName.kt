/*
 * Holds the function-name strings that DetailTrack sends under device_detail_func_name. Each value
 * is its constant's name in lower case, and no two values repeat, so events for different
 * functions stay apart in the recorded data. The object has no behaviour, and the blank lines
 * between constants only group them without affecting any value.
 */
package com.xiaomi.mico.device.detail.track

object DetailFuncName {
    /**
     * Changing any value changes what is recorded for that function, so events sent before and
     * after the change would no longer match.
     */
    const val PLAYER_CARD = "player_card"
    const val PLAYER_COVER = "player_cover"
    const val PLAYER_PLAY_PAUSE = "player_play_pause"
    const val PLAYER_FAVORITE = "player_favorite"
    const val PLAYER_PLAYLIST = "player_playlist"

    /**
     * None of these strings is empty, so trackFuncShow and trackFuncClick never drop them through
     * their empty-name check.
     */
    const val PLAYER_PROGRESS = "player_progress"
    const val PLAYER_NEXT = "player_next"
    const val PLAYER_PREV = "player_prev"
    const val PLAYER_VOLUME = "player_volume"
    const val PLAYER_PLAY_MODE = "player_play_mode"

    const val DIALOG_RECORD = "dialog_record"
    const val DTS_EFFECT = "dts_effect"
    const val DTS_EFFECT_MODE = "dts_effect_mode"
    const val FAMILY_ALBUM = "family_album"
    const val TEXT_ONLY_MODE = "text_only_mode"

    const val STEREO_COMBO = "stereo_combo"
    const val GROUP_CONFIG = "group_config"
    const val ADD_SPEAKER_OR_COMBO = "add_speaker_or_combo"
    const val DEVICE_COMBO = "device_combo"
    const val GROUP_EXTENSION_CONFIG = "group_extension_config"
    const val HIGH_QUALITY_DECODE = "high_quality_decode"

    const val TV_SURROUND = "tv_surround"
    const val SPATIAL_AUDIO_CALIBRATION = "spatial_audio_calibration"
    const val SOUND_FIELD_SWITCH = "sound_field_switch"
    const val CALL = "call"
    const val BLUETOOTH_QUICK = "bluetooth_quick"
    const val SLEEP_QUICK = "sleep_quick"

    const val DLNA = "dlna"
    const val CONTENT_BLACKLIST = "content_blacklist"

    const val SMART_HOME = "smart_home"
    const val CHILDREN_ZONE = "children_zone"
    const val SCREEN_DISPLAY = "screen_display"
    const val PICTURE_IN_PICTURE = "picture_in_picture"

    const val USAGE_HELP = "usage_help"
    const val AIRPLAY_HELP = "airplay_help"
    const val AUX_IN_HELP = "aux_in_help"
    const val USER_FEEDBACK = "user_feedback"

    /**
     * DEVICE_SETTING is also sent by DetailTrack.trackPageShow on every page show, together with
     * the page event itself.
     */
    const val DEVICE_SETTING = "device_setting"
    const val LAMP_QUICK = "lamp_quick"
    const val MIC_QUICK = "mic_quick"
    const val PROXIMITY_DETECTION = "proximity_detection"
    const val DORMANCY = "dormancy"
    const val SLEEP_MODE = "sleep_mode"
    const val EXTENSION_DEVICE = "extension_device"
    const val LED_CLOCK = "led_clock"
    const val SHAKE = "shake"
    const val FAMILY_BROADCAST = "family_broadcast"
    const val REMINDER = "reminder"
    const val XIAO_AI_VOICE = "xiao_ai_voice"
    const val GROUP_CARD = "group_card"
    const val GROUP_MEMBER = "group_member"
    const val CAMERA_CARD = "camera_card"
    const val CAMERA_ROTATE = "camera_rotate"
    const val CAMERA_RESOLUTION = "camera_resolution"
    const val CAMERA_SLEEP = "camera_sleep"
    const val CAMERA_MIC = "camera_mic"
    const val CAMERA_PLAY = "camera_play"
    const val CAMERA_VIDEO_CALL = "camera_video_call"
    const val CAMERA_CALL = "camera_call"
    const val CAMERA_FULLSCREEN = "camera_fullscreen"

    /**
     * The SOUND_EFFECT_ names pair a base entry with _MODE, _VOICE, _TAB or _MONITOR variants, and
     * each variant's value starts with its base entry's value.
     */
    const val SOUND_EFFECT_PRESET9 = "sound_effect_preset9"
    const val SOUND_EFFECT_PRESET6 = "sound_effect_preset6"
    const val SOUND_EFFECT_OH2 = "sound_effect_oh2"
    const val SOUND_EFFECT_L17A = "sound_effect_l17a"
    const val SOUND_EFFECT_M03A = "sound_effect_m03a"
    const val SOUND_EFFECT_PRESET9_MODE = "sound_effect_preset9_mode"
    const val SOUND_EFFECT_PRESET6_TAB = "sound_effect_preset6_tab"
    const val SOUND_EFFECT_PRESET6_MODE = "sound_effect_preset6_mode"
    const val SOUND_EFFECT_PRESET6_MONITOR = "sound_effect_preset6_monitor"
    const val SOUND_EFFECT_OH2_MODE = "sound_effect_oh2_mode"
    const val SOUND_EFFECT_OH2_VOICE = "sound_effect_oh2_voice"
    const val SOUND_EFFECT_L17A_MODE = "sound_effect_l17a_mode"
    const val SOUND_EFFECT_L17A_VOICE = "sound_effect_l17a_voice"
    const val SOUND_EFFECT_M03A_MODE = "sound_effect_m03a_mode"
    const val SOUND_EFFECT_M03A_VOICE = "sound_effect_m03a_voice"
    /**
     * The GENERIC entry and its _MODE variant follow the same base-plus-suffix pattern as the
     * entries above.
     */
    const val SOUND_EFFECT_GENERIC = "sound_effect_generic"
    const val SOUND_EFFECT_GENERIC_MODE = "sound_effect_generic_mode"
    /**
     * These two end in _EQ rather than a variant suffix and have no base entry of their own.
     */
    const val SOUND_EFFECT_BALANCE_EQ = "sound_effect_balance_eq"
    const val SOUND_EFFECT_CUSTOM_EQ = "sound_effect_custom_eq"
}
