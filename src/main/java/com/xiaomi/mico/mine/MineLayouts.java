/*
 * Holds layout resource IDs for the mine screens as int literals in an abstract class. Like the
 * other Mine* classes, the values are constants embedded into callers and must be kept in step
 * with the app's resources by hand.
 */
package com.xiaomi.mico.mine;

/**
 * 我的模块 - 布局资源索引
 * 集中管理布局资源的引用
 */
public abstract class MineLayouts {

    /**
     * mine_settings_list (2131559067) is numerically the last of the mine_ layouts, although it is
     * declared first.
     */
    public static final int mine_settings_list = 2131559067;
public static final int dialog_image_upload_method = 2131558744;
public static final int item_problem_category = 2131558928;
public static final int item_problem_item = 2131558929;
public static final int problem_type_sheet_content = 2131559429;
public static final int bottom_sheet_date_time_picker = 2131558636;
    public static final int mine_activity_feedback_entry = 2131559059;
    public static final int mine_activity_feedback_form = 2131559060;
    public static final int mine_activity_usage_help = 2131559061;
    public static final int mine_fragment_main = 2131559063;
    public static final int mine_item_feedback_entry_group = 2131559064;
    public static final int mine_item_feedback_entry_row = 2131559065;
    public static final int mine_item_usage_help_device = 2131559066;
}
