/*
 * Holds the string resource ids for the Mine screen and its help and feedback pages. Each constant
 * copies a field of the app's R.string, so callers can reach these texts through one class. The
 * class is abstract and has only static int fields, so it serves as a namespace and holds no
 * state. The values are resource ids, not text: a caller must resolve them with getString or with
 * a setText overload that takes an id. Renaming or removing a string resource breaks compilation
 * here rather than at the call site.
 */
package com.xiaomi.mico.mine;

import com.xiaomi.mico.R;

/**
 * 我的界面的文案
 */
public abstract class MineStrings {
    /**
     * Labels for the main menu entries, followed by the debug section and its environment entry.
     */
    public static final int mine_coin_balance = R.string.mine_coin_balance;
    public static final int mine_contacts = R.string.mine_contacts;
    public static final int mine_voiceprint = R.string.mine_voiceprint;
    public static final int mine_music_source_order = R.string.mine_music_source_order;
    public static final int mine_device_upgrade = R.string.mine_device_upgrade;
    public static final int mine_third_party_account = R.string.mine_third_party_account;
    public static final int mine_more_settings = R.string.mine_more_settings;
    public static final int mine_help_feedback = R.string.mine_help_feedback;
    public static final int mine_debug_section = R.string.mine_debug_section;
    public static final int mine_debug_env = R.string.mine_debug_env;

    // 使用帮助文案
    public static final int mine_usage_help = R.string.mine_usage_help;
    /**
     * Tab and group captions inside the usage help page, and the service line label.
     */
    public static final int mine_usage_help_tab_my_device = R.string.mine_usage_help_tab_my_device;
    public static final int mine_usage_help_tab_all_device = R.string.mine_usage_help_tab_all_device;
    public static final int mine_usage_help_group_my_device = R.string.mine_usage_help_group_my_device;
    public static final int mine_usage_help_service_line = R.string.mine_usage_help_service_line;

    /**
     * Texts of the user feedback landing page: its title, notification label, app problem entry
     * and the device group captions.
     */
    public static final int mine_user_feedback_title = R.string.mine_user_feedback_title;
    public static final int mine_user_feedback_notification = R.string.mine_user_feedback_notification;
    public static final int mine_user_feedback_app_problem = R.string.mine_user_feedback_app_problem;
    public static final int mine_user_feedback_group_my_device = R.string.mine_user_feedback_group_my_device;
    public static final int mine_user_feedback_group_other = R.string.mine_user_feedback_group_other;
    public static final int mine_user_feedback_all_device = R.string.mine_user_feedback_all_device;

    /**
     * Tab names, the tag loading failure message, the required time message and the new feedback
     * notification text.
     */
    public static final int mine_feedback_tab_problem = R.string.mine_feedback_tab_problem;
    public static final int mine_feedback_tab_suggest = R.string.mine_feedback_tab_suggest;
    public static final int mine_feedback_tag_load_failed = R.string.mine_feedback_tag_load_failed;
    public static final int mine_feedback_time_required = R.string.mine_feedback_time_required;
    public static final int mine_feedback_new_notification = R.string.mine_feedback_new_notification;

    /**
     * Labels, hints and placeholders of the problem and suggestion forms, including the date-time
     * and problem-type pickers, the contact field, the submit button, the word count and the image
     * control; datetime_picker_* and problem_type_* lack the mine_ prefix but sit in this group.
     */
    public static final int mine_feedback_problem_title = R.string.mine_feedback_problem_title;
    public static final int mine_feedback_problem_hint = R.string.mine_feedback_problem_hint;
    public static final int mine_feedback_content_empty = R.string.mine_feedback_content_empty;
    public static final int datetime_picker_title = R.string.datetime_picker_title;
    public static final int problem_type_title = R.string.problem_type_title;
    public static final int problem_type_select_hint = R.string.problem_type_select_hint;
    public static final int problem_type_data_not_loaded = R.string.problem_type_data_not_loaded;
    public static final int mine_feedback_problem_type_label = R.string.mine_feedback_problem_type_label;
    public static final int mine_feedback_problem_type_placeholder = R.string.mine_feedback_problem_type_placeholder;
    public static final int mine_feedback_problem_time_label = R.string.mine_feedback_problem_time_label;
    public static final int mine_feedback_problem_time_placeholder = R.string.mine_feedback_problem_time_placeholder;
    public static final int datetime_picker_label = R.string.datetime_picker_label;
    public static final int mine_feedback_type_and_time = R.string.mine_feedback_type_and_time;
    public static final int mine_feedback_contact_title = R.string.mine_feedback_contact_title;
    public static final int mine_feedback_contact_hint = R.string.mine_feedback_contact_hint;
    public static final int mine_feedback_suggest_title = R.string.mine_feedback_suggest_title;
    public static final int mine_feedback_suggest_hint = R.string.mine_feedback_suggest_hint;
    public static final int mine_feedback_submit = R.string.mine_feedback_submit;
    public static final int mine_feedback_upload_log_hint = R.string.mine_feedback_upload_log_hint;
    public static final int mine_feedback_word_count_default = R.string.mine_feedback_word_count_default;
    public static final int mine_feedback_input_title_default = R.string.mine_feedback_input_title_default;
    public static final int mine_feedback_add_image = R.string.mine_feedback_add_image;
}
