/*
 * Maps dimension resource names to the int IDs that Android uses to look them up at run time; no
 * field holds a size itself. A caller passes one of these IDs to a Resources method such as
 * getDimension or getDimensionPixelSize, or names the same entry from XML as @dimen/<name>, and
 * the framework resolves it against the app's resource table for the current configuration. That
 * means one ID can yield different pixel counts on different screens, densities or font settings.
 * The fields fall into two runs: passport_ entries used by login, registration, captcha and dialog
 * layouts, and size_v4_ entries that form a numbered scale. There is no state and no call order to
 * keep, since every member is a constant.
 */
package com.xiaomi.mico;

/**
 * Holds only public static final int fields, so code reads them as R$dimen.name and never needs an
 * instance. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it rather than loading it from here. A class built against one set of IDs therefore keeps
 * those numbers even if this class later changes. Both sides must be rebuilt together, or a caller
 * can resolve the wrong entry or hit Resources.NotFoundException. Because the values are
 * constants, they can also serve as switch case labels.
 */
public final class R$dimen {
         /**
          * Every value in this class shares the high half 0x7f07, which in the Android resource ID
          * layout selects the package and the resource type; the low half picks the entry within
          * that type. For example, 0x7f0707bc is entry 0x07bc. Passing an ID the current resource
          * table does not contain makes getDimension throw Resources.NotFoundException rather than
          * return zero.
          */
         public final static int passport_action_bar_default_height = 0x7f0707bc;
         /**
          * IDs in the passport_ run rise in the alphabetical order of their names.
          * passport_activator_phone_content_button_margin_v gets 0x7f0707bd and
          * passport_activator_phone_icon_size gets 0x7f0707be because "content" sorts before
          * "icon". The number is fixed by the name's position, not by what the dimension measures.
          */
         public final static int passport_activator_phone_content_button_margin_v = 0x7f0707bd;
         public final static int passport_activator_phone_icon_size = 0x7f0707be;
         public final static int passport_activator_phone_info_height = 0x7f0707bf;
         public final static int passport_activator_phone_info_padding_left = 0x7f0707c0;
         public final static int passport_activator_phone_info_padding_right = 0x7f0707c1;
         public final static int passport_activator_phone_num_margin_left = 0x7f0707c2;
         /**
          * The int is an ID, not a length: handing 0x7f0707c6 straight to a method that wants
          * pixels, such as setPadding or setTranslationY, would apply about two billion pixels. It
          * must be resolved through Resources first, for example getDimensionPixelOffset for an
          * offset that may be fractional. That call truncates, so 10.8 px becomes 10, whereas
          * getDimensionPixelSize would round it to 11.
          */
         public final static int passport_alphabet_indexer_overlay_offset = 0x7f0707c6;
         public final static int passport_alphabet_indexer_overlay_padding_top = 0x7f0707c7;
         public final static int passport_alphabet_indexer_overlay_text_size = 0x7f0707c8;
         public final static int passport_alphabet_indexer_text_size = 0x7f0707ca;
         public final static int passport_area_code_list_height = 0x7f0707d1;
         public final static int passport_area_code_section_header_height = 0x7f0707d2;
         public final static int passport_arrow_right_padding_h = 0x7f0707d3;
         /**
          * getDimension returns a text-size entry already converted to pixels, whatever unit the
          * entry declares. The result should go to
          * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value). The one-argument setTextSize
          * treats its float as sp, so passing the pixel value there would scale it by density a
          * second time; at density 3.0 a 15sp size would end up as 135 px instead of 45.
          */
         public final static int passport_button_text_size = 0x7f0707d4;
         public final static int passport_buttons_margin_h = 0x7f0707d5;
         public final static int passport_buttons_margin_top = 0x7f0707d6;
         public final static int passport_buttons_margin_v = 0x7f0707d7;
         public final static int passport_captcha_code_margin_h = 0x7f0707d8;
         /**
          * The captcha image's height here and its width on the next line are separate IDs that
          * resolve independently. A layout that sizes one view from both takes its aspect ratio
          * from the pair of values, so editing only one of the two entries stretches or squeezes
          * the image.
          */
         public final static int passport_captcha_img_h = 0x7f0707d9;
         public final static int passport_captcha_img_w = 0x7f0707da;
         public final static int passport_captcha_view_margin_top = 0x7f0707db;
         public final static int passport_content_bottom_margin = 0x7f0707df;
         public final static int passport_content_horizontal_margin = 0x7f0707e0;
         public final static int passport_content_vertical_margin = 0x7f0707e3;
         public final static int passport_dialog_custom_horizontal_padding = 0x7f0707e4;
         public final static int passport_dialog_custom_vertical_padding = 0x7f0707e5;
         public final static int passport_dialog_margin_h = 0x7f0707e6;
         public final static int passport_dialog_message_horizontal_padding = 0x7f0707e7;
         public final static int passport_dialog_message_vertical_padding = 0x7f0707e8;
         public final static int passport_dialog_min_width_major = 0x7f0707e9;
         public final static int passport_dialog_min_width_minor = 0x7f0707ea;
         public final static int passport_dialog_title_horizontal_padding = 0x7f0707eb;
         public final static int passport_dialog_title_text_size = 0x7f0707ec;
         public final static int passport_dialog_title_vertical_padding = 0x7f0707ed;
         public final static int passport_divider = 0x7f0707ee;
         /**
          * A corner radius is best read with getDimension so it stays a float, which is what
          * GradientDrawable.setCornerRadius takes. Reading it with getDimensionPixelSize would
          * round it first, so a 2.5 dp radius at density 1.5 (3.75 px) would become 4 px.
          */
         public final static int passport_edit_text_bg_radius = 0x7f0707ef;
         public final static int passport_editor_height = 0x7f0707f5;
         public final static int passport_gdpr_license_margin_top = 0x7f0707f6;
         public final static int passport_get_activator_phone_loading_margin_top = 0x7f0707f7;
         public final static int passport_get_activator_phone_notice_margin_top = 0x7f0707f8;
         public final static int passport_get_activator_phone_notice_text_size = 0x7f0707f9;
         public final static int passport_global_register_text_size = 0x7f0707fa;
         public final static int passport_global_register_view_height = 0x7f0707fb;
         public final static int passport_head_icon_size = 0x7f0707fc;
         /**
          * The large, normal, secondary and small text sizes are four unrelated entries under
          * their own IDs. Nothing in this class orders them, so which one is actually bigger
          * depends only on the values stored in the resource table, not on the names.
          */
         public final static int passport_large_text_size = 0x7f0707ff;
         public final static int passport_lines_margin_v = 0x7f070800;
         public final static int passport_list_item_margin_right = 0x7f070801;
         public final static int passport_list_item_padding_left = 0x7f070802;
         /**
          * An item height resolved with getDimensionPixelSize comes back as a whole number of
          * pixels. For a 48dp height at density 2.75 that is 132 px. A fractional result such as
          * 52.5 rounds to 53, so rows laid out from this ID may be a pixel taller than the exact
          * product.
          */
         public final static int passport_list_preferred_item_height = 0x7f070803;
         public final static int passport_list_preferred_item_height_small = 0x7f070804;
         public final static int passport_login_content_bottom_margin_v = 0x7f070805;
         public final static int passport_login_find_device_status_text_margin_h = 0x7f070806;
         public final static int passport_login_forgot_pwd_margin_bottom = 0x7f070807;
         public final static int passport_login_forgot_pwd_margin_top = 0x7f070808;
         public final static int passport_login_prompt_margin_bottom = 0x7f07080b;
         public final static int passport_login_reg_guide_text_size = 0x7f07080c;
         public final static int passport_login_reg_info_margin_top = 0x7f07080d;
         public final static int passport_login_reg_padding_bottom = 0x7f07080e;
         public final static int passport_login_reg_padding_h = 0x7f07080f;
         public final static int passport_login_reg_padding_top = 0x7f070810;
         public final static int passport_login_status_text_margin_h = 0x7f070811;
         /**
          * From here the passport_miui_provision_ names form their own group, and several sit
          * beside a plainer passport_ entry with a similar suffix. For example,
          * passport_miui_provision_captcha_img_h is 0x7f070821 while passport_captcha_img_h is
          * 0x7f0707d9. They are distinct resources, so changing one value never changes the other,
          * and a layout must reference the one it means.
          */
         public final static int passport_miui_code_notice_text_size = 0x7f070816;
         public final static int passport_miui_provision_account_info_text_margin_v = 0x7f070817;
         public final static int passport_miui_provision_action_bar_title_margin_left = 0x7f070818;
         public final static int passport_miui_provision_action_bar_title_margin_top = 0x7f070819;
         public final static int passport_miui_provision_action_bar_title_text_size = 0x7f07081a;
         public final static int passport_miui_provision_activator_phone_icon_size = 0x7f07081b;
         public final static int passport_miui_provision_activator_phone_info_height = 0x7f07081c;
         public final static int passport_miui_provision_activator_phone_num_margin_left = 0x7f07081d;
         public final static int passport_miui_provision_bottom_margin = 0x7f07081e;
         /**
          * Each lookup resolves against the configuration at that moment. After a rotation,
          * density change or split-screen resize, a fresh getDimensionPixelSize call on 0x7f07081f
          * may return a different width even though the ID never changes. A pixel value cached in
          * a field from before the change goes stale unless it is read again.
          */
         public final static int passport_miui_provision_button_width = 0x7f07081f;
         public final static int passport_miui_provision_buttons_margin_v = 0x7f070820;
         public final static int passport_miui_provision_captcha_img_h = 0x7f070821;
         public final static int passport_miui_provision_captcha_img_w = 0x7f070822;
         public final static int passport_miui_provision_check_box_margin_left = 0x7f070823;
         public final static int passport_miui_provision_circular_btn_size = 0x7f070824;
         public final static int passport_miui_provision_edit_and_text_margin_v = 0x7f070825;
         public final static int passport_miui_provision_edit_text_height = 0x7f070826;
         public final static int passport_miui_provision_edit_text_padding_left = 0x7f070827;
         public final static int passport_miui_provision_edit_text_padding_right = 0x7f070828;
         public final static int passport_miui_provision_find_device_status_text_margin_bottom = 0x7f070829;
         public final static int passport_miui_provision_head_icon_size = 0x7f07082a;
         public final static int passport_miui_provision_license_button_margin = 0x7f07082b;
         public final static int passport_miui_provision_login_input_area_margin_bottom = 0x7f07082c;
         public final static int passport_miui_provision_login_license_margin_bottom = 0x7f07082d;
         public final static int passport_miui_provision_login_license_margin_top = 0x7f07082e;
         public final static int passport_miui_provision_login_reg_bottom_panel_margin_h = 0x7f07082f;
         public final static int passport_miui_provision_login_reg_button_margin_top = 0x7f070830;
         public final static int passport_miui_provision_login_reg_margin_h = 0x7f070831;
         public final static int passport_miui_provision_login_reg_text_view_margin_h = 0x7f070832;
         public final static int passport_miui_provision_password_img_h = 0x7f070833;
         public final static int passport_miui_provision_password_img_w = 0x7f070834;
         public final static int passport_miui_provision_reg_edit_and_button_marin_v = 0x7f070835;
         public final static int passport_miui_provision_reg_text_and_button_margin_v = 0x7f070836;
         public final static int passport_miui_provision_reg_text_license_margin_v = 0x7f070837;
         public final static int passport_miui_provision_title_edit_text_margin_v = 0x7f070838;
         public final static int passport_miui_provision_title_text_view_margin_v = 0x7f070839;
         public final static int passport_miui_provision_vcode_padding_h = 0x7f07083a;
         /**
          * Sizes read from these IDs can differ between devices only through the resource table
          * and configuration, never through this class. If alternative resource folders, for
          * example with smallest-width qualifiers, define the same name, the ID here stays
          * identical and the framework chooses among the values when the call is made.
          */
         public final static int passport_normal_text_size = 0x7f07083b;
         public final static int passport_notice_text_padding_h = 0x7f07083c;
         public final static int passport_other_login_reg_entry_margin_top = 0x7f07083d;
         public final static int passport_password_alert_icon_padding_right = 0x7f070843;
         public final static int passport_password_img_h = 0x7f070844;
         public final static int passport_password_img_w = 0x7f070845;
         public final static int passport_phone_reg_margin_top = 0x7f070851;
         public final static int passport_phone_verify_code_notice_width = 0x7f070852;
         public final static int passport_picker_section_header_text_padding_vertical = 0x7f070853;
         public final static int passport_progress_dialog_message_horizontal_padding = 0x7f070858;
         public final static int passport_progressbar_size = 0x7f070859;
         public final static int passport_quick_login_dialog_width = 0x7f07085b;
         public final static int passport_reg_account_goto_email_btn_width = 0x7f07085c;
         public final static int passport_reg_content_bottom_margin = 0x7f07085d;
         public final static int passport_reg_verify_code_margin_h = 0x7f07085e;
         public final static int passport_reg_verify_code_notice_width = 0x7f07085f;
         public final static int passport_register_infos_margin_v = 0x7f070860;
         public final static int passport_register_new_account_margin_left = 0x7f070861;
         /**
          * Two IDs that happen to hold the same size are still different numbers: this radius and
          * passport_edit_text_bg_radius never compare equal as ints. Code that needs to know
          * whether two dimensions match must compare the resolved pixel or float values, not the
          * IDs.
          */
         public final static int passport_round_button_radius = 0x7f070864;
         public final static int passport_secondary_text_size = 0x7f070866;
         public final static int passport_section_header_divider_margin_h = 0x7f070867;
         public final static int passport_small_text_size = 0x7f07086b;
         public final static int passport_sync_failed_warning_margin_left = 0x7f070871;
         public final static int passport_tallback_captcha_switch = 0x7f070872;
         public final static int passport_tallback_captcha_width = 0x7f070873;
         public final static int passport_tallback_layout_height = 0x7f070874;
         /**
          * The unit in a name is not checked anywhere. getDimension returns pixels for whatever
          * unit the entry for 0x7f070875 actually declares, so a caller should rely on the
          * resolved value rather than read a size off the field name.
          */
         public final static int passport_text_size_34px = 0x7f070875;
         public final static int passport_title_content_margin = 0x7f07087d;
         public final static int passport_title_content_margin_v = 0x7f07087e;
         public final static int passport_title_head_icon_size = 0x7f07087f;
         public final static int passport_title_margin_v = 0x7f070880;
         public final static int passport_title_text_margin = 0x7f070881;
         public final static int passport_title_text_size = 0x7f070882;
         public final static int passport_up_reg_sms_alert_margin_bottom = 0x7f070883;
         public final static int passport_up_reg_sms_alert_margin_top = 0x7f070884;
         public final static int passport_user_region_margin_top = 0x7f070886;
         public final static int passport_user_region_warning_margin_bottom = 0x7f070887;
         public final static int passport_user_region_warning_margin_top = 0x7f070888;
         /**
          * This is the last passport_ ID, at 0x7f07088a. The size_v4_ block that follows begins
          * much higher at 0x7f070b39, in keeping with the name order, since every "passport_" name
          * sorts before every "size_" name.
          */
         public final static int passport_vertical_divider_height = 0x7f07088a;
         /**
          * The size_v4_ run is one unbroken block: from 0x7f070b39 here to 0x7f070d59 on the last
          * field, the low half rises by exactly one per field. That is 0xd59 - 0xb39 = 0x220 = 544
          * steps, giving 545 IDs for 545 fields. By name, they cover dp values 1 to 500 and sp
          * values 6 to 50.
          */
         public final static int size_v4_100dp = 0x7f070b39;
         public final static int size_v4_101dp = 0x7f070b3a;
         public final static int size_v4_102dp = 0x7f070b3b;
         public final static int size_v4_103dp = 0x7f070b3c;
         public final static int size_v4_104dp = 0x7f070b3d;
         public final static int size_v4_105dp = 0x7f070b3e;
         public final static int size_v4_106dp = 0x7f070b3f;
         public final static int size_v4_107dp = 0x7f070b40;
         public final static int size_v4_108dp = 0x7f070b41;
         public final static int size_v4_109dp = 0x7f070b42;
         /**
          * IDs follow the string order of the names, not their numeric order. After size_v4_109dp
          * (0x7f070b42) comes size_v4_10dp (0x7f070b43), because in "109dp" versus "10dp" the
          * third character '9' sorts before 'd'. Likewise "10dp" sorts before "10sp" because 'd'
          * precedes 's'. Nearby IDs therefore say nothing about nearby sizes.
          */
         public final static int size_v4_10dp = 0x7f070b43;
         /**
          * An sp entry resolves through the scaled density, which includes the user's font-size
          * setting, while a dp entry uses only the screen density. At density 2.0 with font scale
          * 1.15, a 10sp dimension gives 10 × 2.0 × 1.15 = 23 px, whereas a 10dp dimension gives 20
          * px. Text that must follow the user's font choice should use the sp IDs.
          */
         public final static int size_v4_10sp = 0x7f070b44;
         public final static int size_v4_110dp = 0x7f070b45;
         public final static int size_v4_111dp = 0x7f070b46;
         public final static int size_v4_112dp = 0x7f070b47;
         public final static int size_v4_113dp = 0x7f070b48;
         public final static int size_v4_114dp = 0x7f070b49;
         public final static int size_v4_115dp = 0x7f070b4a;
         public final static int size_v4_116dp = 0x7f070b4b;
         public final static int size_v4_117dp = 0x7f070b4c;
         public final static int size_v4_118dp = 0x7f070b4d;
         public final static int size_v4_119dp = 0x7f070b4e;
         public final static int size_v4_11dp = 0x7f070b4f;
         public final static int size_v4_11sp = 0x7f070b50;
         public final static int size_v4_120dp = 0x7f070b51;
         public final static int size_v4_121dp = 0x7f070b52;
         public final static int size_v4_122dp = 0x7f070b53;
         public final static int size_v4_123dp = 0x7f070b54;
         public final static int size_v4_124dp = 0x7f070b55;
         public final static int size_v4_125dp = 0x7f070b56;
         public final static int size_v4_126dp = 0x7f070b57;
         public final static int size_v4_127dp = 0x7f070b58;
         public final static int size_v4_128dp = 0x7f070b59;
         public final static int size_v4_129dp = 0x7f070b5a;
         public final static int size_v4_12dp = 0x7f070b5b;
         public final static int size_v4_12sp = 0x7f070b5c;
         public final static int size_v4_130dp = 0x7f070b5d;
         public final static int size_v4_131dp = 0x7f070b5e;
         public final static int size_v4_132dp = 0x7f070b5f;
         public final static int size_v4_133dp = 0x7f070b60;
         public final static int size_v4_134dp = 0x7f070b61;
         public final static int size_v4_135dp = 0x7f070b62;
         public final static int size_v4_136dp = 0x7f070b63;
         public final static int size_v4_137dp = 0x7f070b64;
         public final static int size_v4_138dp = 0x7f070b65;
         public final static int size_v4_139dp = 0x7f070b66;
         public final static int size_v4_13dp = 0x7f070b67;
         public final static int size_v4_13sp = 0x7f070b68;
         public final static int size_v4_140dp = 0x7f070b69;
         public final static int size_v4_141dp = 0x7f070b6a;
         public final static int size_v4_142dp = 0x7f070b6b;
         public final static int size_v4_143dp = 0x7f070b6c;
         public final static int size_v4_144dp = 0x7f070b6d;
         public final static int size_v4_145dp = 0x7f070b6e;
         public final static int size_v4_146dp = 0x7f070b6f;
         public final static int size_v4_147dp = 0x7f070b70;
         public final static int size_v4_148dp = 0x7f070b71;
         public final static int size_v4_149dp = 0x7f070b72;
         public final static int size_v4_14dp = 0x7f070b73;
         public final static int size_v4_14sp = 0x7f070b74;
         public final static int size_v4_150dp = 0x7f070b75;
         public final static int size_v4_151dp = 0x7f070b76;
         public final static int size_v4_152dp = 0x7f070b77;
         public final static int size_v4_153dp = 0x7f070b78;
         public final static int size_v4_154dp = 0x7f070b79;
         public final static int size_v4_155dp = 0x7f070b7a;
         public final static int size_v4_156dp = 0x7f070b7b;
         public final static int size_v4_157dp = 0x7f070b7c;
         public final static int size_v4_158dp = 0x7f070b7d;
         public final static int size_v4_159dp = 0x7f070b7e;
         public final static int size_v4_15dp = 0x7f070b7f;
         public final static int size_v4_15sp = 0x7f070b80;
         public final static int size_v4_160dp = 0x7f070b81;
         public final static int size_v4_161dp = 0x7f070b82;
         public final static int size_v4_162dp = 0x7f070b83;
         public final static int size_v4_163dp = 0x7f070b84;
         public final static int size_v4_164dp = 0x7f070b85;
         public final static int size_v4_165dp = 0x7f070b86;
         public final static int size_v4_166dp = 0x7f070b87;
         public final static int size_v4_167dp = 0x7f070b88;
         public final static int size_v4_168dp = 0x7f070b89;
         public final static int size_v4_169dp = 0x7f070b8a;
         /**
          * A dimension of 16dp resolves to 16 × density pixels: 32 at density 2.0 and 48 at 3.0.
          * getDimension returns that product as a float. getDimensionPixelSize adds one half and
          * truncates, so at density 2.625 the product 42.0 stays 42, while 42.5 would become 43.
          */
         public final static int size_v4_16dp = 0x7f070b8b;
         public final static int size_v4_16sp = 0x7f070b8c;
         public final static int size_v4_170dp = 0x7f070b8d;
         public final static int size_v4_171dp = 0x7f070b8e;
         public final static int size_v4_172dp = 0x7f070b8f;
         public final static int size_v4_173dp = 0x7f070b90;
         public final static int size_v4_174dp = 0x7f070b91;
         public final static int size_v4_175dp = 0x7f070b92;
         public final static int size_v4_176dp = 0x7f070b93;
         public final static int size_v4_177dp = 0x7f070b94;
         public final static int size_v4_178dp = 0x7f070b95;
         public final static int size_v4_179dp = 0x7f070b96;
         public final static int size_v4_17dp = 0x7f070b97;
         public final static int size_v4_17sp = 0x7f070b98;
         public final static int size_v4_180dp = 0x7f070b99;
         public final static int size_v4_181dp = 0x7f070b9a;
         public final static int size_v4_182dp = 0x7f070b9b;
         public final static int size_v4_183dp = 0x7f070b9c;
         public final static int size_v4_184dp = 0x7f070b9d;
         public final static int size_v4_185dp = 0x7f070b9e;
         public final static int size_v4_186dp = 0x7f070b9f;
         public final static int size_v4_187dp = 0x7f070ba0;
         public final static int size_v4_188dp = 0x7f070ba1;
         public final static int size_v4_189dp = 0x7f070ba2;
         public final static int size_v4_18dp = 0x7f070ba3;
         public final static int size_v4_18sp = 0x7f070ba4;
         public final static int size_v4_190dp = 0x7f070ba5;
         public final static int size_v4_191dp = 0x7f070ba6;
         public final static int size_v4_192dp = 0x7f070ba7;
         public final static int size_v4_193dp = 0x7f070ba8;
         public final static int size_v4_194dp = 0x7f070ba9;
         public final static int size_v4_195dp = 0x7f070baa;
         public final static int size_v4_196dp = 0x7f070bab;
         public final static int size_v4_197dp = 0x7f070bac;
         public final static int size_v4_198dp = 0x7f070bad;
         public final static int size_v4_199dp = 0x7f070bae;
         public final static int size_v4_19dp = 0x7f070baf;
         public final static int size_v4_19sp = 0x7f070bb0;
         /**
          * size_v4_1dp gets 0x7f070bb1, far from the start of the run, because "1dp" sorts after
          * "19sp" ('d' follows '9') and before "200dp". For a 1dp value at density 0.75 the
          * product is 0.75 px. getDimensionPixelSize returns 1, because it keeps any nonzero size
          * at least one pixel, while getDimensionPixelOffset truncates it to 0 and the line would
          * vanish.
          */
         public final static int size_v4_1dp = 0x7f070bb1;
         public final static int size_v4_200dp = 0x7f070bb2;
         public final static int size_v4_201dp = 0x7f070bb3;
         public final static int size_v4_202dp = 0x7f070bb4;
         public final static int size_v4_203dp = 0x7f070bb5;
         public final static int size_v4_204dp = 0x7f070bb6;
         public final static int size_v4_205dp = 0x7f070bb7;
         public final static int size_v4_206dp = 0x7f070bb8;
         public final static int size_v4_207dp = 0x7f070bb9;
         public final static int size_v4_208dp = 0x7f070bba;
         public final static int size_v4_209dp = 0x7f070bbb;
         public final static int size_v4_20dp = 0x7f070bbc;
         public final static int size_v4_20sp = 0x7f070bbd;
         public final static int size_v4_210dp = 0x7f070bbe;
         public final static int size_v4_211dp = 0x7f070bbf;
         public final static int size_v4_212dp = 0x7f070bc0;
         public final static int size_v4_213dp = 0x7f070bc1;
         public final static int size_v4_214dp = 0x7f070bc2;
         public final static int size_v4_215dp = 0x7f070bc3;
         public final static int size_v4_216dp = 0x7f070bc4;
         public final static int size_v4_217dp = 0x7f070bc5;
         public final static int size_v4_218dp = 0x7f070bc6;
         public final static int size_v4_219dp = 0x7f070bc7;
         public final static int size_v4_21dp = 0x7f070bc8;
         public final static int size_v4_21sp = 0x7f070bc9;
         public final static int size_v4_220dp = 0x7f070bca;
         public final static int size_v4_221dp = 0x7f070bcb;
         public final static int size_v4_222dp = 0x7f070bcc;
         public final static int size_v4_223dp = 0x7f070bcd;
         public final static int size_v4_224dp = 0x7f070bce;
         public final static int size_v4_225dp = 0x7f070bcf;
         public final static int size_v4_226dp = 0x7f070bd0;
         public final static int size_v4_227dp = 0x7f070bd1;
         public final static int size_v4_228dp = 0x7f070bd2;
         public final static int size_v4_229dp = 0x7f070bd3;
         public final static int size_v4_22dp = 0x7f070bd4;
         public final static int size_v4_22sp = 0x7f070bd5;
         /**
          * Every lookup goes through the resource table, so reading the same ID many times in a
          * drawing loop repeats that work. Code that draws often usually resolves the pixel value
          * once, for example in a constructor or onSizeChanged, and reuses it until the
          * configuration changes.
          */
         public final static int size_v4_230dp = 0x7f070bd6;
         public final static int size_v4_231dp = 0x7f070bd7;
         public final static int size_v4_232dp = 0x7f070bd8;
         public final static int size_v4_233dp = 0x7f070bd9;
         public final static int size_v4_234dp = 0x7f070bda;
         public final static int size_v4_235dp = 0x7f070bdb;
         public final static int size_v4_236dp = 0x7f070bdc;
         public final static int size_v4_237dp = 0x7f070bdd;
         public final static int size_v4_238dp = 0x7f070bde;
         public final static int size_v4_239dp = 0x7f070bdf;
         public final static int size_v4_23dp = 0x7f070be0;
         public final static int size_v4_23sp = 0x7f070be1;
         public final static int size_v4_240dp = 0x7f070be2;
         public final static int size_v4_241dp = 0x7f070be3;
         public final static int size_v4_242dp = 0x7f070be4;
         public final static int size_v4_243dp = 0x7f070be5;
         public final static int size_v4_244dp = 0x7f070be6;
         public final static int size_v4_245dp = 0x7f070be7;
         public final static int size_v4_246dp = 0x7f070be8;
         public final static int size_v4_247dp = 0x7f070be9;
         public final static int size_v4_248dp = 0x7f070bea;
         public final static int size_v4_249dp = 0x7f070beb;
         public final static int size_v4_24dp = 0x7f070bec;
         public final static int size_v4_24sp = 0x7f070bed;
         public final static int size_v4_250dp = 0x7f070bee;
         public final static int size_v4_251dp = 0x7f070bef;
         public final static int size_v4_252dp = 0x7f070bf0;
         public final static int size_v4_253dp = 0x7f070bf1;
         public final static int size_v4_254dp = 0x7f070bf2;
         public final static int size_v4_255dp = 0x7f070bf3;
         public final static int size_v4_256dp = 0x7f070bf4;
         public final static int size_v4_257dp = 0x7f070bf5;
         public final static int size_v4_258dp = 0x7f070bf6;
         public final static int size_v4_259dp = 0x7f070bf7;
         public final static int size_v4_25dp = 0x7f070bf8;
         public final static int size_v4_25sp = 0x7f070bf9;
         public final static int size_v4_260dp = 0x7f070bfa;
         public final static int size_v4_261dp = 0x7f070bfb;
         public final static int size_v4_262dp = 0x7f070bfc;
         public final static int size_v4_263dp = 0x7f070bfd;
         public final static int size_v4_264dp = 0x7f070bfe;
         public final static int size_v4_265dp = 0x7f070bff;
         public final static int size_v4_266dp = 0x7f070c00;
         public final static int size_v4_267dp = 0x7f070c01;
         public final static int size_v4_268dp = 0x7f070c02;
         public final static int size_v4_269dp = 0x7f070c03;
         public final static int size_v4_26dp = 0x7f070c04;
         public final static int size_v4_26sp = 0x7f070c05;
         public final static int size_v4_270dp = 0x7f070c06;
         public final static int size_v4_271dp = 0x7f070c07;
         public final static int size_v4_272dp = 0x7f070c08;
         public final static int size_v4_273dp = 0x7f070c09;
         public final static int size_v4_274dp = 0x7f070c0a;
         public final static int size_v4_275dp = 0x7f070c0b;
         public final static int size_v4_276dp = 0x7f070c0c;
         public final static int size_v4_277dp = 0x7f070c0d;
         public final static int size_v4_278dp = 0x7f070c0e;
         public final static int size_v4_279dp = 0x7f070c0f;
         public final static int size_v4_27dp = 0x7f070c10;
         public final static int size_v4_27sp = 0x7f070c11;
         public final static int size_v4_280dp = 0x7f070c12;
         public final static int size_v4_281dp = 0x7f070c13;
         public final static int size_v4_282dp = 0x7f070c14;
         public final static int size_v4_283dp = 0x7f070c15;
         public final static int size_v4_284dp = 0x7f070c16;
         public final static int size_v4_285dp = 0x7f070c17;
         public final static int size_v4_286dp = 0x7f070c18;
         public final static int size_v4_287dp = 0x7f070c19;
         public final static int size_v4_288dp = 0x7f070c1a;
         public final static int size_v4_289dp = 0x7f070c1b;
         public final static int size_v4_28dp = 0x7f070c1c;
         public final static int size_v4_28sp = 0x7f070c1d;
         public final static int size_v4_290dp = 0x7f070c1e;
         public final static int size_v4_291dp = 0x7f070c1f;
         public final static int size_v4_292dp = 0x7f070c20;
         public final static int size_v4_293dp = 0x7f070c21;
         public final static int size_v4_294dp = 0x7f070c22;
         public final static int size_v4_295dp = 0x7f070c23;
         public final static int size_v4_296dp = 0x7f070c24;
         public final static int size_v4_297dp = 0x7f070c25;
         public final static int size_v4_298dp = 0x7f070c26;
         public final static int size_v4_299dp = 0x7f070c27;
         public final static int size_v4_29dp = 0x7f070c28;
         public final static int size_v4_29sp = 0x7f070c29;
         public final static int size_v4_2dp = 0x7f070c2a;
         /**
          * Rounding differs between the two integer getters. For a 300dp dimension at density
          * 2.625 the exact product is 787.5 px. getDimensionPixelSize returns 788 and
          * getDimensionPixelOffset returns 787, so two views sized with different getters can
          * disagree by one pixel.
          */
         public final static int size_v4_300dp = 0x7f070c2b;
         public final static int size_v4_301dp = 0x7f070c2c;
         public final static int size_v4_302dp = 0x7f070c2d;
         public final static int size_v4_303dp = 0x7f070c2e;
         public final static int size_v4_304dp = 0x7f070c2f;
         public final static int size_v4_305dp = 0x7f070c30;
         public final static int size_v4_306dp = 0x7f070c31;
         public final static int size_v4_307dp = 0x7f070c32;
         public final static int size_v4_308dp = 0x7f070c33;
         public final static int size_v4_309dp = 0x7f070c34;
         public final static int size_v4_30dp = 0x7f070c35;
         public final static int size_v4_30sp = 0x7f070c36;
         public final static int size_v4_310dp = 0x7f070c37;
         public final static int size_v4_311dp = 0x7f070c38;
         public final static int size_v4_312dp = 0x7f070c39;
         public final static int size_v4_313dp = 0x7f070c3a;
         public final static int size_v4_314dp = 0x7f070c3b;
         public final static int size_v4_315dp = 0x7f070c3c;
         public final static int size_v4_316dp = 0x7f070c3d;
         public final static int size_v4_317dp = 0x7f070c3e;
         public final static int size_v4_318dp = 0x7f070c3f;
         public final static int size_v4_319dp = 0x7f070c40;
         public final static int size_v4_31dp = 0x7f070c41;
         public final static int size_v4_31sp = 0x7f070c42;
         public final static int size_v4_320dp = 0x7f070c43;
         public final static int size_v4_321dp = 0x7f070c44;
         public final static int size_v4_322dp = 0x7f070c45;
         public final static int size_v4_323dp = 0x7f070c46;
         public final static int size_v4_324dp = 0x7f070c47;
         public final static int size_v4_325dp = 0x7f070c48;
         public final static int size_v4_326dp = 0x7f070c49;
         public final static int size_v4_327dp = 0x7f070c4a;
         public final static int size_v4_328dp = 0x7f070c4b;
         public final static int size_v4_329dp = 0x7f070c4c;
         /**
          * The names interleave dp and sp in string order: size_v4_329dp (0x7f070c4c), then
          * size_v4_32dp (0x7f070c4d), then size_v4_32sp (0x7f070c4e). Any code that tries to reach
          * a neighbouring size by adding one to an ID would land on the wrong unit or a much
          * larger value.
          */
         public final static int size_v4_32dp = 0x7f070c4d;
         public final static int size_v4_32sp = 0x7f070c4e;
         public final static int size_v4_330dp = 0x7f070c4f;
         public final static int size_v4_331dp = 0x7f070c50;
         public final static int size_v4_332dp = 0x7f070c51;
         public final static int size_v4_333dp = 0x7f070c52;
         public final static int size_v4_334dp = 0x7f070c53;
         public final static int size_v4_335dp = 0x7f070c54;
         public final static int size_v4_336dp = 0x7f070c55;
         public final static int size_v4_337dp = 0x7f070c56;
         public final static int size_v4_338dp = 0x7f070c57;
         public final static int size_v4_339dp = 0x7f070c58;
         public final static int size_v4_33dp = 0x7f070c59;
         public final static int size_v4_33sp = 0x7f070c5a;
         public final static int size_v4_340dp = 0x7f070c5b;
         public final static int size_v4_341dp = 0x7f070c5c;
         public final static int size_v4_342dp = 0x7f070c5d;
         public final static int size_v4_343dp = 0x7f070c5e;
         public final static int size_v4_344dp = 0x7f070c5f;
         public final static int size_v4_345dp = 0x7f070c60;
         public final static int size_v4_346dp = 0x7f070c61;
         public final static int size_v4_347dp = 0x7f070c62;
         public final static int size_v4_348dp = 0x7f070c63;
         public final static int size_v4_349dp = 0x7f070c64;
         public final static int size_v4_34dp = 0x7f070c65;
         public final static int size_v4_34sp = 0x7f070c66;
         public final static int size_v4_350dp = 0x7f070c67;
         public final static int size_v4_351dp = 0x7f070c68;
         public final static int size_v4_352dp = 0x7f070c69;
         public final static int size_v4_353dp = 0x7f070c6a;
         public final static int size_v4_354dp = 0x7f070c6b;
         public final static int size_v4_355dp = 0x7f070c6c;
         public final static int size_v4_356dp = 0x7f070c6d;
         public final static int size_v4_357dp = 0x7f070c6e;
         public final static int size_v4_358dp = 0x7f070c6f;
         public final static int size_v4_359dp = 0x7f070c70;
         public final static int size_v4_35dp = 0x7f070c71;
         public final static int size_v4_35sp = 0x7f070c72;
         /**
          * A 360dp dimension at density 3.0 resolves to 1080 px. That can equal or exceed the
          * whole width of a phone screen, so views sized from IDs in this upper range may be
          * clipped or forced to scroll on narrow devices. The ID alone does not reveal this; only
          * the resolved value and the screen size do.
          */
         public final static int size_v4_360dp = 0x7f070c73;
         public final static int size_v4_361dp = 0x7f070c74;
         public final static int size_v4_362dp = 0x7f070c75;
         public final static int size_v4_363dp = 0x7f070c76;
         public final static int size_v4_364dp = 0x7f070c77;
         public final static int size_v4_365dp = 0x7f070c78;
         public final static int size_v4_366dp = 0x7f070c79;
         public final static int size_v4_367dp = 0x7f070c7a;
         public final static int size_v4_368dp = 0x7f070c7b;
         public final static int size_v4_369dp = 0x7f070c7c;
         public final static int size_v4_36dp = 0x7f070c7d;
         public final static int size_v4_36sp = 0x7f070c7e;
         public final static int size_v4_370dp = 0x7f070c7f;
         public final static int size_v4_371dp = 0x7f070c80;
         public final static int size_v4_372dp = 0x7f070c81;
         public final static int size_v4_373dp = 0x7f070c82;
         public final static int size_v4_374dp = 0x7f070c83;
         public final static int size_v4_375dp = 0x7f070c84;
         public final static int size_v4_376dp = 0x7f070c85;
         public final static int size_v4_377dp = 0x7f070c86;
         public final static int size_v4_378dp = 0x7f070c87;
         public final static int size_v4_379dp = 0x7f070c88;
         public final static int size_v4_37dp = 0x7f070c89;
         public final static int size_v4_37sp = 0x7f070c8a;
         public final static int size_v4_380dp = 0x7f070c8b;
         public final static int size_v4_381dp = 0x7f070c8c;
         public final static int size_v4_382dp = 0x7f070c8d;
         public final static int size_v4_383dp = 0x7f070c8e;
         public final static int size_v4_384dp = 0x7f070c8f;
         public final static int size_v4_385dp = 0x7f070c90;
         public final static int size_v4_386dp = 0x7f070c91;
         public final static int size_v4_387dp = 0x7f070c92;
         public final static int size_v4_388dp = 0x7f070c93;
         public final static int size_v4_389dp = 0x7f070c94;
         public final static int size_v4_38dp = 0x7f070c95;
         public final static int size_v4_38sp = 0x7f070c96;
         public final static int size_v4_390dp = 0x7f070c97;
         public final static int size_v4_391dp = 0x7f070c98;
         public final static int size_v4_392dp = 0x7f070c99;
         public final static int size_v4_393dp = 0x7f070c9a;
         public final static int size_v4_394dp = 0x7f070c9b;
         public final static int size_v4_395dp = 0x7f070c9c;
         public final static int size_v4_396dp = 0x7f070c9d;
         public final static int size_v4_397dp = 0x7f070c9e;
         public final static int size_v4_398dp = 0x7f070c9f;
         public final static int size_v4_399dp = 0x7f070ca0;
         public final static int size_v4_39dp = 0x7f070ca1;
         public final static int size_v4_39sp = 0x7f070ca2;
         public final static int size_v4_3dp = 0x7f070ca3;
         /**
          * Even the largest values stay far from int overflow. A 500dp dimension at density 4.0 is
          * 2000 px, and getDimensionPixelSize returns it as an ordinary int. Arithmetic on several
          * resolved sizes, such as summing margins, is likewise safe in int range.
          */
         public final static int size_v4_400dp = 0x7f070ca4;
         public final static int size_v4_401dp = 0x7f070ca5;
         public final static int size_v4_402dp = 0x7f070ca6;
         public final static int size_v4_403dp = 0x7f070ca7;
         public final static int size_v4_404dp = 0x7f070ca8;
         public final static int size_v4_405dp = 0x7f070ca9;
         public final static int size_v4_406dp = 0x7f070caa;
         public final static int size_v4_407dp = 0x7f070cab;
         public final static int size_v4_408dp = 0x7f070cac;
         public final static int size_v4_409dp = 0x7f070cad;
         public final static int size_v4_40dp = 0x7f070cae;
         public final static int size_v4_40sp = 0x7f070caf;
         public final static int size_v4_410dp = 0x7f070cb0;
         public final static int size_v4_411dp = 0x7f070cb1;
         public final static int size_v4_412dp = 0x7f070cb2;
         public final static int size_v4_413dp = 0x7f070cb3;
         public final static int size_v4_414dp = 0x7f070cb4;
         public final static int size_v4_415dp = 0x7f070cb5;
         public final static int size_v4_416dp = 0x7f070cb6;
         public final static int size_v4_417dp = 0x7f070cb7;
         public final static int size_v4_418dp = 0x7f070cb8;
         public final static int size_v4_419dp = 0x7f070cb9;
         public final static int size_v4_41dp = 0x7f070cba;
         public final static int size_v4_41sp = 0x7f070cbb;
         public final static int size_v4_420dp = 0x7f070cbc;
         public final static int size_v4_421dp = 0x7f070cbd;
         public final static int size_v4_422dp = 0x7f070cbe;
         public final static int size_v4_423dp = 0x7f070cbf;
         public final static int size_v4_424dp = 0x7f070cc0;
         public final static int size_v4_425dp = 0x7f070cc1;
         public final static int size_v4_426dp = 0x7f070cc2;
         public final static int size_v4_427dp = 0x7f070cc3;
         public final static int size_v4_428dp = 0x7f070cc4;
         public final static int size_v4_429dp = 0x7f070cc5;
         public final static int size_v4_42dp = 0x7f070cc6;
         public final static int size_v4_42sp = 0x7f070cc7;
         public final static int size_v4_430dp = 0x7f070cc8;
         public final static int size_v4_431dp = 0x7f070cc9;
         public final static int size_v4_432dp = 0x7f070cca;
         public final static int size_v4_433dp = 0x7f070ccb;
         public final static int size_v4_434dp = 0x7f070ccc;
         public final static int size_v4_435dp = 0x7f070ccd;
         public final static int size_v4_436dp = 0x7f070cce;
         public final static int size_v4_437dp = 0x7f070ccf;
         public final static int size_v4_438dp = 0x7f070cd0;
         public final static int size_v4_439dp = 0x7f070cd1;
         public final static int size_v4_43dp = 0x7f070cd2;
         public final static int size_v4_43sp = 0x7f070cd3;
         public final static int size_v4_440dp = 0x7f070cd4;
         public final static int size_v4_441dp = 0x7f070cd5;
         public final static int size_v4_442dp = 0x7f070cd6;
         public final static int size_v4_443dp = 0x7f070cd7;
         public final static int size_v4_444dp = 0x7f070cd8;
         public final static int size_v4_445dp = 0x7f070cd9;
         public final static int size_v4_446dp = 0x7f070cda;
         public final static int size_v4_447dp = 0x7f070cdb;
         public final static int size_v4_448dp = 0x7f070cdc;
         public final static int size_v4_449dp = 0x7f070cdd;
         public final static int size_v4_44dp = 0x7f070cde;
         public final static int size_v4_44sp = 0x7f070cdf;
         public final static int size_v4_450dp = 0x7f070ce0;
         public final static int size_v4_451dp = 0x7f070ce1;
         public final static int size_v4_452dp = 0x7f070ce2;
         public final static int size_v4_453dp = 0x7f070ce3;
         public final static int size_v4_454dp = 0x7f070ce4;
         public final static int size_v4_455dp = 0x7f070ce5;
         public final static int size_v4_456dp = 0x7f070ce6;
         public final static int size_v4_457dp = 0x7f070ce7;
         public final static int size_v4_458dp = 0x7f070ce8;
         public final static int size_v4_459dp = 0x7f070ce9;
         public final static int size_v4_45dp = 0x7f070cea;
         public final static int size_v4_45sp = 0x7f070ceb;
         public final static int size_v4_460dp = 0x7f070cec;
         public final static int size_v4_461dp = 0x7f070ced;
         public final static int size_v4_462dp = 0x7f070cee;
         public final static int size_v4_463dp = 0x7f070cef;
         public final static int size_v4_464dp = 0x7f070cf0;
         public final static int size_v4_465dp = 0x7f070cf1;
         public final static int size_v4_466dp = 0x7f070cf2;
         public final static int size_v4_467dp = 0x7f070cf3;
         public final static int size_v4_468dp = 0x7f070cf4;
         public final static int size_v4_469dp = 0x7f070cf5;
         public final static int size_v4_46dp = 0x7f070cf6;
         public final static int size_v4_46sp = 0x7f070cf7;
         public final static int size_v4_470dp = 0x7f070cf8;
         public final static int size_v4_471dp = 0x7f070cf9;
         public final static int size_v4_472dp = 0x7f070cfa;
         public final static int size_v4_473dp = 0x7f070cfb;
         public final static int size_v4_474dp = 0x7f070cfc;
         public final static int size_v4_475dp = 0x7f070cfd;
         public final static int size_v4_476dp = 0x7f070cfe;
         public final static int size_v4_477dp = 0x7f070cff;
         public final static int size_v4_478dp = 0x7f070d00;
         public final static int size_v4_479dp = 0x7f070d01;
         public final static int size_v4_47dp = 0x7f070d02;
         public final static int size_v4_47sp = 0x7f070d03;
         public final static int size_v4_480dp = 0x7f070d04;
         public final static int size_v4_481dp = 0x7f070d05;
         public final static int size_v4_482dp = 0x7f070d06;
         public final static int size_v4_483dp = 0x7f070d07;
         public final static int size_v4_484dp = 0x7f070d08;
         public final static int size_v4_485dp = 0x7f070d09;
         public final static int size_v4_486dp = 0x7f070d0a;
         public final static int size_v4_487dp = 0x7f070d0b;
         public final static int size_v4_488dp = 0x7f070d0c;
         public final static int size_v4_489dp = 0x7f070d0d;
         public final static int size_v4_48dp = 0x7f070d0e;
         public final static int size_v4_48sp = 0x7f070d0f;
         public final static int size_v4_490dp = 0x7f070d10;
         public final static int size_v4_491dp = 0x7f070d11;
         public final static int size_v4_492dp = 0x7f070d12;
         public final static int size_v4_493dp = 0x7f070d13;
         public final static int size_v4_494dp = 0x7f070d14;
         public final static int size_v4_495dp = 0x7f070d15;
         public final static int size_v4_496dp = 0x7f070d16;
         public final static int size_v4_497dp = 0x7f070d17;
         public final static int size_v4_498dp = 0x7f070d18;
         public final static int size_v4_499dp = 0x7f070d19;
         public final static int size_v4_49dp = 0x7f070d1a;
         public final static int size_v4_49sp = 0x7f070d1b;
         /**
          * size_v4_4dp sits at 0x7f070d1c, right after size_v4_49sp at 0x7f070d1b, again because
          * "49sp" sorts before "4dp". Next by name come "500dp" at 0x7f070d1d and "50dp" at
          * 0x7f070d1e; "500dp" leads because '0' sorts before 'd'.
          */
         public final static int size_v4_4dp = 0x7f070d1c;
         /**
          * This is the only name above 499, and 0x7f070d1d is its ID. From the next field onward
          * the names fall back to two digits, 50 to 99. Only 50 of those has an sp entry, so from
          * size_v4_51dp the run holds dp names alone except where a single digit 6 to 9 brings its
          * sp partner back in.
          */
         public final static int size_v4_500dp = 0x7f070d1d;
         public final static int size_v4_50dp = 0x7f070d1e;
         public final static int size_v4_50sp = 0x7f070d1f;
         public final static int size_v4_51dp = 0x7f070d20;
         public final static int size_v4_52dp = 0x7f070d21;
         public final static int size_v4_53dp = 0x7f070d22;
         public final static int size_v4_54dp = 0x7f070d23;
         public final static int size_v4_55dp = 0x7f070d24;
         public final static int size_v4_56dp = 0x7f070d25;
         public final static int size_v4_57dp = 0x7f070d26;
         public final static int size_v4_58dp = 0x7f070d27;
         public final static int size_v4_59dp = 0x7f070d28;
         public final static int size_v4_5dp = 0x7f070d29;
         public final static int size_v4_60dp = 0x7f070d2a;
         public final static int size_v4_61dp = 0x7f070d2b;
         public final static int size_v4_62dp = 0x7f070d2c;
         public final static int size_v4_63dp = 0x7f070d2d;
         public final static int size_v4_64dp = 0x7f070d2e;
         public final static int size_v4_65dp = 0x7f070d2f;
         public final static int size_v4_66dp = 0x7f070d30;
         public final static int size_v4_67dp = 0x7f070d31;
         public final static int size_v4_68dp = 0x7f070d32;
         public final static int size_v4_69dp = 0x7f070d33;
         public final static int size_v4_6dp = 0x7f070d34;
         /**
          * size_v4_6sp is the smallest sp entry and follows size_v4_6dp directly, 0x7f070d34 then
          * 0x7f070d35. At font scale 1.3 and density 2.0 a 6sp value becomes 6 × 2.0 × 1.3 = 15.6
          * px, which getDimensionPixelSize rounds to 16, so even the smallest text grows with the
          * user's font setting.
          */
         public final static int size_v4_6sp = 0x7f070d35;
         public final static int size_v4_70dp = 0x7f070d36;
         public final static int size_v4_71dp = 0x7f070d37;
         public final static int size_v4_72dp = 0x7f070d38;
         public final static int size_v4_73dp = 0x7f070d39;
         public final static int size_v4_74dp = 0x7f070d3a;
         public final static int size_v4_75dp = 0x7f070d3b;
         public final static int size_v4_76dp = 0x7f070d3c;
         public final static int size_v4_77dp = 0x7f070d3d;
         public final static int size_v4_78dp = 0x7f070d3e;
         public final static int size_v4_79dp = 0x7f070d3f;
         public final static int size_v4_7dp = 0x7f070d40;
         public final static int size_v4_7sp = 0x7f070d41;
         /**
          * In this tail the order still follows the names: 7dp and 7sp come before 80dp, and 8dp
          * and 8sp come after 89dp. A 7sp dimension at density 1.0 and font scale 1.0 is 7 px;
          * raising only the font scale to 2.0 makes it 14 px, while a 7dp dimension stays 7 px.
          */
         public final static int size_v4_80dp = 0x7f070d42;
         public final static int size_v4_81dp = 0x7f070d43;
         public final static int size_v4_82dp = 0x7f070d44;
         public final static int size_v4_83dp = 0x7f070d45;
         public final static int size_v4_84dp = 0x7f070d46;
         public final static int size_v4_85dp = 0x7f070d47;
         public final static int size_v4_86dp = 0x7f070d48;
         public final static int size_v4_87dp = 0x7f070d49;
         public final static int size_v4_88dp = 0x7f070d4a;
         public final static int size_v4_89dp = 0x7f070d4b;
         public final static int size_v4_8dp = 0x7f070d4c;
         public final static int size_v4_8sp = 0x7f070d4d;
         public final static int size_v4_90dp = 0x7f070d4e;
         public final static int size_v4_91dp = 0x7f070d4f;
         public final static int size_v4_92dp = 0x7f070d50;
         public final static int size_v4_93dp = 0x7f070d51;
         public final static int size_v4_94dp = 0x7f070d52;
         public final static int size_v4_95dp = 0x7f070d53;
         public final static int size_v4_96dp = 0x7f070d54;
         public final static int size_v4_97dp = 0x7f070d55;
         public final static int size_v4_98dp = 0x7f070d56;
         public final static int size_v4_99dp = 0x7f070d57;
         public final static int size_v4_9dp = 0x7f070d58;
         /**
          * This is the last ID in the class and closes the contiguous size_v4_ block at
          * 0x7f070d59. An ID above this value does not belong to this run, and resolving it
          * against this resource table throws Resources.NotFoundException rather than returning a
          * size.
          */
         public final static int size_v4_9sp = 0x7f070d59;
}
