/*
 * Gathers string resource ids for the feedback screens as static int constants in an abstract
 * class that has no other members, so callers only read its fields.
 */
package com.xiaomi.mico.mine;

import com.xiaomi.mico.R;

/**
 * String resource ids of the feedback form. Each field gives R's id of the same name.
 */
public abstract class MineStringRes {
    /**
     * Renaming or removing any of these string resources makes its matching line here fail to
     * compile, so each line must change along with its resource.
     */
    public static final int mine_feedback_add_image = R.string.mine_feedback_add_image;
    public static final int mine_feedback_content_empty = R.string.mine_feedback_content_empty;
    public static final int mine_feedback_content_max_length = R.string.mine_feedback_content_max_length;
    public static final int mine_feedback_tab_problem = R.string.mine_feedback_tab_problem;
    public static final int mine_feedback_tab_suggest = R.string.mine_feedback_tab_suggest;
    public static final int mine_feedback_tag_load_failed = R.string.mine_feedback_tag_load_failed;
    public static final int mine_feedback_time_required = R.string.mine_feedback_time_required;
    public static final int mine_user_feedback_all_device = R.string.mine_user_feedback_all_device;
    public static final int mine_user_feedback_title = R.string.mine_user_feedback_title;
}
