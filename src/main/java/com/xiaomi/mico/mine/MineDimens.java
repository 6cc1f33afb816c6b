/*
 * Holds dimension resource IDs as int constants in an abstract class. As compile-time constants,
 * their values are copied into the classes that read them, so a changed value only takes effect in
 * callers that are recompiled.
 */
package com.xiaomi.mico.mine;

/**
 * 我的模块 - 尺寸资源索引
 * 统一管理该模块内使用的尺寸资源
 */
public abstract class MineDimens {

    public static final int mine_feedback_input_height = 2131165903;
    public static final int mine_feedback_edit_text_height = 2131165901;
    public static final int mine_feedback_button_min_height = 2131165900;
    public static final int mine_feedback_icon_size = 2131165902;

    public static final int bottom_sheet_datetime_height = 2131165292;
}
