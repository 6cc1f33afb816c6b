/*
 * Records clicks in the personal center as PERSONAL_CENTER_CLICK count events, naming the clicked
 * item under the key click_item_behavior. The string constants are the allowed item values, and
 * the ClickItemBehavior annotation lists them so lint can flag other strings passed to
 * recordClickEvent.
 */
package com.xiaomi.mico.common.stat;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PersonalCenterStatUtil {
    /**
     * Each constant is sent as is as the click_item_behavior value, so changing a value changes
     * the recorded data.
     */
    public static final String PROFILE_INFO = "profile_info";
    public static final String MODIFY_SOUNDBOX_NAME = "modify_soundbox_name";
    public static final String WALLET = "wallet";
    public static final String WIFI_SETTING = "wifi_setting";
    public static final String BLUETOOTH_SETTING = "bluetooth_setting";
    public static final String SHOW_CHILDREN_MODE_SETTINGS = "show_children_mode_settings";
    public static final String SHOW_HOME_SETTINGS = "show_home_settings";
    public static final String SHOW_VOICE_SETTINGS = "show_voice_settings";
    public static final String SHOW_QQ_VIP_PAGE = "show_qq_vip_page";
    public static final String SHOW_MUSIC_SETTINGS = "show_music_settings";
    public static final String SHOW_DEDAO_SETTINGS = "show_dedao_settings";
    public static final String SHOW_KKBOX_SETTINGS = "show_kkbox_settings";
    public static final String SHOW_VOICEPRINT_MANAGEMENT_BETA = "show_voiceprint_management_beta";
    public static final String SHOW_LED_CLOCK_SETTINGS = "show_led_clock_settings";
    public static final String SHOW_WAKE_UP_NEARBY_SETTINGS = "show_wake_up_nearby_settings";
    public static final String SHOW_CONTINUOUS_CONVERSATION_SETTINGS = "show_continuous_conversation_settings";
    public static final String SHOW_AREA_SETTINGS = "show_area_settings";
    public static final String SHOW_TTS_SETTINGS = "show_tts_settings";
    public static final String SHOW_USER_MANUAL = "show_user_manual";
    public static final String SHOW_ABOUT_APP = "show_about_app";
    public static final String UPGRADE = "upgrade";
    public static final String LOGOUT = "logout";
    public static final String MICO_LOGOUT = "mico_logout";
    public static final String UNBIND = "unbind";
    public static final String SHOW_ROOM_SETTINGS = "show_room_settings";
    public static final String SHOW_AUX_IN_INSTRUCTIONS = "show_aux_in_instructions";
    public static final String SHOW_STEREO_CONFIGURATION = "show_stereo_configuration";
    public static final String SHOW_DTS_SETTINGS = "show_dts_settings";
    public static final String SHOW_NIGHT_MODE_SETTINGS = "show_night_mode_settings";
    public static final String SHOW_PURCHASED_RECORDS = "show_purchased_records";
    public static final String SHOW_FINANCIAL_SETTINGS = "show_financial_settings";
    public static final String SHOW_LAMP_EFFICACY_SETTINGS = "show_lamp_efficacy_settings";
    public static final String SHOW_CLASS_SCHEDULE_SETTINGS = "show_class_schedule_settings";
    public static final String SHOW_EARTHQUAKE_BROADCAST_SETTINGS = "show_earthquake_broadcast_settings";
    public static final String SHOW_BABY_SCHEDULE_SETTINGS = "show_baby_schedule_settings";
    public static final String SHOW_SPEAKER_LOCATION_SETTINGS = "show_speaker_location_settings";
    public static final String SHOW_CHILD_ANTI_ADDICTION_WORK_MODE = "show_child_anti_addiction_work_mode";
    public static final String SHOW_FULL_HOUSE_PLAY_INSTRUCTIONS = "show_full_house_play_instructions";
    public static final String SHOW_FAMILY_ALBUM_SETTINGS = "show_family_album_settings";
    public static final String SHOW_DLNA_SETTINGS = "show_dlna_settings";
    public static final String SHOW_MESH_STTINGS = "show_mesh_sttings";
    public static final String SHOW_LOCAL_MUSIC_STTINGS = "show_local_music_sttings";
    public static final String SHOW_BLUETOOTH_GATEWAY_STTINGS = "show_bluetooth_gateway_sttings";
    public static final String FEEDBACK = "feedback";
    public static final String TRAVEL_INFO = "travel_info";
    public static final String SHOW_STOCK_SETTINGS = "show_stock_settings";

    /**
     * Source retention means the annotation exists only for compile-time and lint checks and has
     * no effect when the app runs; a new constant must be added to this list too, or lint flags it
     * as an argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PROFILE_INFO, MODIFY_SOUNDBOX_NAME, WALLET, WIFI_SETTING, BLUETOOTH_SETTING, SHOW_CHILDREN_MODE_SETTINGS
            , SHOW_HOME_SETTINGS, SHOW_VOICE_SETTINGS, SHOW_QQ_VIP_PAGE, SHOW_MUSIC_SETTINGS, SHOW_DEDAO_SETTINGS
            , SHOW_KKBOX_SETTINGS, SHOW_VOICEPRINT_MANAGEMENT_BETA, SHOW_LED_CLOCK_SETTINGS, SHOW_WAKE_UP_NEARBY_SETTINGS
            , SHOW_CONTINUOUS_CONVERSATION_SETTINGS, SHOW_AREA_SETTINGS, SHOW_TTS_SETTINGS
            , SHOW_USER_MANUAL, SHOW_ABOUT_APP, UPGRADE, LOGOUT, MICO_LOGOUT, UNBIND, SHOW_ROOM_SETTINGS, SHOW_AUX_IN_INSTRUCTIONS
            , SHOW_STEREO_CONFIGURATION, SHOW_DTS_SETTINGS, SHOW_NIGHT_MODE_SETTINGS, SHOW_PURCHASED_RECORDS, SHOW_FINANCIAL_SETTINGS
            , SHOW_LAMP_EFFICACY_SETTINGS, SHOW_CLASS_SCHEDULE_SETTINGS, SHOW_EARTHQUAKE_BROADCAST_SETTINGS, SHOW_BABY_SCHEDULE_SETTINGS
            , SHOW_SPEAKER_LOCATION_SETTINGS, SHOW_CHILD_ANTI_ADDICTION_WORK_MODE, SHOW_FULL_HOUSE_PLAY_INSTRUCTIONS
            , SHOW_FAMILY_ALBUM_SETTINGS, SHOW_DLNA_SETTINGS, SHOW_MESH_STTINGS, SHOW_BLUETOOTH_GATEWAY_STTINGS
            , SHOW_LOCAL_MUSIC_STTINGS, FEEDBACK, TRAVEL_INFO,SHOW_STOCK_SETTINGS})
    @interface ClickItemBehavior {

    }

    /**
     * Sends only the one key and value pair to StatManger.
     */
    public static void recordClickEvent(@ClickItemBehavior String clickItemBehavior) {
        StatManger.INSTANCE.recordCountEvent(StatKey.PERSONAL_CENTER_CLICK, "click_item_behavior", clickItemBehavior);
    }

    /**
     * Extra arguments are appended after the item pair as alternating keys and values; for example
     * ("wallet", "source", "home") sends click_item_behavior, wallet, source, home. The array is
     * sized keyvalues.length + 2 so the two leading slots fit before the copied values.
     */
    public static void recordClickEvent(@ClickItemBehavior String clickItemBehavior, @NonNull String... keyvalues) {
        String[] newKeyValues = new String[keyvalues.length + 2];
        newKeyValues[0] = "click_item_behavior";
        newKeyValues[1] = clickItemBehavior;
        System.arraycopy(keyvalues, 0, newKeyValues, 2, keyvalues.length);
        StatManger.INSTANCE.recordCountEvent(StatKey.PERSONAL_CENTER_CLICK, newKeyValues);
    }
}
