/*
 * Holds attribute-id arrays for five custom view types, plus one int constant per array entry that
 * gives the entry's position. Code that reads a view's XML attributes passes an array to
 * obtainStyledAttributes and then reads the returned TypedArray at the matching constants. Each
 * constant must therefore equal the index of its attribute in the array that shares its prefix.
 * Every array lists its attributes in alphabetical order of name, and the constants follow that
 * order. The class holds only static finals and is abstract, so it cannot be instantiated
 * directly.
 */
package com.xiaomi.mico.music;

// Styleable attribute arrays and their indices for custom views
public abstract class TabLayoutStyleables {

    /**
     * Single-entry array; obtaining it yields a TypedArray of length one, whose only slot is read
     * through the constant below.
     */
    public static final int[] AngleSwipePagerGuard = {
            R.attr.horizontalThresholdDegrees,
    };

    /**
     * Index 0, because horizontalThresholdDegrees is the only entry of AngleSwipePagerGuard.
     */
    public static final int AngleSwipePagerGuard_horizontalThresholdDegrees = 0;

    /**
     * Holds 119 attribute ids, and the DslTabLayout_ constants below run from 0 to 118 in this
     * same order. For example, obtainStyledAttributes(attrs, DslTabLayout) followed by
     * getInt(DslTabLayout_tab_default_index, 0) reads slot 36. That slot holds the value set for
     * R.attr.tab_default_index, or the fallback 0 if the XML did not set it.
     */
    public static final int[] DslTabLayout = {
            R.attr.tab_badge_anchor_child_index,
            R.attr.tab_badge_auto_circle,
            R.attr.tab_badge_circle_offset_x,
            R.attr.tab_badge_circle_offset_y,
            R.attr.tab_badge_circle_radius,
            R.attr.tab_badge_gravity,
            R.attr.tab_badge_ignore_child_padding,
            R.attr.tab_badge_min_height,
            R.attr.tab_badge_min_width,
            R.attr.tab_badge_offset_x,
            R.attr.tab_badge_offset_y,
            R.attr.tab_badge_padding_bottom,
            R.attr.tab_badge_padding_left,
            R.attr.tab_badge_padding_right,
            R.attr.tab_badge_padding_top,
            R.attr.tab_badge_radius,
            R.attr.tab_badge_solid_color,
            R.attr.tab_badge_stroke_color,
            R.attr.tab_badge_stroke_width,
            R.attr.tab_badge_text,
            R.attr.tab_badge_text_color,
            R.attr.tab_badge_text_size,
            R.attr.tab_border_draw_item_background,
            R.attr.tab_border_drawable,
            R.attr.tab_border_item_background_gradient_end_color,
            R.attr.tab_border_item_background_gradient_start_color,
            R.attr.tab_border_item_background_height_offset,
            R.attr.tab_border_item_background_solid_color,
            R.attr.tab_border_item_background_solid_disable_color,
            R.attr.tab_border_item_background_width_offset,
            R.attr.tab_border_keep_item_radius,
            R.attr.tab_border_radius_size,
            R.attr.tab_border_solid_color,
            R.attr.tab_border_stroke_color,
            R.attr.tab_border_stroke_width,
            R.attr.tab_convex_background,
            R.attr.tab_default_index,
            R.attr.tab_deselect_color,
            R.attr.tab_divider_drawable,
            R.attr.tab_divider_height,
            R.attr.tab_divider_margin_bottom,
            R.attr.tab_divider_margin_left,
            R.attr.tab_divider_margin_right,
            R.attr.tab_divider_margin_top,
            R.attr.tab_divider_radius_size,
            R.attr.tab_divider_show_mode,
            R.attr.tab_divider_solid_color,
            R.attr.tab_divider_stroke_color,
            R.attr.tab_divider_stroke_width,
            R.attr.tab_divider_width,
            R.attr.tab_draw_badge,
            R.attr.tab_draw_border,
            R.attr.tab_draw_divider,
            R.attr.tab_draw_highlight,
            R.attr.tab_draw_indicator,
            R.attr.tab_enable_gradient_color,
            R.attr.tab_enable_gradient_scale,
            R.attr.tab_enable_gradient_text_size,
            R.attr.tab_enable_ico_color,
            R.attr.tab_enable_ico_gradient_color,
            R.attr.tab_enable_indicator_gradient_color,
            R.attr.tab_enable_selector_mode,
            R.attr.tab_enable_text_bold,
            R.attr.tab_enable_text_color,
            R.attr.tab_highlight_drawable,
            R.attr.tab_highlight_height,
            R.attr.tab_highlight_height_offset,
            R.attr.tab_highlight_width,
            R.attr.tab_highlight_width_offset,
            R.attr.tab_ico_deselect_color,
            R.attr.tab_ico_select_color,
            R.attr.tab_icon_view_id,
            R.attr.tab_indicator_anim,
            R.attr.tab_indicator_color,
            R.attr.tab_indicator_content_id,
            R.attr.tab_indicator_content_index,
            R.attr.tab_indicator_dash_gap,
            R.attr.tab_indicator_dash_width,
            R.attr.tab_indicator_drawable,
            R.attr.tab_indicator_enable_flash,
            R.attr.tab_indicator_enable_flash_clip,
            R.attr.tab_indicator_enable_flow,
            R.attr.tab_indicator_flow_step,
            R.attr.tab_indicator_gradient_colors,
            R.attr.tab_indicator_gradient_end_color,
            R.attr.tab_indicator_gradient_start_color,
            R.attr.tab_indicator_gravity,
            R.attr.tab_indicator_height,
            R.attr.tab_indicator_height_offset,
            R.attr.tab_indicator_ignore_child_padding,
            R.attr.tab_indicator_radii,
            R.attr.tab_indicator_radius,
            R.attr.tab_indicator_shape,
            R.attr.tab_indicator_solid_color,
            R.attr.tab_indicator_stroke_color,
            R.attr.tab_indicator_stroke_width,
            R.attr.tab_indicator_style,
            R.attr.tab_indicator_width,
            R.attr.tab_indicator_width_offset,
            R.attr.tab_indicator_x_offset,
            R.attr.tab_indicator_y_offset,
            R.attr.tab_item_auto_equ_width,
            R.attr.tab_item_default_height,
            R.attr.tab_item_equ_width_count,
            R.attr.tab_item_equ_width_count_range,
            R.attr.tab_item_is_equ_width,
            R.attr.tab_item_width,
            R.attr.tab_layout_scroll_anim,
            R.attr.tab_max_scale,
            R.attr.tab_min_scale,
            R.attr.tab_orientation,
            R.attr.tab_preview_item_count,
            R.attr.tab_preview_item_layout_id,
            R.attr.tab_scroll_anim_duration,
            R.attr.tab_select_color,
            R.attr.tab_text_max_size,
            R.attr.tab_text_min_size,
            R.attr.tab_text_view_id,
            R.attr.tab_use_typeface_bold,
    };

    /**
     * The tab_badge_ attributes fill indices 0 through 21, sorted by the rest of their names, so
     * anchor_child_index comes first and text_size last.
     */
    public static final int DslTabLayout_tab_badge_anchor_child_index = 0;

    public static final int DslTabLayout_tab_badge_auto_circle = 1;

    public static final int DslTabLayout_tab_badge_circle_offset_x = 2;

    public static final int DslTabLayout_tab_badge_circle_offset_y = 3;

    public static final int DslTabLayout_tab_badge_circle_radius = 4;

    public static final int DslTabLayout_tab_badge_gravity = 5;

    public static final int DslTabLayout_tab_badge_ignore_child_padding = 6;

    public static final int DslTabLayout_tab_badge_min_height = 7;

    public static final int DslTabLayout_tab_badge_min_width = 8;

    public static final int DslTabLayout_tab_badge_offset_x = 9;

    public static final int DslTabLayout_tab_badge_offset_y = 10;

    /**
     * The padding indices go bottom, left, right, top (11 to 14) because they follow name order,
     * not the left, top, right, bottom order of View.setPadding.
     */
    public static final int DslTabLayout_tab_badge_padding_bottom = 11;

    public static final int DslTabLayout_tab_badge_padding_left = 12;

    public static final int DslTabLayout_tab_badge_padding_right = 13;

    public static final int DslTabLayout_tab_badge_padding_top = 14;

    public static final int DslTabLayout_tab_badge_radius = 15;

    public static final int DslTabLayout_tab_badge_solid_color = 16;

    public static final int DslTabLayout_tab_badge_stroke_color = 17;

    public static final int DslTabLayout_tab_badge_stroke_width = 18;

    public static final int DslTabLayout_tab_badge_text = 19;

    public static final int DslTabLayout_tab_badge_text_color = 20;

    public static final int DslTabLayout_tab_badge_text_size = 21;

    /**
     * The tab_border_ group spans 22 through 34. Inserting an attribute anywhere in it shifts
     * every later constant, including all divider and indicator indices, and each one must be
     * renumbered to match.
     */
    public static final int DslTabLayout_tab_border_draw_item_background = 22;

    public static final int DslTabLayout_tab_border_drawable = 23;

    public static final int DslTabLayout_tab_border_item_background_gradient_end_color = 24;

    public static final int DslTabLayout_tab_border_item_background_gradient_start_color = 25;

    public static final int DslTabLayout_tab_border_item_background_height_offset = 26;

    public static final int DslTabLayout_tab_border_item_background_solid_color = 27;

    public static final int DslTabLayout_tab_border_item_background_solid_disable_color = 28;

    public static final int DslTabLayout_tab_border_item_background_width_offset = 29;

    public static final int DslTabLayout_tab_border_keep_item_radius = 30;

    public static final int DslTabLayout_tab_border_radius_size = 31;

    public static final int DslTabLayout_tab_border_solid_color = 32;

    public static final int DslTabLayout_tab_border_stroke_color = 33;

    public static final int DslTabLayout_tab_border_stroke_width = 34;

    public static final int DslTabLayout_tab_convex_background = 35;

    /**
     * Slot 36, the one read in the worked example on the array above.
     */
    public static final int DslTabLayout_tab_default_index = 36;

    public static final int DslTabLayout_tab_deselect_color = 37;

    /**
     * The divider attributes take 38 through 49; the margins again appear as bottom, left, right,
     * top at 40 to 43.
     */
    public static final int DslTabLayout_tab_divider_drawable = 38;

    public static final int DslTabLayout_tab_divider_height = 39;

    public static final int DslTabLayout_tab_divider_margin_bottom = 40;

    public static final int DslTabLayout_tab_divider_margin_left = 41;

    public static final int DslTabLayout_tab_divider_margin_right = 42;

    public static final int DslTabLayout_tab_divider_margin_top = 43;

    public static final int DslTabLayout_tab_divider_radius_size = 44;

    public static final int DslTabLayout_tab_divider_show_mode = 45;

    public static final int DslTabLayout_tab_divider_solid_color = 46;

    public static final int DslTabLayout_tab_divider_stroke_color = 47;

    public static final int DslTabLayout_tab_divider_stroke_width = 48;

    public static final int DslTabLayout_tab_divider_width = 49;

    /**
     * The five tab_draw_ entries, 50 to 54, cover badge, border, divider, highlight and indicator,
     * in that order.
     */
    public static final int DslTabLayout_tab_draw_badge = 50;

    public static final int DslTabLayout_tab_draw_border = 51;

    public static final int DslTabLayout_tab_draw_divider = 52;

    public static final int DslTabLayout_tab_draw_highlight = 53;

    public static final int DslTabLayout_tab_draw_indicator = 54;

    /**
     * The tab_enable_ entries cover 55 through 63, with gradient_color, gradient_scale and
     * gradient_text_size consecutive at 55, 56 and 57.
     */
    public static final int DslTabLayout_tab_enable_gradient_color = 55;

    public static final int DslTabLayout_tab_enable_gradient_scale = 56;

    public static final int DslTabLayout_tab_enable_gradient_text_size = 57;

    public static final int DslTabLayout_tab_enable_ico_color = 58;

    public static final int DslTabLayout_tab_enable_ico_gradient_color = 59;

    public static final int DslTabLayout_tab_enable_indicator_gradient_color = 60;

    public static final int DslTabLayout_tab_enable_selector_mode = 61;

    public static final int DslTabLayout_tab_enable_text_bold = 62;

    public static final int DslTabLayout_tab_enable_text_color = 63;

    /**
     * The highlight entries take 64 to 68, and each name here matches its attribute in the array
     * position for position.
     */
    public static final int DslTabLayout_tab_highlight_drawable = 64;

    public static final int DslTabLayout_tab_highlight_height = 65;

    public static final int DslTabLayout_tab_highlight_height_offset = 66;

    public static final int DslTabLayout_tab_highlight_width = 67;

    public static final int DslTabLayout_tab_highlight_width_offset = 68;

    /**
     * The ico_ pair sorts deselect before select, giving 69 and 70. The plain colors are far
     * apart: tab_deselect_color is at 37 and tab_select_color at 114.
     */
    public static final int DslTabLayout_tab_ico_deselect_color = 69;

    public static final int DslTabLayout_tab_ico_select_color = 70;

    public static final int DslTabLayout_tab_icon_view_id = 71;

    /**
     * The indicator block is the longest run, 72 through 100, which is 29 consecutive constants.
     * tab_indicator_color at 73 is a separate entry from tab_indicator_solid_color at 93.
     */
    public static final int DslTabLayout_tab_indicator_anim = 72;

    public static final int DslTabLayout_tab_indicator_color = 73;

    public static final int DslTabLayout_tab_indicator_content_id = 74;

    public static final int DslTabLayout_tab_indicator_content_index = 75;

    public static final int DslTabLayout_tab_indicator_dash_gap = 76;

    public static final int DslTabLayout_tab_indicator_dash_width = 77;

    public static final int DslTabLayout_tab_indicator_drawable = 78;

    public static final int DslTabLayout_tab_indicator_enable_flash = 79;

    public static final int DslTabLayout_tab_indicator_enable_flash_clip = 80;

    public static final int DslTabLayout_tab_indicator_enable_flow = 81;

    public static final int DslTabLayout_tab_indicator_flow_step = 82;

    /**
     * Ordering compares full names, so gradient_colors at 83 comes before gradient_end_color at 84
     * and gradient_start_color at 85.
     */
    public static final int DslTabLayout_tab_indicator_gradient_colors = 83;

    public static final int DslTabLayout_tab_indicator_gradient_end_color = 84;

    public static final int DslTabLayout_tab_indicator_gradient_start_color = 85;

    public static final int DslTabLayout_tab_indicator_gravity = 86;

    public static final int DslTabLayout_tab_indicator_height = 87;

    public static final int DslTabLayout_tab_indicator_height_offset = 88;

    public static final int DslTabLayout_tab_indicator_ignore_child_padding = 89;

    /**
     * radii (90) sorts ahead of radius (91) because their fifth letters are i and u.
     */
    public static final int DslTabLayout_tab_indicator_radii = 90;

    public static final int DslTabLayout_tab_indicator_radius = 91;

    public static final int DslTabLayout_tab_indicator_shape = 92;

    public static final int DslTabLayout_tab_indicator_solid_color = 93;

    public static final int DslTabLayout_tab_indicator_stroke_color = 94;

    public static final int DslTabLayout_tab_indicator_stroke_width = 95;

    public static final int DslTabLayout_tab_indicator_style = 96;

    public static final int DslTabLayout_tab_indicator_width = 97;

    public static final int DslTabLayout_tab_indicator_width_offset = 98;

    public static final int DslTabLayout_tab_indicator_x_offset = 99;

    public static final int DslTabLayout_tab_indicator_y_offset = 100;

    /**
     * The tab_item_ entries run from 101 to 106. equ_width_count (103) and equ_width_count_range
     * (104) sit side by side because one name is a prefix of the other, and the shorter name sorts
     * first.
     */
    public static final int DslTabLayout_tab_item_auto_equ_width = 101;

    public static final int DslTabLayout_tab_item_default_height = 102;

    public static final int DslTabLayout_tab_item_equ_width_count = 103;

    public static final int DslTabLayout_tab_item_equ_width_count_range = 104;

    public static final int DslTabLayout_tab_item_is_equ_width = 105;

    public static final int DslTabLayout_tab_item_width = 106;

    /**
     * Name order puts tab_layout_scroll_anim at 107 and tab_scroll_anim_duration at 113, so
     * related attributes need not have adjacent indices.
     */
    public static final int DslTabLayout_tab_layout_scroll_anim = 107;

    /**
     * max_scale (108) precedes min_scale (109) by name, just as text_max_size (115) precedes
     * text_min_size (116).
     */
    public static final int DslTabLayout_tab_max_scale = 108;

    public static final int DslTabLayout_tab_min_scale = 109;

    public static final int DslTabLayout_tab_orientation = 110;

    public static final int DslTabLayout_tab_preview_item_count = 111;

    public static final int DslTabLayout_tab_preview_item_layout_id = 112;

    public static final int DslTabLayout_tab_scroll_anim_duration = 113;

    public static final int DslTabLayout_tab_select_color = 114;

    public static final int DslTabLayout_tab_text_max_size = 115;

    public static final int DslTabLayout_tab_text_min_size = 116;

    public static final int DslTabLayout_tab_text_view_id = 117;

    /**
     * The last index, 118, is one less than the array length of 119; an attribute added after this
     * one in name order would take 119.
     */
    public static final int DslTabLayout_tab_use_typeface_bold = 118;

    /**
     * A separate array of 11 layout_ attributes, indexed 0 to 10 by the DslTabLayout_Layout_
     * constants. Its indices are independent of the DslTabLayout array, so the same number names a
     * different attribute in each.
     */
    public static final int[] DslTabLayout_Layout = {
            R.attr.layout_highlight_drawable,
            R.attr.layout_tab_convex_height,
            R.attr.layout_tab_height,
            R.attr.layout_tab_icon_view_id,
            R.attr.layout_tab_icon_view_index,
            R.attr.layout_tab_indicator_content_id,
            R.attr.layout_tab_indicator_content_index,
            R.attr.layout_tab_text_view_id,
            R.attr.layout_tab_text_view_index,
            R.attr.layout_tab_weight,
            R.attr.layout_tab_width,
    };

    /**
     * This constant and DslTabLayout_tab_badge_anchor_child_index are both 0 but address different
     * arrays. Using either one with the other array reads the wrong attribute.
     */
    public static final int DslTabLayout_Layout_layout_highlight_drawable = 0;

    public static final int DslTabLayout_Layout_layout_tab_convex_height = 1;

    public static final int DslTabLayout_Layout_layout_tab_height = 2;

    /**
     * The icon, indicator and text views each have an _id and an _index entry next to each other:
     * 3 and 4, 5 and 6, 7 and 8.
     */
    public static final int DslTabLayout_Layout_layout_tab_icon_view_id = 3;

    public static final int DslTabLayout_Layout_layout_tab_icon_view_index = 4;

    public static final int DslTabLayout_Layout_layout_tab_indicator_content_id = 5;

    public static final int DslTabLayout_Layout_layout_tab_indicator_content_index = 6;

    public static final int DslTabLayout_Layout_layout_tab_text_view_id = 7;

    public static final int DslTabLayout_Layout_layout_tab_text_view_index = 8;

    /**
     * weight (9) and width (10) come last by name, so they are not next to tab_height at 2.
     */
    public static final int DslTabLayout_Layout_layout_tab_weight = 9;

    public static final int DslTabLayout_Layout_layout_tab_width = 10;

    /**
     * Six etsb-prefixed attributes, read at indices 0 to 5 through the ExpandableTrackSeekBar_
     * constants below.
     */
    public static final int[] ExpandableTrackSeekBar = {
            R.attr.etsbNormalTrackWidth,
            R.attr.etsbPressedTrackWidth,
            R.attr.etsbProgressColor,
            R.attr.etsbProgressPressedColor,
            R.attr.etsbThumbColor,
            R.attr.etsbTrackColor,
    };

    /**
     * NormalTrackWidth and PressedTrackWidth take 0 and 1. Pressed sorts before Progress because e
     * precedes o at their third letter.
     */
    public static final int ExpandableTrackSeekBar_etsbNormalTrackWidth = 0;

    public static final int ExpandableTrackSeekBar_etsbPressedTrackWidth = 1;

    public static final int ExpandableTrackSeekBar_etsbProgressColor = 2;

    /**
     * ProgressColor and ProgressPressedColor sit at 2 and 3, with the shorter name first.
     */
    public static final int ExpandableTrackSeekBar_etsbProgressPressedColor = 3;

    public static final int ExpandableTrackSeekBar_etsbThumbColor = 4;

    /**
     * TrackColor is last at 5, after ThumbColor at 4, because h sorts before r.
     */
    public static final int ExpandableTrackSeekBar_etsbTrackColor = 5;

    /**
     * Two-entry array for FlowPlayStateView; mode and state are read at 0 and 1.
     */
    public static final int[] FlowPlayStateView = {
            R.attr.fpsv_mode,
            R.attr.fpsv_state,
    };

    public static final int FlowPlayStateView_fpsv_mode = 0;

    /**
     * The highest index here is 1, so a TypedArray obtained from this array has length two.
     */
    public static final int FlowPlayStateView_fpsv_state = 1;
}
