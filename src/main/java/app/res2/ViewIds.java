/*
 * Copies view ID resources from the generated R class into public int constants, one per R.id
 * entry of the same name, read when the class initializes.
 */
package app.res2;

/**
 * Abstract, static-only holder; renaming an R.id entry means renaming the matching field.
 */
public abstract class ViewIds {
	
	/**
	 * The corner, hint and daily recommend IDs are plain view IDs copied from R.id.
	 */
	public static final int tv_left_bottom_hint = R.id.tv_left_bottom_hint;
	public static final int bottom_text_mask = R.id.bottom_text_mask;

    public static final int iv_left_bottom_icon = R.id.iv_left_bottom_icon;
    public static final int center_corner = R.id.center_corner;
    public static final int left_bottom_corner = R.id.left_bottom_corner;
    public static final int iv_left_top_corner = R.id.iv_left_top_corner;
    public static final int iv_right_top_corner = R.id.iv_right_top_corner;
    public static final int daily_recommend_month = R.id.daily_recommend_month;
    public static final int daily_recommend_day = R.id.daily_recommend_day;
    public static final int daily_recommend_mask = R.id.daily_recommend_mask;
	
	/**
	 * tag_view_holder_item is an R.id value like the others.
	 */
	public static final int tag_view_holder_item = R.id.tag_view_holder_item;

    //---Android12 专属错误提示--//
    public static final int feedback_question = R.id.feedback_question;
    /**
     * The error message and solution view IDs are separate entries.
     */
    public static final int error_msg = R.id.error_msg;
    public static final int error_solution = R.id.error_solution;
    public static final int error_solution_dns = R.id.error_solution_dns;
    public static final int android12_error_view = R.id.android12_error_view;
    public static final int android12_error_tip = R.id.android12_error_tip;
    public static final int normal_error_tip = R.id.normal_error_tip;

    /**
     * A single button view ID, copied from R.id.
     */
    public static final int step_save_fail_ok_btn = R.id.step_save_fail_ok_btn;
}
