/*
 * Holds a flat table of named int identifiers and nothing else: there are no methods, no instances
 * and no state that changes after the class is initialized. Callers read the fields through the
 * class name, such as ViewIds.title or ViewIds.checkbox, then compare or pass the numbers; the
 * class itself never uses them. Most fields get their value in their declaration. That makes them
 * compile-time constants, which javac copies into every class that reads them. A second group of
 * 122 fields is declared blank and filled in by the static block at the end, so the two groups
 * differ in when their value is fixed and in where they may be used.
 */
package app.resources3;

/**
 * Declared abstract, so new ViewIds() does not compile. With no constructor written, Java supplies
 * an implicit one, so a subclass could still exist, but it would add nothing because every member
 * is static. Fields are reached through the class name and need no instance.
 */
public abstract class ViewIds {
    /**
     * A field initialized in place with an int literal is a constant variable under the Java
     * rules. Code that reads ViewIds.NO_DEBUG is compiled with 2131361810 written into it, so a
     * change to this literal only reaches callers that are recompiled. Such fields may also serve
     * as case labels in a switch.
     */
    public static final int NO_DEBUG = 2131361810;
    /**
     * Upper-case letters have lower character codes than lower-case ones, and the values follow
     * the same order as the names. SHOW_ALL is 2131361815 and SHOW_PROGRESS is 2131361820, and the
     * first lower-case name, accelerate, comes after them at 2131361835.
     */
    public static final int SHOW_ALL = 2131361815;
    public static final int SHOW_PATH = 2131361819;
    public static final int SHOW_PROGRESS = 2131361820;
    public static final int accelerate = 2131361835;
    public static final int accelerate_decelerate = 2131361836;
    public static final int accelerate_interpolator = 2131361837;
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The numbered series runs in the text order of the names, not the numeric order of the
     * suffix. _0 is 2131361839 and _1 is 2131361840, then _10 to _19 take 2131361841 to
     * 2131361850, and _2 only comes at 2131361851. Code that finds the n-th action as
     * accessibility_custom_action_0 + n gets the wrong field for every n above 1; with n = 2 it
     * lands on _10.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    public static final int accessibility_custom_action_10 = 2131361841;
    public static final int accessibility_custom_action_11 = 2131361842;
    public static final int accessibility_custom_action_12 = 2131361843;
    public static final int accessibility_custom_action_13 = 2131361844;
    public static final int accessibility_custom_action_14 = 2131361845;
    public static final int accessibility_custom_action_15 = 2131361846;
    public static final int accessibility_custom_action_16 = 2131361847;
    public static final int accessibility_custom_action_17 = 2131361848;
    public static final int accessibility_custom_action_18 = 2131361849;
    public static final int accessibility_custom_action_19 = 2131361850;
    /**
     * Holds 2131361851, twelve above _0, because the ten _1x names sort between them. Look the
     * field up by name rather than deriving it from a neighbour.
     */
    public static final int accessibility_custom_action_2 = 2131361851;
    public static final int accessibility_custom_action_20 = 2131361852;
    public static final int accessibility_custom_action_21 = 2131361853;
    public static final int accessibility_custom_action_22 = 2131361854;
    public static final int accessibility_custom_action_23 = 2131361855;
    public static final int accessibility_custom_action_24 = 2131361856;
    public static final int accessibility_custom_action_25 = 2131361857;
    public static final int accessibility_custom_action_26 = 2131361858;
    public static final int accessibility_custom_action_27 = 2131361859;
    public static final int accessibility_custom_action_28 = 2131361860;
    public static final int accessibility_custom_action_29 = 2131361861;
    public static final int accessibility_custom_action_3 = 2131361862;
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    /**
     * _9 closes the series at 2131361870, which is 31 above _0 for 32 fields. The block is dense
     * even though its order is not numeric.
     */
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * actionDown and actionUp (2131361876 and 2131361881) sit before action_bar (2131361882)
     * because upper-case letters such as 'D' and 'U' have lower character codes than the
     * underscore. Names that differ only in this style are separate fields with separate numbers.
     */
    public static final int actionDown = 2131361876;
    public static final int actionDownUp = 2131361877;
    /**
     * This is a blank final: it has no value here, so the static block below must assign it
     * exactly once or the class fails to compile. It is not a constant expression, so it cannot be
     * a switch case label. Each read is a real field access, and the first one forces the class to
     * initialize.
     */
    public static final int actionSheetScrollView;
    public static final int actionSheetSpringBack;
    public static final int actionSheetWrapper = 2131361880;
    public static final int actionUp = 2131361881;
    /**
     * action_bar is read at run time and gets 2131361882 from the static block. A switch over
     * these numbers needs if/else for this field, while the neighbouring action_bar_root
     * (2131361895) is accepted as a case label.
     */
    public static final int action_bar;
    /**
     * This is a literal constant, 2131361883, though it lies between the static-block values of
     * action_bar (2131361882) and action_bar_collapse_container (2131361885). Both kinds of field
     * mix within one run of names, so check each declaration before relying on a field being
     * constant.
     */
    public static final int action_bar_activity_content = 2131361883;
    public static final int action_bar_collapse_container;
    public static final int action_bar_collapse_tab_container;
    public static final int action_bar_container;
    public static final int action_bar_expand_container;
    public static final int action_bar_medium_container;
    public static final int action_bar_movable_container;
    public static final int action_bar_movable_tab_container;
    public static final int action_bar_overlay_bg;
    public static final int action_bar_overlay_floating_root;
    public static final int action_bar_overlay_layout;
    public static final int action_bar_root = 2131361895;
    public static final int action_bar_spinner = 2131361897;
    public static final int action_bar_split_container = 2131361898;
    /**
     * The title and subtitle fields come in plain, _expand and _medium forms. All six are blank
     * finals, set in the static block to 2131361899 through 2131361904. The variants are distinct
     * numbers, so code comparing against one form will not match the others.
     */
    public static final int action_bar_subtitle;
    public static final int action_bar_subtitle_expand;
    public static final int action_bar_subtitle_medium;
    public static final int action_bar_title;
    public static final int action_bar_title_expand;
    public static final int action_bar_title_medium;
    public static final int action_container = 2131361905;
    public static final int action_context_bar;
    public static final int action_context_bar_expand_title;
    public static final int action_context_bar_title_medium;
    public static final int action_context_bar_vs;
    public static final int action_divider = 2131361910;
    public static final int action_image = 2131361911;
    public static final int action_menu_divider = 2131361912;
    public static final int action_menu_item_child_icon;
    public static final int action_menu_item_child_text;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131361916;
    public static final int action_mode_bar_stub = 2131361917;
    public static final int action_mode_close_button = 2131361918;
    /**
     * Every action_sheet_ field in this run, from action_sheet_arrow_view to
     * action_sheet_root_view, is a blank final. Their nine values, 2131361919 to 2131361927, are
     * consecutive and are assigned in the static block in the same order.
     */
    public static final int action_sheet_arrow_view;
    public static final int action_sheet_cancel_button;
    public static final int action_sheet_content;
    public static final int action_sheet_content_container;
    public static final int action_sheet_content_panel;
    public static final int action_sheet_dim_bg;
    public static final int action_sheet_list_view;
    public static final int action_sheet_message;
    public static final int action_sheet_root_view;
    public static final int action_text = 2131361928;
    public static final int actions = 2131361929;
    public static final int activity_chooser_view_content = 2131361930;
    public static final int add = 2131361938;
    public static final int add_action_button = 2131361939;
    public static final int alertContentWrapper;
    public static final int alertTitle;
    public static final int aligned = 2131361996;
    public static final int allStates = 2131362000;
    public static final int amPm = 2131362004;
    public static final int animateToEnd = 2131362011;
    public static final int animateToStart = 2131362012;
    public static final int antiClockwise = 2131362014;
    public static final int anticipate = 2131362015;
    /**
     * The area_ fields pair a base name with a 2 variant; for example, area_comment is 2131362023
     * and area_comment2 is 2131362024. Each pair is adjacent in value, but the pairs are still
     * ordinary, separate constants.
     */
    public static final int area_comment = 2131362023;
    public static final int area_comment2 = 2131362024;
    public static final int area_content = 2131362025;
    public static final int area_content2 = 2131362026;
    public static final int area_end = 2131362027;
    public static final int area_end2 = 2131362028;
    public static final int area_head = 2131362029;
    public static final int area_head2 = 2131362030;
    /**
     * area_item1 to area_item3 hold the consecutive values 2131362031 to 2131362033, and the
     * unrelated area_status follows at 2131362034. An index computed as area_item1 + n therefore
     * names an area_item field only for n from 0 to 2.
     */
    public static final int area_item1 = 2131362031;
    public static final int area_item2 = 2131362032;
    public static final int area_item3 = 2131362033;
    public static final int area_status = 2131362034;
    public static final int area_text_button = 2131362035;
    public static final int area_title = 2131362036;
    public static final int area_title_comment = 2131362037;
    public static final int area_title_comment2 = 2131362038;
    public static final int arrow;
    public static final int asConfigured = 2131362048;
    public static final int assertive = 2131362049;
    public static final int async = 2131362050;
    public static final int auto = 2131362060;
    public static final int autoComplete = 2131362061;
    public static final int autoCompleteToEnd = 2131362062;
    public static final int autoCompleteToStart = 2131362063;
    /**
     * autoContent (2131362064) and auto_content (2131362070) differ only in spelling style yet
     * hold different numbers, and autoDetail and auto_detail do the same. Using the wrong spelling
     * still compiles, but it quietly compares against a different value.
     */
    public static final int autoContent = 2131362064;
    public static final int autoDetail = 2131362065;
    public static final int auto_content = 2131362070;
    public static final int auto_detail = 2131362071;
    public static final int back_icon_end;
    public static final int back_icon_start;
    public static final int baseline = 2131362102;
    public static final int bestChoice = 2131362105;
    public static final int blocking = 2131362123;
    public static final int body = 2131362126;
    public static final int both = 2131362127;
    public static final int bottom = 2131362128;
    public static final int bounce = 2131362139;
    public static final int bounceEaseIn = 2131362141;
    public static final int bounceEaseInOut = 2131362142;
    public static final int bounceEaseOut = 2131362143;
    /**
     * buttonGroup and buttonPanel are blank finals (2131362246 and 2131362247), while button_line
     * just below is a literal constant at 2131362254.
     */
    public static final int buttonGroup;
    public static final int buttonPanel;
    public static final int button_line = 2131362254;
    public static final int button_scroll_view = 2131362259;
    public static final int calendarDatePicker = 2131362261;
    public static final int calendar_container;
    public static final int calendar_date_picker;
    /**
     * The calendar_date_picker_ children are literal constants from 2131362264 to 2131362271,
     * while their prefix field calendar_date_picker is a blank final at 2131362263. Only their
     * names link the prefix to its children.
     */
    public static final int calendar_date_picker_child_container = 2131362264;
    public static final int calendar_date_picker_date = 2131362265;
    public static final int calendar_date_picker_header = 2131362266;
    public static final int calendar_date_picker_header_layout = 2131362267;
    public static final int calendar_date_picker_lunar_message = 2131362268;
    public static final int calendar_date_picker_panel = 2131362269;
    public static final int calendar_date_picker_single_date_container = 2131362270;
    public static final int calendar_date_picker_weekday_layout = 2131362271;
    public static final int calendar_grid_layout = 2131362273;
    public static final int callMeasure = 2131362276;
    public static final int cancel = 2131362309;
    public static final int carryVelocity = 2131362362;
    public static final int center = 2131362382;
    public static final int chain = 2131362393;
    public static final int chain2 = 2131362394;
    /**
     * check_mark is set to 2131362413 in the static block, which is below checkbox at 2131362416.
     * The names put "check_" ahead of "checkb" because the underscore's character code is lower
     * than 'b'.
     */
    public static final int check_mark;
    public static final int checkbox = 2131362416;
    public static final int checkboxPanel = 2131362418;
    public static final int checkbox_state_checked = 2131362420;
    public static final int checkbox_state_normal = 2131362421;
    public static final int checkbox_stub;
    public static final int checked = 2131362423;
    public static final int chronometer = 2131362429;
    public static final int clear_action_button = 2131362450;
    public static final int clockwise = 2131362455;
    public static final int close = 2131362456;
    public static final int closest = 2131362462;
    public static final int collapse = 2131362469;
    public static final int comment;
    public static final int compact = 2131362492;
    public static final int constraint = 2131362503;
    public static final int container = 2131362518;
    public static final int content = 2131362522;
    public static final int contentPanel;
    /**
     * contentView (2131362525, set in the static block) and content_view (2131362529, a literal)
     * are distinct fields. The first cannot be a case label and the second can.
     */
    public static final int contentView;
    public static final int content_mask;
    public static final int content_mask_splitanim = 2131362527;
    public static final int content_mask_vs;
    public static final int content_view = 2131362529;
    public static final int content_wrapper = 2131362530;
    public static final int continuousVelocity = 2131362535;
    public static final int cos = 2131362549;
    public static final int cubicIn = 2131362564;
    public static final int cubicInOut = 2131362565;
    public static final int cubicOut = 2131362566;
    public static final int currentState = 2131362567;
    public static final int custom = 2131362570;
    public static final int customPanel;
    public static final int customize_container = 2131362574;
    /**
     * datePicker (2131362583) and date_picker (2131362591) are both blank finals with different
     * numbers. dateTimePicker (2131362588, blank) and datetime_picker (2131362595, literal) form
     * another such pair, one of each kind.
     */
    public static final int datePicker;
    public static final int datePickerContainer = 2131362584;
    public static final int datePickerLunar;
    public static final int dateTimePanel = 2131362586;
    public static final int dateTimePanelTitle = 2131362587;
    public static final int dateTimePicker;
    public static final int dateTimePickerContainer = 2131362589;
    public static final int dateView = 2131362590;
    public static final int date_picker;
    public static final int date_picker_container;
    public static final int datetime_picker = 2131362595;
    public static final int day = 2131362596;
    public static final int decelerate = 2131362608;
    public static final int decelerateAndComplete = 2131362609;
    public static final int decor_content_parent = 2131362610;
    public static final int defaultTab = 2131362612;
    public static final int default_activity_button = 2131362613;
    public static final int deltaRelative = 2131362620;
    public static final int detail_msg_text = 2131362666;
    public static final int dialog = 2131362703;
    public static final int dialog_button = 2131362706;
    /**
     * dialog_dim_bg and dialog_root_view take 2131362707 and 2131362709 from the static block. The
     * literal dialog_divider sits between them at 2131362708.
     */
    public static final int dialog_dim_bg;
    public static final int dialog_divider = 2131362708;
    public static final int dialog_root_view;
    public static final int divider = 2131362722;
    public static final int dragAnticlockwise = 2131362764;
    public static final int dragClockwise = 2131362765;
    public static final int dragDown = 2131362766;
    public static final int dragEnd = 2131362767;
    public static final int dragLeft = 2131362769;
    public static final int dragRight = 2131362770;
    public static final int dragStart = 2131362771;
    public static final int dragUp = 2131362772;
    public static final int dropdown = 2131362775;
    public static final int duration = 2131362778;
    public static final int easeIn = 2131362803;
    public static final int easeInOut = 2131362804;
    public static final int easeOut = 2131362805;
    public static final int east = 2131362806;
    public static final int edit_query = 2131362813;
    public static final int empty_state_view_button = 2131362875;
    public static final int empty_state_view_icon = 2131362876;
    public static final int empty_state_view_summary = 2131362877;
    public static final int empty_state_view_title = 2131362878;
    public static final int end = 2131362882;
    public static final int expand = 2131362917;
    public static final int expand_activities_button = 2131362918;
    public static final int expanded_menu;
    public static final int expoIn = 2131362921;
    public static final int expoInOut = 2131362922;
    public static final int expoOut = 2131362923;
    public static final int extra_custom_layout = 2131362925;
    public static final int extra_custom_layout_vs = 2131362926;
    public static final int fade_in = 2131362928;
    public static final int fade_in_out = 2131362929;
    public static final int fade_out = 2131362930;
    public static final int fiveLines = 2131362983;
    public static final int flip = 2131363000;
    /**
     * The five floating_ tag fields are all blank finals, assigned 2131363002 to 2131363006 in
     * declaration order. folme_tag_animator below them is a literal at 2131363010.
     */
    public static final int floating_animator_detach_listener_tag;
    public static final int floating_animator_tag;
    public static final int floating_applied_state_tag;
    public static final int floating_fallback_outer_shadow_detach_listener_tag;
    public static final int floating_fallback_outer_shadow_tag;
    public static final int folme_tag_animator = 2131363010;
    public static final int forever = 2131363012;
    public static final int fragment_container_view_tag = 2131363017;
    public static final int friction = 2131363021;
    public static final int frost = 2131363022;
    public static final int ghost_view = 2131363031;
    public static final int ghost_view_holder = 2131363032;
    public static final int gone = 2131363036;
    public static final int group_buttons_root_layout = 2131363051;
    public static final int group_divider = 2131363052;
    public static final int group_primary_button = 2131363053;
    public static final int group_secondary_button = 2131363055;
    public static final int group_tertiary_button = 2131363057;
    /**
     * Six of the header_ names are blank finals with values from 2131363078 to 2131363085.
     * header_right_container alone is a literal, 2131363081, in the middle of that range.
     */
    public static final int header_calendar;
    public static final int header_date;
    public static final int header_right_container = 2131363081;
    public static final int header_root;
    public static final int header_time;
    public static final int header_title;
    public static final int header_value;
    public static final int hide_split_action_bar = 2131363094;
    public static final int high = 2131363096;
    public static final int home;
    public static final int honorRequest = 2131363118;
    public static final int horizontal_only = 2131363120;
    public static final int hour = 2131363122;
    public static final int huge = 2131363126;
    /**
     * home (2131363110) and icon (2131363128) are short, common names, and both are blank finals.
     * They are read at run time, not copied into callers.
     */
    public static final int icon;
    public static final int icon_group = 2131363135;
    public static final int ignore = 2131363153;
    public static final int ignoreRequest = 2131363154;
    public static final int image = 2131363156;
    public static final int image_bg = 2131363161;
    public static final int immediateStop = 2131363183;
    public static final int included = 2131363186;
    public static final int indicator_container = 2131363189;
    public static final int indicator_locked_body = 2131363190;
    public static final int indicator_locked_header = 2131363191;
    public static final int info = 2131363192;
    public static final int invalid = 2131363212;
    public static final int invisible = 2131363214;
    public static final int italic = 2131363219;
    public static final int item_touch_helper_previous_elevation = 2131363272;
    public static final int jumpToEnd = 2131363434;
    public static final int jumpToStart = 2131363435;
    public static final int label = 2131363443;
    public static final int landscape = 2131363445;
    public static final int large = 2131363447;
    public static final int layout = 2131363450;
    public static final int left = 2131363530;
    public static final int left_arrow = 2131363534;
    public static final int line = 2131363550;
    /**
     * line1 is 2131363551 and line3 is 2131363552. The digits in these names are not offsets, so
     * no value can be computed from them.
     */
    public static final int line1 = 2131363551;
    public static final int line3 = 2131363552;
    public static final int line_date = 2131363553;
    public static final int line_time = 2131363554;
    public static final int linear = 2131363555;
    public static final int listMode = 2131363560;
    public static final int list_item = 2131363561;
    public static final int loading_progress = 2131363615;
    public static final int loading_progress_up = 2131363616;
    /**
     * lunarModePanel and lunar_switch_container are blank finals. lunarText (2131363662) and
     * lunar_text (2131363667) are another camel-case and underscore pair with different numbers.
     */
    public static final int lunarModePanel;
    public static final int lunarModeSwitchButton = 2131363661;
    public static final int lunarText = 2131363662;
    public static final int lunar_button = 2131363664;
    public static final int lunar_layout = 2131363665;
    public static final int lunar_switch_container;
    public static final int lunar_text = 2131363667;
    public static final int mask;
    public static final int match_constraint = 2131363686;
    public static final int match_parent = 2131363687;
    public static final int medium = 2131363709;
    public static final int message;
    public static final int message_container = 2131363721;
    public static final int middle = 2131363776;
    public static final int minute = 2131363789;
    public static final int mirrored_text_group = 2131363790;
    /**
     * The three miuix_action_end_menu_ fields are blank finals with values 2131363791 to
     * 2131363793. They come directly before the literal miuix_animation_tag_ run, which begins at
     * 2131363794.
     */
    public static final int miuix_action_end_menu_group;
    public static final int miuix_action_end_menu_presenter;
    public static final int miuix_action_end_menu_search;
    /**
     * The miuix_animation_tag_ fields run consecutively from 2131363794 to 2131363812. One of
     * them, miuix_animation_tag_view_self_blur, is a blank final inside that run, so a switch that
     * lists the whole run cannot use it as a case.
     */
    public static final int miuix_animation_tag_flip_rotation_y = 2131363794;
    public static final int miuix_animation_tag_foreground_color = 2131363795;
    public static final int miuix_animation_tag_hover_set_translation_x = 2131363796;
    public static final int miuix_animation_tag_init_layout = 2131363797;
    public static final int miuix_animation_tag_is_dragging = 2131363798;
    public static final int miuix_animation_tag_is_flip = 2131363799;
    public static final int miuix_animation_tag_listview_pos = 2131363800;
    public static final int miuix_animation_tag_set_height = 2131363801;
    public static final int miuix_animation_tag_set_width = 2131363802;
    public static final int miuix_animation_tag_touch_listener = 2131363803;
    public static final int miuix_animation_tag_view_hover_corners = 2131363804;
    public static final int miuix_animation_tag_view_self_blur;
    public static final int miuix_animation_tag_view_touch_corners = 2131363806;
    public static final int miuix_animation_tag_view_touch_padding_rect = 2131363807;
    public static final int miuix_animation_tag_view_touch_rect = 2131363808;
    public static final int miuix_animation_tag_view_touch_rect_gravity = 2131363809;
    public static final int miuix_animation_tag_view_touch_rect_location_mode = 2131363810;
    public static final int miuix_animation_tag_view_touch_rect_offset_x = 2131363811;
    public static final int miuix_animation_tag_view_touch_rect_offset_y = 2131363812;
    /**
     * Blank and literal fields alternate here. badge_view (2131363813), floating_window_index
     * (2131363815) and navigator_switch_presenter (2131363817) come from the static block, while
     * the values between them are literals.
     */
    public static final int miuix_appcompat_badge_view;
    public static final int miuix_appcompat_calendar_date_picker = 2131363814;
    public static final int miuix_appcompat_floating_window_index;
    public static final int miuix_appcompat_is_floating_window_anim_over = 2131363816;
    public static final int miuix_appcompat_navigator_switch_presenter;
    public static final int miuix_ghost_view_tag = 2131363823;
    public static final int miuix_hyper_split_parent_item;
    public static final int miuix_popupwidget_popup_anim_container;
    public static final int miuix_popupwidget_popup_offset_anim_container = 2131363826;
    public static final int miuix_split_action_menu_group;
    public static final int miuix_textinput_error = 2131363830;
    public static final int miuix_textinput_helper_text = 2131363831;
    public static final int month = 2131363850;
    public static final int more;
    public static final int motion_base = 2131363860;
    public static final int multiply = 2131364187;
    public static final int navigator_layout = 2131364246;
    public static final int navigator_switch = 2131364247;
    public static final int navigator_switch_inner = 2131364248;
    public static final int neverCompleteToEnd = 2131364254;
    public static final int neverCompleteToStart = 2131364255;
    public static final int noState = 2131364265;
    public static final int none = 2131364269;
    public static final int normal = 2131364270;
    public static final int north = 2131364272;
    public static final int notification_background = 2131364276;
    public static final int notification_main_column = 2131364277;
    public static final int notification_main_column_container = 2131364278;
    /**
     * number_picker is a blank final at 2131364293, and number_picker_input is a literal one above
     * it at 2131364294.
     */
    public static final int number_picker;
    public static final int number_picker_input = 2131364294;
    public static final int off = 2131364296;
    public static final int on = 2131364302;
    public static final int opaque = 2131364307;
    public static final int overshoot = 2131364327;
    public static final int packed = 2131364330;
    /**
     * The pairing fields fill 2131364338 to 2131364350 with no break. Four of the thirteen are
     * blank finals: pairingCheckboxContainer, pairingClosable, pairingDialogFeedback and
     * pairingScrollView.
     */
    public static final int pairingCheckboxContainer;
    public static final int pairingClosable;
    public static final int pairingContentView = 2131364340;
    public static final int pairingCustom = 2131364341;
    public static final int pairingDialogFeedback;
    public static final int pairingFeedbackContainer = 2131364343;
    public static final int pairingLabelImage = 2131364344;
    public static final int pairingMessage = 2131364345;
    public static final int pairingParentPanel = 2131364346;
    public static final int pairingScrollView;
    public static final int pairingSpringBack = 2131364348;
    public static final int pairingTitle = 2131364349;
    /**
     * pairing_checkbox_stub (2131364350) is separate from checkbox_stub (2131362422), which is a
     * blank final further up.
     */
    public static final int pairing_checkbox_stub = 2131364350;
    public static final int parent = 2131364352;
    public static final int parentPanel = 2131364353;
    public static final int parentRelative = 2131364354;
    public static final int parent_matrix = 2131364355;
    public static final int path = 2131364382;
    public static final int pathRelative = 2131364383;
    public static final int percent = 2131364392;
    public static final int permanent = 2131364393;
    public static final int picker_container;
    public static final int pickers = 2131364416;
    public static final int polite = 2131364476;
    public static final int popup_arrow = 2131364478;
    public static final int portrait = 2131364479;
    public static final int position = 2131364480;
    public static final int postLayout = 2131364482;
    /**
     * progress_circular (2131364521) and progress_percent (2131364524) are blank finals around the
     * literal progress_horizontal (2131364522).
     */
    public static final int progress_circular;
    public static final int progress_horizontal = 2131364522;
    public static final int progress_percent;
    public static final int progressbar = 2131364527;
    public static final int progressbar_text = 2131364528;
    public static final int properPaddingViewGroup = 2131364531;
    public static final int quadIn = 2131364552;
    public static final int quadInOut = 2131364553;
    public static final int quadOut = 2131364554;
    public static final int quartIn = 2131364557;
    public static final int quartInOut = 2131364558;
    public static final int quartOut = 2131364559;
    public static final int quintIn = 2131364563;
    public static final int quintInOut = 2131364564;
    public static final int quintOut = 2131364565;
    public static final int radio = 2131364566;
    public static final int rebound = 2131364581;
    public static final int rectangles = 2131364593;
    public static final int recycler_view = 2131364597;
    public static final int remove_action_button = 2131364609;
    public static final int reverseSawtooth = 2131364622;
    public static final int right = 2131364626;
    public static final int right_arrow = 2131364630;
    public static final int right_icon = 2131364632;
    public static final int right_side = 2131364634;
    public static final int rootContent = 2131364649;
    public static final int save_non_transition_alpha = 2131364685;
    public static final int save_overlay_view = 2131364686;
    public static final int sawtooth = 2131364687;
    public static final int screen = 2131364696;
    public static final int scrollIndicatorDown = 2131364699;
    public static final int scrollIndicatorUp = 2131364700;
    public static final int scrollView = 2131364701;
    /**
     * This name sorts ahead of every search_ name because 'A' has a lower character code than the
     * underscore. Its value, 2131364712, is one below search_badge.
     */
    public static final int searchActionMode_customFrameLayout;
    public static final int search_badge = 2131364713;
    public static final int search_bar = 2131364714;
    public static final int search_button;
    public static final int search_close_btn = 2131364721;
    public static final int search_container;
    public static final int search_edit_frame = 2131364726;
    public static final int search_go_btn = 2131364728;
    public static final int search_mag_icon = 2131364734;
    /**
     * search_mask and search_mask_vs are adjacent blank finals (2131364735 and 2131364736). The
     * _vs suffix also appears on action_context_bar_vs, content_mask_vs, extra_custom_layout_vs
     * and split_action_bar_vs, and each of these is a separate field with its own number.
     */
    public static final int search_mask;
    public static final int search_mask_vs;
    public static final int search_mode_stub;
    public static final int search_panel = 2131364738;
    public static final int search_plate = 2131364739;
    public static final int search_popup_container = 2131364740;
    public static final int search_src_text = 2131364742;
    public static final int search_text_cancel;
    public static final int search_voice_btn = 2131364747;
    public static final int seekbar_background_semicircle = 2131364762;
    public static final int segmentTab = 2131364768;
    public static final int select = 2131364778;
    public static final int select_dialog_listview = 2131364779;
    public static final int separate_item_menu = 2131364788;
    public static final int sequential = 2131364789;
    public static final int set_action_button_icon = 2131364794;
    public static final int set_action_button_visibility = 2131364795;
    public static final int shadow = 2131364847;
    public static final int sharedValueSet = 2131364852;
    public static final int sharedValueUnset = 2131364853;
    public static final int shortcut;
    public static final int show_split_action_bar = 2131364859;
    public static final int sin = 2131364860;
    public static final int sinIn = 2131364861;
    public static final int sinInOut = 2131364862;
    public static final int sinOut = 2131364863;
    public static final int skipped = 2131364876;
    public static final int slidingButton;
    public static final int sliding_drawer_handle;
    public static final int small = 2131364901;
    public static final int south = 2131364938;
    public static final int spacer = 2131364945;
    public static final int spacious = 2131364946;
    public static final int special_effects_controller_view_tag = 2131364948;
    public static final int spinner = 2131364959;
    public static final int spinnerDescription = 2131364960;
    public static final int spinnerPanel = 2131364961;
    public static final int spinner_dropdown_container;
    public static final int spline = 2131364968;
    /**
     * split_action_bar and split_action_bar_vs are blank finals (2131364970 and 2131364971). The
     * literal split_anim_content_mask (2131364972) is a different field from
     * content_mask_splitanim (2131362527).
     */
    public static final int split_action_bar;
    public static final int split_action_bar_vs;
    public static final int split_anim_content_mask = 2131364972;
    /**
     * split_item1_container to split_item3_text alternate between container and text, from
     * 2131364973 to 2131364978. Within this group each text id is its container's id plus one, but
     * nothing in the class enforces that pattern.
     */
    public static final int split_item1_container = 2131364973;
    public static final int split_item1_text = 2131364974;
    public static final int split_item2_container = 2131364975;
    public static final int split_item2_text = 2131364976;
    public static final int split_item3_container = 2131364977;
    public static final int split_item3_text = 2131364978;
    public static final int spread = 2131364980;
    public static final int spread_inside = 2131364981;
    public static final int spring = 2131364982;
    public static final int spring_phy = 2131364983;
    public static final int square = 2131364984;
    public static final int src_atop = 2131364985;
    public static final int src_in = 2131364986;
    public static final int src_over = 2131364987;
    public static final int standard = 2131364996;
    public static final int start = 2131364997;
    public static final int startHorizontal = 2131364998;
    public static final int startVertical = 2131365001;
    public static final int start_text = 2131365002;
    public static final int state_image = 2131365007;
    public static final int staticLayout = 2131365009;
    public static final int staticPostLayout = 2131365010;
    public static final int stop = 2131365042;
    public static final int stroke = 2131365048;
    public static final int submenuarrow = 2131365056;
    public static final int submit_area = 2131365057;
    public static final int suspension = 2131365068;
    public static final int tabMode = 2131365108;
    /**
     * The tag_ names are mixed. Most are literals starting at 2131365128, but tag_popup_menu_item
     * (2131365140) and the three fields from tag_secondary_popup_menu_item_head to
     * tag_spinner_dropdown_view_double_line (2131365145 to 2131365147) are blank finals.
     */
    public static final int tag_accessibility_actions = 2131365128;
    public static final int tag_accessibility_clickable_spans = 2131365129;
    public static final int tag_accessibility_heading = 2131365130;
    public static final int tag_accessibility_pane_title = 2131365131;
    public static final int tag_alphabet_indexer_item = 2131365132;
    public static final int tag_on_apply_window_listener = 2131365137;
    public static final int tag_on_receive_content_listener = 2131365138;
    public static final int tag_on_receive_content_mime_types = 2131365139;
    public static final int tag_popup_menu_item;
    public static final int tag_screen_reader_focusable = 2131365144;
    public static final int tag_secondary_popup_menu_item_head;
    public static final int tag_spinner_dropdown_view;
    public static final int tag_spinner_dropdown_view_double_line;
    public static final int tag_state_description = 2131365148;
    public static final int tag_transition_group = 2131365150;
    public static final int tag_unhandled_key_event_manager = 2131365151;
    public static final int tag_unhandled_key_listeners = 2131365152;
    public static final int tag_window_insets_animation_callback = 2131365154;
    public static final int temporary = 2131365155;
    public static final int text = 2131365157;
    public static final int text2 = 2131365158;
    /**
     * textAlign is a blank final at 2131365159. It sits between the literals text2 (2131365158)
     * and textSpacerNoButtons (2131365164).
     */
    public static final int textAlign;
    public static final int textSpacerNoButtons = 2131365164;
    public static final int textSpacerNoTitle = 2131365165;
    public static final int text_group = 2131365182;
    public static final int text_progress_bar = 2131365186;
    public static final int text_progress_bar_dim_view = 2131365187;
    public static final int threeLines = 2131365200;
    public static final int time = 2131365202;
    /**
     * timePicker (2131365208) and time_picker (2131365218) are both blank finals with different
     * values. timePickerLayout and timeView between them are literals.
     */
    public static final int timePicker;
    public static final int timePickerLayout = 2131365209;
    public static final int timeView = 2131365210;
    public static final int time_container;
    public static final int time_picker;
    /**
     * title (2131365231) and titleDividerNoCustom (2131365238) are blank finals. title_layout and
     * title_template after them are literals.
     */
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_layout = 2131365251;
    public static final int title_template = 2131365254;
    public static final int together = 2131365262;
    public static final int top = 2131365299;
    public static final int topPanel;
    public static final int top_line = 2131365303;
    public static final int top_navigator_switch_img = 2131365305;
    public static final int top_view = 2131365310;
    public static final int tracking_progress = 2131365313;
    public static final int tracking_progress_label = 2131365314;
    public static final int tracking_progress_up = 2131365315;
    public static final int tracking_progress_up_container = 2131365316;
    public static final int tracking_progress_up_label = 2131365317;
    public static final int transition_current_scene = 2131365322;
    public static final int transition_layout_save = 2131365323;
    public static final int transition_position = 2131365324;
    public static final int transition_scene_layoutid_cache = 2131365325;
    public static final int transition_transform = 2131365326;
    public static final int transparentDark = 2131365327;
    public static final int transparentLight = 2131365328;
    public static final int triangle = 2131365329;
    /**
     * unchecked is 2131365698 and checked is 2131362423. The two are independent constants, not a
     * value and its opposite.
     */
    public static final int unchecked = 2131365698;
    public static final int uniform = 2131365700;
    /**
     * up is a blank final at 2131365703, assigned in the static block. The literal upgrade_dialog_
     * fields that follow run from 2131365709 to 2131365713.
     */
    public static final int up;
    public static final int upgrade_dialog_comment = 2131365709;
    public static final int upgrade_dialog_label_image = 2131365710;
    public static final int upgrade_dialog_label_summary = 2131365711;
    public static final int upgrade_dialog_label_title = 2131365712;
    public static final int upgrade_dialog_message = 2131365713;
    public static final int vertical_only = 2131365758;
    /**
     * view_auxiliary has no digit, yet it is the first of five consecutive values, 2131365784 to
     * 2131365788. view_auxiliary2 is its value plus one.
     */
    public static final int view_auxiliary = 2131365784;
    public static final int view_auxiliary2 = 2131365785;
    public static final int view_auxiliary3 = 2131365786;
    public static final int view_auxiliary4 = 2131365787;
    public static final int view_auxiliary5 = 2131365788;
    /**
     * view_pager is the last blank final declared, at 2131365795, and the static block assigns it
     * last.
     */
    public static final int view_pager;
    public static final int view_transition = 2131365797;
    public static final int view_tree_lifecycle_owner = 2131365798;
    public static final int view_tree_saved_state_registry_owner = 2131365800;
    public static final int view_tree_view_model_store_owner = 2131365801;
    public static final int visible = 2131365803;
    public static final int visible_removing_fragment_view_tag = 2131365804;
    public static final int west = 2131365831;
    public static final int wide = 2131365833;
    public static final int wrap = 2131365843;
    public static final int wrap_content = 2131365844;
    public static final int wrap_content_constrained = 2131365845;
    public static final int x_left = 2131365851;
    public static final int x_right = 2131365852;
    /**
     * year holds the last value in the listing, 2131365854, which is 4044 above NO_DEBUG. It sits
     * 16117793 below Integer.MAX_VALUE, so adding a large offset to one of these ids can overflow
     * into a negative int.
     */
    public static final int year = 2131365854;

    static {
        // The block runs once, when the class is first initialized, for example on the first read
        // of a blank-final field. Reads of literal-initialized fields compiled into other classes
        // do not trigger it. The JVM runs it under the class-initialization lock, so other threads
        // see the assigned values. It assigns every blank final declared above, in declaration
        // order; removing or repeating an assignment is a compile error, because each blank final
        // must be definitely assigned exactly once.
        actionSheetScrollView = 2131361878;
        actionSheetSpringBack = 2131361879;
        // action_bar gets 2131361882 here. Until initialization finishes, code running inside this
        // block would see 0 for fields not yet assigned, but nothing in the block reads them.
        action_bar = 2131361882;
        action_bar_collapse_container = 2131361885;
        action_bar_collapse_tab_container = 2131361886;
        action_bar_container = 2131361887;
        action_bar_expand_container = 2131361888;
        action_bar_medium_container = 2131361889;
        action_bar_movable_container = 2131361890;
        action_bar_movable_tab_container = 2131361891;
        action_bar_overlay_bg = 2131361892;
        action_bar_overlay_floating_root = 2131361893;
        action_bar_overlay_layout = 2131361894;
        action_bar_subtitle = 2131361899;
        action_bar_subtitle_expand = 2131361900;
        action_bar_subtitle_medium = 2131361901;
        action_bar_title = 2131361902;
        action_bar_title_expand = 2131361903;
        action_bar_title_medium = 2131361904;
        action_context_bar = 2131361906;
        action_context_bar_expand_title = 2131361907;
        action_context_bar_title_medium = 2131361908;
        action_context_bar_vs = 2131361909;
        action_menu_item_child_icon = 2131361913;
        action_menu_item_child_text = 2131361914;
        action_menu_presenter = 2131361915;
        action_sheet_arrow_view = 2131361919;
        action_sheet_cancel_button = 2131361920;
        action_sheet_content = 2131361921;
        action_sheet_content_container = 2131361922;
        action_sheet_content_panel = 2131361923;
        action_sheet_dim_bg = 2131361924;
        action_sheet_list_view = 2131361925;
        action_sheet_message = 2131361926;
        action_sheet_root_view = 2131361927;
        // alertContentWrapper and alertTitle get 2131361993 and 2131361994. The literal aligned
        // follows at 2131361996.
        alertContentWrapper = 2131361993;
        alertTitle = 2131361994;
        arrow = 2131362046;
        back_icon_end = 2131362091;
        back_icon_start = 2131362092;
        buttonGroup = 2131362246;
        buttonPanel = 2131362247;
        calendar_container = 2131362262;
        calendar_date_picker = 2131362263;
        check_mark = 2131362413;
        checkbox_stub = 2131362422;
        comment = 2131362485;
        contentPanel = 2131362524;
        contentView = 2131362525;
        content_mask = 2131362526;
        content_mask_vs = 2131362528;
        customPanel = 2131362571;
        datePicker = 2131362583;
        datePickerLunar = 2131362585;
        dateTimePicker = 2131362588;
        date_picker = 2131362591;
        date_picker_container = 2131362593;
        dialog_dim_bg = 2131362707;
        dialog_root_view = 2131362709;
        expanded_menu = 2131362919;
        // These five floating_ assignments give consecutive values in the same order as their
        // declarations.
        floating_animator_detach_listener_tag = 2131363002;
        floating_animator_tag = 2131363003;
        floating_applied_state_tag = 2131363004;
        floating_fallback_outer_shadow_detach_listener_tag = 2131363005;
        floating_fallback_outer_shadow_tag = 2131363006;
        header_calendar = 2131363078;
        header_date = 2131363080;
        header_root = 2131363082;
        header_time = 2131363083;
        header_title = 2131363084;
        header_value = 2131363085;
        home = 2131363110;
        icon = 2131363128;
        lunarModePanel = 2131363660;
        lunar_switch_container = 2131363666;
        mask = 2131363684;
        message = 2131363720;
        miuix_action_end_menu_group = 2131363791;
        miuix_action_end_menu_presenter = 2131363792;
        miuix_action_end_menu_search = 2131363793;
        // This is the only blank final in the miuix_animation_tag_ run. Its value, 2131363805,
        // sits between the literals for view_hover_corners (2131363804) and view_touch_corners
        // (2131363806).
        miuix_animation_tag_view_self_blur = 2131363805;
        miuix_appcompat_badge_view = 2131363813;
        miuix_appcompat_floating_window_index = 2131363815;
        miuix_appcompat_navigator_switch_presenter = 2131363817;
        miuix_hyper_split_parent_item = 2131363824;
        miuix_popupwidget_popup_anim_container = 2131363825;
        miuix_split_action_menu_group = 2131363828;
        more = 2131363857;
        number_picker = 2131364293;
        pairingCheckboxContainer = 2131364338;
        pairingClosable = 2131364339;
        pairingDialogFeedback = 2131364342;
        pairingScrollView = 2131364347;
        picker_container = 2131364415;
        progress_circular = 2131364521;
        progress_percent = 2131364524;
        searchActionMode_customFrameLayout = 2131364712;
        search_button = 2131364720;
        search_container = 2131364722;
        search_mask = 2131364735;
        search_mask_vs = 2131364736;
        search_mode_stub = 2131364737;
        search_text_cancel = 2131364746;
        shortcut = 2131364854;
        slidingButton = 2131364894;
        sliding_drawer_handle = 2131364896;
        spinner_dropdown_container = 2131364962;
        split_action_bar = 2131364970;
        split_action_bar_vs = 2131364971;
        // The four tag_ assignments here are why those fields cannot appear as switch cases,
        // unlike tag_screen_reader_focusable (2131365144), which keeps a literal.
        tag_popup_menu_item = 2131365140;
        tag_secondary_popup_menu_item_head = 2131365145;
        tag_spinner_dropdown_view = 2131365146;
        tag_spinner_dropdown_view_double_line = 2131365147;
        textAlign = 2131365159;
        timePicker = 2131365208;
        time_container = 2131365214;
        time_picker = 2131365218;
        title = 2131365231;
        titleDividerNoCustom = 2131365238;
        topPanel = 2131365300;
        up = 2131365703;
        // view_pager is the last assignment. Each line sets a different field, and none reads
        // another, so the order of these lines does not change the values seen afterwards.
        view_pager = 2131365795;
    }
}
