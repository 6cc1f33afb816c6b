package com.xiaomi.mico;

public final class R {
    public static final class anim {
        public static final int action_bar_in = 0x7f010010;
        public static final int action_bar_out = 0x7f010011;
        public static final int action_menu_in = 0x7f010012;
        public static final int action_menu_out = 0x7f010014;
        public static final int anim_none = 0x7f010015;
        public static final int bottom_enter = 0x7f010018;
        public static final int bottom_exit = 0x7f010019;
        public static final int close_enter = 0x7f010026;
        public static final int close_exit = 0x7f010027;
        public static final int enter_from_right = 0x7f010040;
        public static final int exit_to_left = 0x7f010041;
        public static final int immersion_fade_in = 0x7f010044;
        public static final int immersion_fade_out = 0x7f010045;
        public static final int immersion_layout_fade_in = 0x7f010046;
        public static final int immersion_layout_fade_out = 0x7f010047;
        public static final int open_enter = 0x7f010078;
        public static final int open_exit = 0x7f010079;
        public static final int passport_dialog_enter = 0x7f01007a;
        public static final int passport_dialog_exit = 0x7f01007b;
        public static final int player_close_enter = 0x7f01007e;
        public static final int player_close_exit = 0x7f01007f;
        public static final int player_open_enter = 0x7f010080;
        public static final int player_open_exit = 0x7f010081;
        public static final int slide_in_left = 0x7f010085;
        public static final int slide_in_right = 0x7f010086;
        public static final int slide_out_left = 0x7f010089;
        public static final int slide_out_right = 0x7f01008a;
        public static final int splash_fade_in = 0x7f01008d;
        public static final int splash_fade_out = 0x7f01008e;
    }

    public static final class array {
        public static final int passport_alphabet_table = 0x7f030027;
    }

    public static final class attr {
        public static final int maxHeight = 0x7f04055a;
        public static final int scaleItemCount = 0x7f040762;
        public static final int scaleSize = 0x7f040763;
        public static final int scaleWidth = 0x7f040764;
        public static final int selectedBackground = 0x7f040792;
        public static final int selectedTextColor = 0x7f040794;
        public static final int tab1Text = 0x7f0408e6;
        public static final int tab2Text = 0x7f0408e7;
        public static final int tabBackgroundColor = 0x7f0408e9;
        public static final int tabHeight = 0x7f0408ed;
        public static final int unSelectedTextColor = 0x7f040a78;
        public static final int vp_max = 0x7f040a93;
        public static final int vp_min = 0x7f040a94;
        public static final int wdiCornerRadius = 0x7f040a9c;
        public static final int wdiLeftIcon = 0x7f040a9d;
        public static final int wdiPosition = 0x7f040a9e;
        public static final int wdiShowArrow = 0x7f040a9f;
        public static final int wdiTitle = 0x7f040aa0;
    }

    public static final class bool {
        public static final int passport_abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f05000e;
    }

    public static final class color {
        public static final int color_music_sub_title = 0x7f0600e3;
        public static final int color_music_title = 0x7f0600e4;
        public static final int color_selected_state_of_detai_tab = 0x7f0600e8;
        public static final int fav_tab_text_color = 0x7f060169;
        public static final int major_to_highlight_color = 0x7f0602e0;
        public static final int ml_alert_dialog_positive_button_color = 0x7f060932;
        public static final int ml_alert_dialog_single_choice_color = 0x7f060933;
        public static final int music_tab_text_color = 0x7f060971;
        public static final int orange_selected_text_color = 0x7f060990;
        public static final int orange_tab_text_color = 0x7f060991;
        public static final int passport_action_bar_title_text_color_disabled_light = 0x7f060994;
        public static final int passport_action_bar_title_text_color_light = 0x7f060995;
        public static final int passport_action_bar_title_text_light = 0x7f060996;
        public static final int passport_activated_text_dark = 0x7f060997;
        public static final int passport_alphabet_indexer_activated_text_color = 0x7f06099a;
        public static final int passport_alphabet_indexer_highlight_text_color = 0x7f06099b;
        public static final int passport_alphabet_indexer_overlay_text_color = 0x7f06099c;
        public static final int passport_alphabet_indexer_text_color = 0x7f06099d;
        public static final int passport_background_light = 0x7f0609a0;
        public static final int passport_bright_foreground_dark = 0x7f0609a2;
        public static final int passport_bright_foreground_dark_disabled = 0x7f0609a3;
        public static final int passport_bright_foreground_light = 0x7f0609a4;
        public static final int passport_bright_foreground_light_disabled = 0x7f0609a5;
        public static final int passport_bright_foreground_light_inverse = 0x7f0609a6;
        public static final int passport_button_text_color_light = 0x7f0609a7;
        public static final int passport_button_text_color_light_guide = 0x7f0609a8;
        public static final int passport_button_text_color_light_positive = 0x7f0609a9;
        public static final int passport_button_text_color_light_warning = 0x7f0609aa;
        public static final int passport_button_text_light = 0x7f0609ab;
        public static final int passport_check_box_text_color = 0x7f0609ac;
        public static final int passport_checkable_btn_text_color_stable_light = 0x7f0609ad;
        public static final int passport_checked_text_light = 0x7f0609ae;
        public static final int passport_common_app_color_primary = 0x7f0609b3;
        public static final int passport_common_round_button_bg_disabled = 0x7f0609b6;
        public static final int passport_common_round_button_bg_normal = 0x7f0609b7;
        public static final int passport_common_round_button_bg_pressed = 0x7f0609b8;
        public static final int passport_common_round_button_fg_color = 0x7f0609b9;
        public static final int passport_common_round_button_text_disabled = 0x7f0609ba;
        public static final int passport_common_round_button_text_enabled = 0x7f0609bb;
        public static final int passport_dialog_list_text_color_disabled_light = 0x7f0609c4;
        public static final int passport_dialog_list_text_color_normal_light = 0x7f0609c5;
        public static final int passport_dialog_list_text_color_pressed_light = 0x7f0609c6;
        public static final int passport_dialog_list_text_light_single_choice = 0x7f0609c7;
        public static final int passport_dialog_message_text_color_light = 0x7f0609c9;
        public static final int passport_dialog_title_text_color = 0x7f0609cb;
        public static final int passport_disabled_text_light = 0x7f0609cd;
        public static final int passport_divider_color = 0x7f0609ce;
        public static final int passport_edit_text_bg_color = 0x7f0609d0;
        public static final int passport_edit_text_focus_color = 0x7f0609d1;
        public static final int passport_highlight_round_button_bg_disabled = 0x7f0609d4;
        public static final int passport_highlight_round_button_bg_normal = 0x7f0609d5;
        public static final int passport_highlight_round_button_bg_pressed = 0x7f0609d6;
        public static final int passport_highlight_round_button_fg_color = 0x7f0609d7;
        public static final int passport_highlight_round_button_text_disabled = 0x7f0609d8;
        public static final int passport_highlight_round_button_text_enabled = 0x7f0609d9;
        public static final int passport_highlighted_text_light = 0x7f0609da;
        public static final int passport_hint_edit_text_color_light = 0x7f0609db;
        public static final int passport_hint_text_color_black = 0x7f0609dc;
        public static final int passport_hyperlink_text_color = 0x7f0609dd;
        public static final int passport_link_text = 0x7f0609e4;
        public static final int passport_list_secondary_text_color_disable_light = 0x7f0609e5;
        public static final int passport_list_secondary_text_color_normal_light = 0x7f0609e6;
        public static final int passport_list_secondary_text_color_pressed_light = 0x7f0609e7;
        public static final int passport_list_secondary_text_light = 0x7f0609e8;
        public static final int passport_list_text_color_disable_light = 0x7f0609e9;
        public static final int passport_list_text_color_normal_light = 0x7f0609ea;
        public static final int passport_list_text_color_pressed_light = 0x7f0609eb;
        public static final int passport_list_text_light = 0x7f0609ec;
        public static final int passport_login_reg_guide_text_color = 0x7f0609ed;
        public static final int passport_miui_provision_circular_btn_text = 0x7f0609ee;
        public static final int passport_miui_provision_continue_btn_text = 0x7f0609ef;
        public static final int passport_miui_provision_edit_text_hint_color = 0x7f0609f0;
        public static final int passport_miui_provision_secondary_clickable_text_color = 0x7f0609f1;
        public static final int passport_normal_text_dark = 0x7f0609f2;
        public static final int passport_normal_text_light = 0x7f0609f3;
        public static final int passport_preference_primary_text_color_disable_light = 0x7f060a05;
        public static final int passport_preference_primary_text_color_light = 0x7f060a06;
        public static final int passport_preference_primary_text_color_pressed_light = 0x7f060a07;
        public static final int passport_preference_primary_text_light = 0x7f060a08;
        public static final int passport_preference_secondary_text_color_disable_light = 0x7f060a09;
        public static final int passport_preference_secondary_text_color_light = 0x7f060a0a;
        public static final int passport_preference_secondary_text_color_pressed_light = 0x7f060a0b;
        public static final int passport_preference_secondary_text_light = 0x7f060a0c;
        public static final int passport_pressed_text_dark = 0x7f060a0e;
        public static final int passport_primary_text_color = 0x7f060a0f;
        public static final int passport_primary_text_dark = 0x7f060a10;
        public static final int passport_progress_percent_color = 0x7f060a11;
        public static final int passport_secondary_notice_text_color = 0x7f060a12;
        public static final int passport_secondary_text_color = 0x7f060a13;
        public static final int passport_selected_text_dark = 0x7f060a14;
        public static final int passport_text_color_alpha_black_40per = 0x7f060a18;
        public static final int passport_text_color_alpha_black_55per = 0x7f060a19;
        public static final int passport_text_color_alpha_white_40per = 0x7f060a1a;
        public static final int passport_text_color_alpha_white_90per = 0x7f060a1b;
        public static final int passport_text_color_black = 0x7f060a1c;
        public static final int passport_text_color_gray = 0x7f060a1d;
        public static final int passport_text_color_normal_alpha_black = 0x7f060a1e;
        public static final int passport_text_color_notice = 0x7f060a1f;
        public static final int passport_text_color_warn = 0x7f060a20;
        public static final int passport_text_color_warn_title = 0x7f060a21;
        public static final int passport_title_bar_color_white = 0x7f060a22;
        public static final int passport_white = 0x7f060a29;
        public static final int select_add_schedule_add = 0x7f060a6d;
        public static final int select_gene_text1 = 0x7f060a6e;
        public static final int select_gene_text2 = 0x7f060a6f;
        public static final int select_gene_text3 = 0x7f060a70;
        public static final int select_gene_text4 = 0x7f060a71;
        public static final int selector_baby_schedule_category_text = 0x7f060a72;
        public static final int sub_to_highlight_color = 0x7f060a7b;
        public static final int tab_text_color = 0x7f060a84;
        public static final int transparent = 0x7f060a9d;
        public static final int white_50_to_highlight_color = 0x7f060aaf;
        public static final int white_80_to_highlight_color = 0x7f060ab3;
    }

    public static final class integer {
        public static final int passport_button_exit_fade_duration = 0x7f0b0070;
        public static final int throttle_click_key = 0x7f0b0075;
    }

    public static final class mipmap {
        public static final int bg_bind_all_tip = 0x7f100000;
        public static final int bg_bind_kg_tip = 0x7f100001;
        public static final int bg_bind_ne_tip = 0x7f100002;
        public static final int bg_bind_qq_tip = 0x7f100003;
        public static final int bg_bind_xmly_tip = 0x7f100004;
        public static final int fill_adjust = 0x7f100007;
        public static final int fill_scale = 0x7f100008;
        public static final int head_icon = 0x7f100009;
        public static final int ic_create = 0x7f10000a;
        public static final int ic_launcher = 0x7f10000b;
        public static final int icon_lrc_page_selected = 0x7f10000c;
        public static final int icon_lrc_page_unselected = 0x7f10000d;
        public static final int icon_player_list = 0x7f10000f;
        public static final int remote_audio_disable = 0x7f100011;
        public static final int remote_audio_enable = 0x7f100012;
        public static final int remote_video_disable = 0x7f100013;
        public static final int remote_video_enable = 0x7f100014;
        public static final int signal1 = 0x7f100015;
        public static final int signal2 = 0x7f100016;
        public static final int signal3 = 0x7f100017;
        public static final int signal4 = 0x7f100018;
        public static final int signal5 = 0x7f100019;
        public static final int signal6 = 0x7f10001a;
    }

    public static final class raw {
        public static final int allcity = 0x7f120000;
        public static final int keep = 0x7f120003;
        public static final int music_play = 0x7f120005;
        public static final int numberpicker_value_change = 0x7f120009;
        public static final int privacy_permission = 0x7f12000a;
        public static final int rings = 0x7f120012;
        public static final int spatial_audio_step_1_1m = 0x7f120015;
        public static final int spatial_audio_step_1_1p = 0x7f120016;
        public static final int spatial_audio_step_2_1m = 0x7f120017;
        public static final int spatial_audio_step_2_1p = 0x7f120018;
        public static final int spatial_audio_step_3_1m = 0x7f120019;
        public static final int spatial_audio_step_3_1p = 0x7f12001a;
        public static final int spatial_audio_step_4_1m = 0x7f12001b;
        public static final int spatial_audio_step_4_1p = 0x7f12001c;
        public static final int spatial_audio_step_5_1m = 0x7f12001d;
        public static final int spatial_audio_step_5_1p = 0x7f12001e;
        public static final int voip_off = 0x7f12001f;
        public static final int voip_on = 0x7f120020;
        public static final int voip_phone_hangup = 0x7f120021;
        public static final int voip_ringback = 0x7f120022;
        public static final int voip_ringing = 0x7f120023;
    }

    public static final class string {
        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f13003e;
        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f13003f;
        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f130040;
        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f130041;
        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f130042;
        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f130043;
        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f130044;
        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f130045;
        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f130046;
        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f130047;
        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f130048;
        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f130049;
        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f13004a;
        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f13004b;
        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f13004c;
        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f13004d;
        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f13004e;
        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f13004f;
        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f130050;
        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f130051;
        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f130052;
        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f130053;
        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f130054;
        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f130055;
        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f130056;
        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f130057;
        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f130058;
        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f130059;
        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f13005a;
        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f13005b;
        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f13005c;
        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f13005d;
        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f13005e;
        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f13005f;
        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f130060;
        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f130061;
        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f130062;
        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f130063;
        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f130064;
        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f130065;
        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f130066;
        public static final int app_name = 0x7f1300e2;
        public static final int common_cancel = 0x7f1302c7;
        public static final int common_confirm = 0x7f1302ca;
        public static final int confirm = 0x7f130350;
        public static final int device_status_offline = 0x7f13040e;
        public static final int device_status_online = 0x7f13040f;
        public static final int edit = 0x7f130467;
        public static final int network_guide_cancel = 0x7f1308f5;
        public static final int network_guide_confirm = 0x7f1308f6;
        public static final int network_guide_message = 0x7f1308f7;
        public static final int network_guide_title = 0x7f1308f8;
        public static final int setting_js_bridge = 0x7f130d77;
        public static final int setting_mico_router = 0x7f130dac;
        public static final int setting_speaker_location = 0x7f130e06;
    }
}
