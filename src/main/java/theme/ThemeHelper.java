/*
 * Every colour method asks isCustomTheme again on each call, so its result follows whichever
 * speaker MicoManager holds right now, and there is no cached answer to clear when the speaker
 * changes. Each method returns a colour resource id, not a colour value, which the caller resolves
 * with a context.
 */
package theme;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

/**
 * The app's custom (premium dark) theme: on while the current speaker has that theme. The colour
 * resources the pages paint with are the theme's while it is on, else the app's light colours.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static boolean isCustomTheme() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        // False when there is no current speaker, so the light colours are used then.
        return mico != null && mico.hasPremiumDarkThemeFeature();
    }

    public static int backgroundColorRes() {
        return isCustomTheme() ? R.color.theme_custom_background : R.color.color_bg_canvas;
    }

    public static int cardBackgroundColor() {
        return isCustomTheme() ? R.color.theme_custom_card_background : R.color.color_bg_card;
    }

    public static int primaryTextColorRes() {
        return isCustomTheme() ? R.color.theme_custom_text_primary : R.color.color_text_primary;
    }

    public static int secondaryTextColorRes() {
        return isCustomTheme() ? R.color.theme_custom_text_secondary : R.color.color_text_secondary;
    }

    public static int offlineTextColor() {
        // Outside the custom theme, offline text uses the tertiary text colour.
        return isCustomTheme() ? R.color.theme_custom_text_offline : R.color.color_text_tertiary;
    }

    public static int titleColorRes() {
        // Gives the same two resources as primaryTextColorRes, so titles and primary text share a
        // colour in both themes.
        return isCustomTheme() ? R.color.theme_custom_text_primary : R.color.color_text_primary;
    }

    public static int dividerColor() {
        return isCustomTheme() ? R.color.theme_custom_divider : R.color.color_divider;
    }

    public static int buttonColorRes() {
        // In the light theme, buttons use the subtle low background colour rather than a button
        // colour of their own.
        return isCustomTheme() ? R.color.theme_custom_button : R.color.color_bg_subtle_low;
    }

    public static int buttonTextColorRes() {
        return isCustomTheme() ? R.color.theme_custom_button_text : R.color.color_text_primary;
    }
}
