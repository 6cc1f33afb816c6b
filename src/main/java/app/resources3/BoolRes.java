/*
 * Named int constants in an abstract class. Four of them are blank finals assigned in the static
 * initializer; the rest are compile-time constants set where they are declared.
 */
package app.resources3;

public abstract class BoolRes {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    /**
     * This blank final is set to 2131034113 in the static block, filling the slot between
     * abc_action_bar_embed_tabs at 2131034112 and abc_config_actionMenuItemAllCaps at 2131034114.
     */
    public static final int abc_action_bar_expanded_action_views_exclusive;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent;
    public static final int abc_split_action_bar_is_narrow;
    public static final int action_bar_embed_tabs = 2131034117;
    public static final int action_bar_tight_title = 2131034118;
    public static final int check_widget_anim_enable = 2131034119;
    public static final int miuix_appcompat_floating_window_is_translucent = 2131034121;
    public static final int miuix_appcompat_window_floating = 2131034122;
    public static final int miuix_theme_use_light_theme_in_dark = 2131034123;
    public static final int miuix_theme_use_light_theme_in_light = 2131034124;
    public static final int spinner_popup_item_bg_enable_variablePadding = 2131034130;
    public static final int treat_as_land;

    static {
        abc_action_bar_expanded_action_views_exclusive = 2131034113;
        abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;
        abc_split_action_bar_is_narrow = 2131034116;
        treat_as_land = 2131034131;
    }
}
