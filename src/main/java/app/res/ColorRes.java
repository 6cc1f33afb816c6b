/*
 * Gathers color resource identifiers as static int constants, named for text, button, dialog and
 * icon colors; all but one are initialized in their declarations and are compile-time constants.
 */
package app.res;

public abstract class ColorRes {

    public static final int text_primary = 2131102354;
    public static final int text_secondary = 2131102355;
    public static final int text_description = 2131102347;
    public static final int text_hint = 2131102351;
    public static final int text_error = 2131102348;
    public static final int primary = 2131102261;
    public static final int page_background = 2131102098;
    public static final int colorPrimary = 2131099766;
    public static final int divider_light = 2131099972;
    public static final int button_background_light = 2131099751;
    public static final int color_bg_dialog_rounded = 2131099841;
    public static final int button_disabled_bg = 2131099755;
    public static final int button_combination_pressed_bg = 2131099753;
    public static final int button_combination_text_disabled = 2131099754;
    public static final int btn_combination_next_text = 2131099748;
    public static final int icon_tint_gray = 2131100042;
    /**
     * The one blank final here: the static block sets it, so it is not a compile-time constant,
     * cannot be a switch case label and is read from this class at run time.
     */
    public static final int button_combination_disabled_bg;

    static {
        button_combination_disabled_bg = 2131099752;
    }

}
