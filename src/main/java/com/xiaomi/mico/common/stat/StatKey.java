/*
 * Lists every statistics event as an enum constant that pairs a key string with a StatCategory.
 * Most constants use the one-argument constructor and fall into DEFAULT_CATEGORY. Only the player,
 * MIOT, skill and personal-center constants name their category. getKey and getCategory return the
 * two strings, and CpBindFailTracker passes THIRD_BINDING_FAIL this way. StatParam is a separate
 * holder of parameter-name strings, and nothing in the enum reads it.
 */
package com.xiaomi.mico.common.stat;

/**
 * All statistics event keys and their categories.
 */
public enum StatKey {
    //home
    ADD_SOUNDBOX("add_soundbox"),
    CLICK_SEARCH_BTN("click_search_btn"),
    SEARCH_CONTENT("search_content"),
    SEARCH_BY_HOTKEY("search_by_hotkey"),
    SHOW_PLAYER("show_player"),
    CLICK_BANNER("click_banner_home"),
    SHOW_BANNER("show_banner_home"),
    CLICK_QQ_MUSIC_VIP_HEADER("click_qq_music_vip_header"),
    SHOW_QQ_MUSIC_VIP_HEADER("show_qq_music_vip_header"),
    CLICK_DISCOVER_SECTION("click_discover_section"),
    SHOW_DISCOVER_SECTION("show_discover_section"),
    PLAY_DISCOVER_SECTION("play_discover_section"),
    CLICK_DISCOVER_MORE("click_discover_more"),
    SHOW_PLAY_HISTORY("show_play_history"),
    SHOW_RECOMMEND("show_recommend"),

    //Auth
    SHOW_QQ_AUTH_SUCCESS("show_qq_auth_success"),
    OPEN_VIP_IN_QQ_AUTH_SUCCESS_PAGE("open_vip_in_qq_auth_success_page"),

    //Collection
    SHOW_COLLECTION_ALBUM("show_collection_album"),
    SHOW_COLLECTION_ARTIST("show_collection_artist"),
    CLICK_COLLECTION_DELETE("click_collection_delete"),

    //Play
    SHOW_CHANNEL_DETAIL("show_channel_detail"),
    DELETE_CHANNEL("delete_channel"),
    DELETE_SONG_FROM_CHANNEL("delete_song_from_channel"),
    SHOW_BUY_ALL_DIALOG("show_buy_all_dialog"),
    SHOW_BUY_SINGLE_DIALOG("show_buy_single_dialog"),
    PAY_BY_WECHAT_OR_ZHIFUBAO("pay_by_wechat_or_zhifubao"),
    PAY_BY_BALANCE("pay_by_balance"),

    //Channel
    CREATE_CHANNEL("create_channel"),

    //Player
    PLAY_SHOW_UI(StatCategory.PLAYER, "play_show_ui"),
    PLAY_CLICK(StatCategory.PLAYER, "play_click"),

    /**
     * The MIOT constants report "miot" from getCategory, not "default_category".
     */
    MIOT_AUTH(StatCategory.MIOT, "miot_auth"),
    SHOW_SMARTDEVICE_DETAIL(StatCategory.MIOT, "show_smartdevice_detail"),

    //Skill
    CLICK_SKILL_CATEGORY(StatCategory.SKILL, "click_skill_category"),
    SHOW_SIKLL_DETAIL(StatCategory.SKILL, "show_sikll_detail"),

    //PersonalCenter
    PERSONAL_CENTER_CLICK(StatCategory.PERSONAL_CENTER, "personal_center"),

    CLICK_TAB("click_tab"),

    ADJUST_VOLUME("adjust_volume"),

    ONLINE_STATUS_AFTER_BIND("online_status_after_bind"),

    //活动点击
    CAMPAIGN_CLICK("campaign_click"),

    //分享点击
    SHARE_CLICK("share_click"),

    /**
     * Splash and page constants all use the default category; the trailing comments describe each
     * event.
     */
    SPLASH_LOAD("splash_load"),                 // 开屏广告加载
    SPLASH_SHOW("splash_show"),                 // 开屏广告展示
    SPLASH_CLICK("splash_click"),               // 开屏广告点击
    SPLASH_PAGE_ENTER("splash_page_enter"),     // 广告页浏览
    SPLASH_AD_INTERCEPT("splash_ad_intercept"), // 广告屏蔽
    SPLASH_AD_REQUEST("splash_ad_request"),     // 广告脚本请求
    PAGE_EXPOSE("page_expose"),                 // 页面展示
    PAGE_BTN_CLICK("page_btn_click"),           //按钮点击
    MUSIC_RANK("music_rank"), //音乐榜单活动使用
    THIRD_BINDING_CLICK("third_binding_click"),         //三方绑定按钮点击
    DIALOG_SHOW("dialog_show"),
    DIALOG_CLICK("dialog_click"),


    TAB_DIALOG_SHOW("tab_dialog_show"),
    TAB_DIALOG_CLICK("tab_dialog_click"),

    EARTHQUAKE_WARNING_OPEN("earthquake_warning_open"), //地震预警开启
    EARTHQUAKE_WARNING_CLOSE("earthquake_warning_close"), //地震预警关闭

    BLUETOOTH_INIT_CODE("bluetooth_init_code"), //bluetooth detail

    DISTRIBUTE_WAKEUP("distribute_wakeup"),
    INIT_SKIP("init_skip"),
    INIT_CREATE_ALARM("init_create_alarm"),
    BLUETOOTH_SCAN("bluetooth_scan"),

    INIT_PROCESS_FLOW("init_process_flow"),

    //详情页数据获取
    SHOW_SOUNDRESOUCE_DETAIL("show_soundresouce_detail"),
    SOUNDRESOUCE_PAY_BUTTON("soundresouce_pay_button"),
    SOUNDRESOUCE_LISTEN("soundresouce_listen"),

    SWITCH_SOUNDBOX("switch_soundbox"),

    GOTO_TALKRECORD("goto_talkrecord"),
    GOTO_TALKRECORD_ERROR("goto_talkrecord_error"),

    GOTO_SEARCH("goto_search"),
    //change music
    HOMEPAGE_MUSIC_TAB("home_music_tab"),
    HOMEPAGE_MY_COLLECT("homepage_my_collect"),
    HOMEPAGE_QQ_CREATE("homepage_qq_create"),
    HOMEPAGE_QQ_COLLECTION("homepage_qq_collection"),
    HOMEPAGE_MI_CREATE("homepage_mi_create"),
    //play list
    PLAY_LIST_ALL("play_list_all"),
    PLAY_LIST_SHOW_PLAYER("play_list_show_player"),
    PLAY_LIST_CLICK_SONG("play_list_click_song"),

    STAT_EVENT_ERROR("stat_event_error"),

    AI_TELEPHONE("ai_telephone"),

    AI_TELEPHONE_BOUGHT("ai_telephone_bought"),

    BLE_DECRYPT_RC4KEY_FAIL("ble_decrypt_rc4key_fail"),

    AI_TELEPHONE_BOUGHT_CLICK("ai_telephone_bought_click"),

    CANCEL_ANSWER_PAGE_SHWO("cancel_answer_page_show"),

    CANCEL_ANSWER_INIT_CLICK("cancel_answer_init_click"),

    CANCEL_ANSWER_SETTING_CLICK("cancel_answer_setting_click"),

    SLEEP_MODE_INIT_CLICK("sleep_mode_init_click"),

    GAO_LEI_BLE_CONNECT_FAIL("gao_lei_ble_connect_fail"),

    HTTP_DNS("http_dns"),

    PERMISSION_PRECISE_POSITION("precise_position"),

    PERMISSION_ROUGH_POSITION("rough_position"),

    PERMISSION_CONTACT("contact"),

    MONITOR("monitor"),

    /**
     * Lowercase constants keep their names as they stand; for most of them the key matches the
     * name exactly.
     */
    monitor_call("monitor_call"),

    monitor_full("monitor_full"),

    monitor_click("monitor_click"),

    monitor_error("monitor_error"),

    VOIP_CALL_OUT("voip_call_out"),

    VOIP_CALL_IN("voip_call_in"),

    VOIP_CALL_FAIL("voip_call_fail"),

    VOICE_CALL("voice_call"),

    VOICE_ANSWER("voice_answer"),

    VIDEO_CALL("video_call"),

    VIDEO_ANSWER("video_answer"),

    voice_call_click("voice_call_click"),

    video_call_click("video_call_click"),

    SOUND_TRANS("sound_trans"),

    babycall("babycall"),

    sound_trans_click("sound_trans_click"),

    babycall_send("babycall_send"),

    sound_trans_play("sound_trans_play"),

    babycall_play("babycall_play"),

    show_voice_settings("show_voice_settings"),

    utmSource_Banner("utmSource_Banner"),

    audiobook_vip_page("audiobook_vip_page"),
    audiobook_vip_click("audiobook_vip_click"),
    audiobook_detail_show("audiobook_detail_show"),
    play_show_ui("play_show_ui"),
    audiobook_detail_click_buy("audiobook_detail_click_buy"),
    play_show_ui_click_buy("play_show_ui_click_buy"),
    setting_audiobook_click("setting_audiobook_click"),

    show_qq_login_popup("show_qq_login_popup"),
    show_netease_login_popup("show_netease_login_popup"),
    click_qq_login_popup("click_qq_login_popup"),
    click_netease_login_popup("click_netease_login_popup"),
    qq_auth_success("qq_auth_success"),
    netease_auth_success("netease_auth_success"),
    show_qq_vip_page("show_qq_vip_page"),
    show_netease_vip_page("show_netease_vip_page"),
    qq_vip_click("qq_vip_click"),

    login_local("login_local"),
    login_system("login_system"),
    login_fail("login_fail"),

    //miplay
    storylist_add("storylist_add"),
    babysonglist_add("babysonglist_add"),
    englishlist_add("englishlist_add"),
    traditionlist_add("traditionlist_add"),

    //babycall_device
    click_tab_baby_schedule("click_tab_baby_schedule"),
    baby_info_select("baby_info_select"),
    baby_schedule_add_done("baby_schedule_add_done"),
    baby_schedule_strorylist_add("baby_schedule_strorylist_add"),
    baby_schedule_childsonglist_add("baby_schedule_childsonglist_add"),
    baby_schedule_englishlist_add("baby_schedule_englishlist_add"),
    baby_schedule_traditionlist_add("baby_schedule_traditionlist_add"),
    baby_schedule_offlinelist_add("baby_schedule_offlinelist_add"),

    mic_on("mic_on"),
    mic_off("mic_off"),
    app_start("app_start"),
    start_config_launch("start_config_launch"),
    app_cold_start("app_cold_start"),
    cold_start_timing("cold_start_timing"),
    app_duration("app_duration"),
    bottom_tab_show("bottom_tab_show"),
    content_tab_show("content_tab_show"),
    music_tab_cold_start_source("music_tab_cold_start_source"),
    item_show("item_show"),
    item_click("item_click"),
    album_playlist_show("album_playlist_show"),
    album_playlist_click("album_playlist_click"),
    audio_play_show("audio_play_show"),
    audio_play_click("audio_play_click"),
    vip_page_show("vip_page_show"),
    h5_pay_method_show("h5_pay_method_show"),
    search_click_icon("search_click_icon"),
    search_sug_show("search_sug_show"),
    search_result_show("search_result_show"),
    search_result_click("search_result_click"),
    /**
     * The key "expe_id_check" differs from the constant name, and only the key is what getKey
     * returns.
     */
    app_config_update("expe_id_check"),

    network_interface_monitoring("network_interface_monitoring"),
    home_page_marketing_popup_overview("home_page_marketing_popup_overview"),
    enter_vip_page_lub("enter_vip_page_lub"),
    bss_create_order("bss_create_order"),
    mibi_pay("mibi_pay"),
    bss_pay_success("bss_pay_success"),
    audio_pay("audio_pay"),
    feedback_without_log("feedback_without_log"),
    feedback_with_log("feedback_with_log"),
    feedback_type_problem("feedback_type_problem"),
    feedback_type_suggest("feedback_type_suggest"),
    /**
     * Several constants here map to keys unlike their names, e.g. search_result_expose gives
     * "search_result_content_show" and playing_billing_point gives "play_fee".
     */
    search_result_expose("search_result_content_show"),
    search_bar_switch_expose("search_show_icon"),
    playing_billing_point("play_fee"),
    playbar_show("playbar_show"),
    playbar_click("playbar_click"),
    player_playlist_show("player_playlist_show"),
    player_playlist_click("player_playlist_click"),
    album_playlist_fiction_click("album_playlist_fiction_click"),
    /**
     * play_command gives the key "play_order".
     */
    play_command("play_order"),
    web_intercept("web_intercept"),

    device_list_show("device_list_show"),
    device_card_show("device_card_show"),
    device_card_click("device_card_click"),
    card_play_pause_show("card_play_pause_show"),
    card_play_pause_click("card_play_pause_click"),
    card_voice_call_show("card_voice_call_show"),
    card_voice_call_click("card_voice_call_click"),
    card_video_call_show("card_video_call_show"),
    card_video_call_click("card_video_call_click"),
    device_detail_page_show("device_detail_page_show"),
    device_detail_func_show("device_detail_func_show"),
    device_detail_func_click("device_detail_func_click"),
    device_detail_page_leave("device_detail_page_leave"),

    /**
     * Sent by CpBindFailTracker.report with cp_name, bind_method and error_code pairs, an
     * error_message pair and any common params.
     */
    THIRD_BINDING_FAIL("third_binding_fail"), // 三方绑定失败打点
    H5_LOAD_FAIL("h5_load_fail"),   // H5页面加载失败打点上报
    /**
     * FINISH ends the list, so every earlier entry, including new ones added above it, can end
     * with a comma.
     */
    FINISH("");


    /**
     * Never null for constants declared here, because the one-argument constructor supplies
     * DEFAULT_CATEGORY.
     */
    private final StatCategory mCategory;
    private final String mKey;

    StatKey(StatCategory category, String key) {
        mCategory = category;
        mKey = key;
    }

    /**
     * Delegates with DEFAULT_CATEGORY. ADD_SOUNDBOX therefore has category "default_category" and
     * key "add_soundbox".
     */
    StatKey(String key) {
        this(StatCategory.DEFAULT_CATEGORY, key);
    }

    /**
     * Returns the category's name string, not the enum name, e.g. PLAY_CLICK gives "player".
     */
    public String getCategory() {
        return mCategory.getName();
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return "StatKey{" +
                "mCategory=" + mCategory +
                ", mKey='" + mKey + '\'' +
                '}';
    }

    /**
     * Package-private, so code outside this package sees categories only as the strings from
     * getCategory.
     */
    enum StatCategory {
        DEFAULT_CATEGORY("default_category"),
        PLAYER("player"),
        SKILL("skill"),
        MIOT("miot"),
        PERSONAL_CENTER("personal_center"),
        /**
         * The lone semicolon ends the constant list after a trailing comma, so new categories can
         * be added above it without editing the previous line.
         */
        ;

        private final String mName;

        StatCategory(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

    }


    /**
     * Static string constants only; being nested in StatKey links them to no event, and callers
     * choose which to pair with which key.
     */
    public static class StatParam {
        static public final String STAT_PARAM_TAB = "tab";
        static public final String STAT_PARAM_PRIVACY_AGREEMENT_VERSION = "privacy_agreement_version";
        /**
         * Lowercase fields use their own name as the value, e.g. monitor_error_type is
         * "monitor_error_type".
         */
        static public final String monitor_error_type = "monitor_error_type";
        static public final String detail_page_type = "detail_page_type";
        static public final String song_playing_name = "song_playing_name";
        static public final String audio_playing_name = "audio_playing_name";
        static public final String audiobook_vip_page = "audiobook_vip_page";
        static public final String audio_buy = "audio_buy";
        static public final String buy_click_type = "buy_click_type";
        static public final String qq_vip_page = "qq_vip_page";
        static public final String vip_SKU = "vip_SKU";
    }
}
