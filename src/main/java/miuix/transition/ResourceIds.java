/*
 * Defines a flat table of int identifiers as public static final fields, so other classes can
 * refer to them by name. Read in the order listed, the values all begin 0x7f0a and strictly
 * increase, so no two fields share a value. Every field except one is a compile-time constant that
 * javac copies into each class that reads it, so a changed value reaches those classes only when
 * they are recompiled. The one exception is assigned in the static initializer at the end and is
 * read at run time.
 */
package miuix.transition;

/**
 * Abstract and holding only static fields, so it acts as a holder of names and cannot be
 * instantiated directly; the fields are listed in ASCII order of their names.
 */
public abstract class ResourceIds {
    /**
     * The first 36 fields, from here through accessibility_custom_action_9, take consecutive
     * values 0x7f0a002b to 0x7f0a004e with no gaps.
     */
    public static final int accelerate = 0x7f0a002b;
    public static final int accelerate_decelerate = 0x7f0a002c;
    public static final int accelerate_interpolator = 0x7f0a002d;
    public static final int accessibility_action_clickable_span = 0x7f0a002e;
    /**
     * The 32 action fields, numbered 0 to 31, sort as text rather than as numbers: 0, 1, 10 to 19,
     * 2, 20 to 29, 3, 30, 31, then 4 to 9. So accessibility_custom_action_10 is 0x7f0a0031 while
     * accessibility_custom_action_2 is 0x7f0a003b.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a002f;
    public static final int accessibility_custom_action_1 = 0x7f0a0030;
    public static final int accessibility_custom_action_10 = 0x7f0a0031;
    public static final int accessibility_custom_action_11 = 0x7f0a0032;
    public static final int accessibility_custom_action_12 = 0x7f0a0033;
    public static final int accessibility_custom_action_13 = 0x7f0a0034;
    public static final int accessibility_custom_action_14 = 0x7f0a0035;
    public static final int accessibility_custom_action_15 = 0x7f0a0036;
    public static final int accessibility_custom_action_16 = 0x7f0a0037;
    public static final int accessibility_custom_action_17 = 0x7f0a0038;
    public static final int accessibility_custom_action_18 = 0x7f0a0039;
    public static final int accessibility_custom_action_19 = 0x7f0a003a;
    public static final int accessibility_custom_action_2 = 0x7f0a003b;
    public static final int accessibility_custom_action_20 = 0x7f0a003c;
    public static final int accessibility_custom_action_21 = 0x7f0a003d;
    public static final int accessibility_custom_action_22 = 0x7f0a003e;
    public static final int accessibility_custom_action_23 = 0x7f0a003f;
    public static final int accessibility_custom_action_24 = 0x7f0a0040;
    public static final int accessibility_custom_action_25 = 0x7f0a0041;
    public static final int accessibility_custom_action_26 = 0x7f0a0042;
    public static final int accessibility_custom_action_27 = 0x7f0a0043;
    public static final int accessibility_custom_action_28 = 0x7f0a0044;
    public static final int accessibility_custom_action_29 = 0x7f0a0045;
    public static final int accessibility_custom_action_3 = 0x7f0a0046;
    public static final int accessibility_custom_action_30 = 0x7f0a0047;
    public static final int accessibility_custom_action_31 = 0x7f0a0048;
    public static final int accessibility_custom_action_4 = 0x7f0a0049;
    public static final int accessibility_custom_action_5 = 0x7f0a004a;
    public static final int accessibility_custom_action_6 = 0x7f0a004b;
    public static final int accessibility_custom_action_7 = 0x7f0a004c;
    public static final int accessibility_custom_action_8 = 0x7f0a004d;
    public static final int accessibility_custom_action_9 = 0x7f0a004e;
    /**
     * Gaps start here: action_container jumps from 0x7f0a004e to 0x7f0a0071, and later neighbours
     * are often far apart, so a value cannot be worked out from a field's position.
     */
    public static final int action_container = 0x7f0a0071;
    public static final int action_divider = 0x7f0a0076;
    public static final int action_image = 0x7f0a0077;
    public static final int action_text = 0x7f0a0088;
    public static final int actions = 0x7f0a0089;
    public static final int async = 0x7f0a0102;
    public static final int blocking = 0x7f0a014b;
    public static final int both = 0x7f0a014f;
    public static final int bounce = 0x7f0a015b;
    public static final int bounceEaseIn = 0x7f0a015d;
    public static final int bounceEaseInOut = 0x7f0a015e;
    public static final int bounceEaseOut = 0x7f0a015f;
    public static final int chronometer = 0x7f0a027d;
    public static final int cubicIn = 0x7f0a0304;
    public static final int cubicInOut = 0x7f0a0305;
    public static final int cubicOut = 0x7f0a0306;
    public static final int decelerate = 0x7f0a0330;
    public static final int dialog_button = 0x7f0a0392;
    public static final int duration = 0x7f0a03da;
    public static final int expoIn = 0x7f0a0469;
    public static final int expoInOut = 0x7f0a046a;
    public static final int expoOut = 0x7f0a046b;
    public static final int fade_in = 0x7f0a0470;
    public static final int fade_in_out = 0x7f0a0471;
    public static final int fade_out = 0x7f0a0472;
    public static final int folme_tag_animator = 0x7f0a04c2;
    public static final int forever = 0x7f0a04c4;
    public static final int fragment_container_view_tag = 0x7f0a04c9;
    public static final int friction = 0x7f0a04cd;
    public static final int ghost_view = 0x7f0a04d7;
    public static final int ghost_view_holder = 0x7f0a04d8;
    public static final int icon = 0x7f0a0538;
    public static final int icon_group = 0x7f0a053f;
    public static final int info = 0x7f0a0578;
    public static final int italic = 0x7f0a0593;
    public static final int landscape = 0x7f0a0675;
    /**
     * Digits sort before letters, so line1 and line3 come before linear; line1 and line3 hold the
     * adjacent values 0x7f0a06df and 0x7f0a06e0.
     */
    public static final int line1 = 0x7f0a06df;
    public static final int line3 = 0x7f0a06e0;
    public static final int linear = 0x7f0a06e3;
    /**
     * The miuix_animation_tag_ block of 19 fields runs without gaps from 0x7f0a07d2 to 0x7f0a07e4;
     * view_self_blur fills the 0x7f0a07dd slot from the static initializer.
     */
    public static final int miuix_animation_tag_flip_rotation_y = 0x7f0a07d2;
    public static final int miuix_animation_tag_foreground_color = 0x7f0a07d3;
    public static final int miuix_animation_tag_hover_set_translation_x = 0x7f0a07d4;
    public static final int miuix_animation_tag_init_layout = 0x7f0a07d5;
    public static final int miuix_animation_tag_is_dragging = 0x7f0a07d6;
    public static final int miuix_animation_tag_is_flip = 0x7f0a07d7;
    public static final int miuix_animation_tag_listview_pos = 0x7f0a07d8;
    public static final int miuix_animation_tag_set_height = 0x7f0a07d9;
    public static final int miuix_animation_tag_set_width = 0x7f0a07da;
    public static final int miuix_animation_tag_touch_listener = 0x7f0a07db;
    public static final int miuix_animation_tag_view_hover_corners = 0x7f0a07dc;
    /**
     * A blank final, so it is not a constant expression: javac does not inline it into readers,
     * and a switch over these ids can use any other field as a case label but not this one.
     */
    public static final int miuix_animation_tag_view_self_blur;
    public static final int miuix_animation_tag_view_touch_corners = 0x7f0a07de;
    public static final int miuix_animation_tag_view_touch_padding_rect = 0x7f0a07df;
    public static final int miuix_animation_tag_view_touch_rect = 0x7f0a07e0;
    public static final int miuix_animation_tag_view_touch_rect_gravity = 0x7f0a07e1;
    public static final int miuix_animation_tag_view_touch_rect_location_mode = 0x7f0a07e2;
    public static final int miuix_animation_tag_view_touch_rect_offset_x = 0x7f0a07e3;
    public static final int miuix_animation_tag_view_touch_rect_offset_y = 0x7f0a07e4;
    /**
     * After the animation tags in both name and value, with a gap of eleven from 0x7f0a07e4 to
     * 0x7f0a07ef.
     */
    public static final int miuix_ghost_view_tag = 0x7f0a07ef;
    public static final int normal = 0x7f0a09ae;
    public static final int notification_background = 0x7f0a09b4;
    public static final int notification_main_column = 0x7f0a09b5;
    public static final int notification_main_column_container = 0x7f0a09b6;
    public static final int parent_matrix = 0x7f0a0a03;
    public static final int portrait = 0x7f0a0a7f;
    /**
     * The In, InOut and Out triples (bounceEase, cubic, expo, quad, quart, quint, sin) each take
     * three consecutive values, such as quadIn to quadOut at 0x7f0a0ac8 to 0x7f0a0aca, while
     * separate families are spaced apart.
     */
    public static final int quadIn = 0x7f0a0ac8;
    public static final int quadInOut = 0x7f0a0ac9;
    public static final int quadOut = 0x7f0a0aca;
    public static final int quartIn = 0x7f0a0acd;
    public static final int quartInOut = 0x7f0a0ace;
    public static final int quartOut = 0x7f0a0acf;
    public static final int quintIn = 0x7f0a0ad3;
    public static final int quintInOut = 0x7f0a0ad4;
    public static final int quintOut = 0x7f0a0ad5;
    public static final int rebound = 0x7f0a0ae5;
    public static final int right_icon = 0x7f0a0b18;
    public static final int right_side = 0x7f0a0b1a;
    public static final int save_non_transition_alpha = 0x7f0a0b4d;
    public static final int save_overlay_view = 0x7f0a0b4e;
    public static final int sequential = 0x7f0a0bb5;
    public static final int sinIn = 0x7f0a0bfd;
    public static final int sinInOut = 0x7f0a0bfe;
    public static final int sinOut = 0x7f0a0bff;
    public static final int special_effects_controller_view_tag = 0x7f0a0c54;
    public static final int spring = 0x7f0a0c76;
    public static final int spring_phy = 0x7f0a0c77;
    public static final int stop = 0x7f0a0cb2;
    /**
     * The tag_ group, from 0x7f0a0d08 to 0x7f0a0d22, is not contiguous; for example, the values
     * skip from 0x7f0a0d0b to 0x7f0a0d11.
     */
    public static final int tag_accessibility_actions = 0x7f0a0d08;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0d09;
    public static final int tag_accessibility_heading = 0x7f0a0d0a;
    public static final int tag_accessibility_pane_title = 0x7f0a0d0b;
    public static final int tag_on_apply_window_listener = 0x7f0a0d11;
    public static final int tag_on_receive_content_listener = 0x7f0a0d12;
    public static final int tag_on_receive_content_mime_types = 0x7f0a0d13;
    public static final int tag_screen_reader_focusable = 0x7f0a0d18;
    public static final int tag_state_description = 0x7f0a0d1c;
    public static final int tag_transition_group = 0x7f0a0d1e;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0d1f;
    public static final int tag_unhandled_key_listeners = 0x7f0a0d20;
    public static final int tag_window_insets_animation_callback = 0x7f0a0d22;
    public static final int text = 0x7f0a0d25;
    public static final int text2 = 0x7f0a0d26;
    public static final int time = 0x7f0a0d52;
    public static final int title = 0x7f0a0d6f;
    public static final int together = 0x7f0a0d8e;
    /**
     * The five transition_ fields hold consecutive values, 0x7f0a0dca to 0x7f0a0dce.
     */
    public static final int transition_current_scene = 0x7f0a0dca;
    public static final int transition_layout_save = 0x7f0a0dcb;
    public static final int transition_position = 0x7f0a0dcc;
    public static final int transition_scene_layoutid_cache = 0x7f0a0dcd;
    public static final int transition_transform = 0x7f0a0dce;
    public static final int view_tree_lifecycle_owner = 0x7f0a0fa6;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a0fa8;
    public static final int view_tree_view_model_store_owner = 0x7f0a0fa9;
    /**
     * This is the last and highest value in the table, 0x7f0a0fac; to keep the ascending order, a
     * name that sorts after this one takes a larger value.
     */
    public static final int visible_removing_fragment_view_tag = 0x7f0a0fac;

    static {
        // Runs once when the class is initialized, before another class can read the field;
        // 0x7f0a07dd fits between its neighbours 0x7f0a07dc and 0x7f0a07de.
        miuix_animation_tag_view_self_blur = 0x7f0a07dd;
    }
}
