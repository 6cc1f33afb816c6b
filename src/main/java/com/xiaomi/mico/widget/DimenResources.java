/*
 * Groups int constants named for badge, date picker, slider, switch, text input and sheet sizes.
 * Each field is a static final int set to a literal, so the compiler copies its value into every
 * class that reads it. A changed value takes effect only in callers that are recompiled.
 */
package com.xiaomi.mico.widget;

public abstract class DimenResources {

    public static final int badge_dot_large = 2131165274;

    public static final int badge_dot_medium = 2131165275;

    public static final int badge_dot_small = 2131165276;

    public static final int badge_number_height_medium = 2131165277;

    public static final int badge_number_padding_h_medium = 2131165278;

    public static final int badge_number_padding_h_small = 2131165279;

    public static final int badge_number_padding_v_medium = 2131165280;

    /**
     * The values are not one run: the badge names end at 2131165280 and the date_picker names
     * start at 2131165362, so no constant may be computed from a neighbor by an offset.
     */
    public static final int date_picker_content_calendar_day_cell_size = 2131165362;

    public static final int date_picker_content_calendar_day_selected_size = 2131165363;

    public static final int date_picker_content_calendar_header_height = 2131165364;

    public static final int date_picker_content_calendar_header_icon_size = 2131165365;

    public static final int date_picker_content_calendar_lunar_text_size = 2131165366;

    public static final int date_picker_content_calendar_weekday_height = 2131165367;

    public static final int date_picker_content_calendar_weekday_padding_horizontal = 2131165368;

    public static final int date_picker_content_wheel_five_content_margin = 2131165369;

    public static final int date_picker_content_wheel_height_five = 2131165370;

    public static final int date_picker_content_wheel_height_three = 2131165371;

    public static final int date_picker_content_wheel_unit_wrapper_bottom_padding = 2131165372;

    /**
     * Here the values jump to a separate range, but the slider, switch, text_input and
     * widget_sheet names are still listed in ascending value order.
     */
    public static final int slider_icon_size = 2131168603;

    public static final int slider_stepped_row_height = 2131168604;

    public static final int slider_track_height = 2131168605;

    public static final int switch_divider_height = 2131168620;

    public static final int text_input_content_height = 2131168623;

    public static final int text_input_cursor_height = 2131168624;

    public static final int text_input_cursor_width = 2131168625;

    public static final int text_input_error_gap = 2131168626;

    public static final int text_input_stroke_width = 2131168627;

    public static final int text_input_suffix_icon_size = 2131168628;

    public static final int widget_sheet_drag_handle_top_gap = 2131168687;

    public static final int widget_sheet_drag_handle_width = 2131168688;

    public static final int widget_sheet_nav_bar_height = 2131168689;

    public static final int widget_sheet_nav_bar_top_gap = 2131168690;

    /**
     * widget_sheet_nav_bar_top_gap and its _with_handle variant are separate constants; one is not
     * derived from the other.
     */
    public static final int widget_sheet_nav_bar_top_gap_with_handle = 2131168691;

}
