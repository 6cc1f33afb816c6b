/*
 * Holds view ID literals for the mine screens in an abstract class, used as plain ints in place of
 * R.id fields. Several names differ only in spelling or case yet hold different values, so the
 * exact constant matters when looking up a view.
 */
package com.xiaomi.mico.mine;

/**
 * 我的模块 - ID资源索引
 * 统一管理该模块内使用的所有ID资源
 */
public abstract class MineIds {

    /**
     * iv_device_icon is a different ID from deviceIcon (2131362669) below, and the two cannot be
     * swapped.
     */
    public static final int iv_device_icon = 2131363362;
public static final int feedbackRecycler = 2131362946; // 反馈入口列表
public static final int groupTitle = 2131363049; // 反馈组标题
/**
 * tv_title is the plain title ID. tv_group_title and tv_input_title below are separate IDs.
 */
public static final int tv_title = 2131365666;
public static final int et_content = 2131362905;
public static final int layout_problem_time = 2131363511; // 问题经历时段选择
public static final int layout_image_upload = 2131363496; // 图片上传区域
public static final int btn_submit = 2131362235; // 提交按钮
public static final int cb_upload_log = 2131362381; // 上传日志复选框
public static final int tv_problem_time_value = 2131365591; // 问题经历时段值
public static final int tv_add_image = 2131365481; // 添加图片提示文本
public static final int rvCategories = 2131364665; // 分类列表
public static final int rvProblems = 2131364666; // 问题列表
/**
 * ivArrow (2131363280) and mineArrow (2131363777) are separate IDs, even though they share the
 * same comment.
 */
public static final int ivArrow = 2131363280; // 箭头图标
public static final int tvCategoryTitle = 2131365350; // 分类标题
public static final int tvCategoryDescription = 2131365349; // 分类描述
public static final int tvProblemTitle = 2131365430; // 问题标题
public static final int mineAvatar = 2131363778; // 用户头像
public static final int mineUsername = 2131363784; // 用户名
public static final int mineArrow = 2131363777; // 箭头图标
public static final int mineContent = 2131363779; // 内容区域
public static final int mineSkeleton = 2131363782; // 骨架屏
public static final int mineUserInfoSection = 2131363783; // 用户信息区域
public static final int mineOpContainer = 2131363780; // 操作容器
public static final int mineSettingsList = 2131363781; // 设置列表
public static final int tv_date_tag = 2131365509; // 日期标签
public static final int tv_time_tag = 2131365660; // 时间标签
public static final int coinBalanceItem = 2131362468; // 金币余额设置项
public static final int musicSourceItem = 2131364188; // 音乐来源设置项
public static final int voiceprintItem = 2131365814; // 声纹设置项
public static final int contactsItem = 2131362513; // 通讯录设置项
public static final int usageHelpItem = 2131365721; // 使用帮助设置项
public static final int deviceUpgradeItem = 2131362679; // 设备升级设置项
public static final int helpFeedbackItem = 2131363089; // 帮助反馈设置项
public static final int moreSettingsItem = 2131363858; // 更多设置设置项
public static final int debugSection = 2131362598; // 调试部分
public static final int debugEnvItem = 2131362597; // 调试环境设置项
public static final int thirdPartyAccountItem = 2131365198; // 三方帐号设置项
public static final int btn_camera = 2131362196;
public static final int btn_album = 2131362194;
public static final int btn_cancel = 2131362198;
/**
 * These are not the R.id.item_icon and R.id.item_title fields that DeviceSettingItem binds; those
 * come from the R class, not from these literals.
 */
public static final int itemIcon = 2131363230; // 设置项图标
public static final int itemTitle = 2131363240; // 设置项标题
public static final int allDeviceWebView = 2131361999;
public static final int myDeviceContainer = 2131364230;
public static final int deviceIcon = 2131362669;
public static final int deviceName = 2131362673;
public static final int deviceRecycler = 2131362676;
public static final int tv_input_title = 2131365551;
public static final int tv_word_count = 2131365682;
public static final int et_contact = 2131362904;
/**
 * segment_tabs (2131364775) and segmentTabs (2131364769) differ by 6, so a lookup with the wrong
 * spelling targets a different ID.
 */
public static final int segment_tabs = 2131364775;
public static final int layout_problem_type = 2131363512;
public static final int tv_problem_type_value = 2131365592;
public static final int container_time_tags = 2131362521;
public static final int layout_add_image = 2131363480;
public static final int card_contact = 2131362335;
public static final int card_problem_type = 2131362349;
public static final int card_categories = 2131362333;
public static final int card_problems = 2131362350;
public static final int card_device_info = 2131362339;
/**
 * tv_device_name (2131365520) and deviceName (2131362673) are separate views.
 */
public static final int tv_device_name = 2131365520;
public static final int tv_group_title = 2131365536;
/**
 * The picker IDs are separate from tv_time_tag and tv_date_tag above.
 */
public static final int tvTimePicker = 2131365466;
public static final int tvDatePicker = 2131365362;
    /**
     * contentContainer (2131362523) is two above container_time_tags (2131362521) and is a
     * different ID from mineContent.
     */
    public static final int contentContainer = 2131362523;
    public static final int divider = 2131362722;
    public static final int segmentTabs = 2131364769;
    public static final int serviceLine = 2131364790;
}
