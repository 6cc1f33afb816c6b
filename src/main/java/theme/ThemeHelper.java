package theme;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

/**
 * The app's custom (premium dark) theme: on while the current speaker has that theme, and the
 * colour resources the pages paint with when it is on (the dark pages use them always).
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static boolean isCustomTheme() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        return mico != null && mico.hasPremiumDarkThemeFeature();
    }

    public static int backgroundColorRes() {
        return R.color.theme_custom_background;
    }

    public static int cardBackgroundColor() {
        return R.color.theme_custom_card_background;
    }

    public static int primaryTextColorRes() {
        return R.color.theme_custom_text_primary;
    }

    public static int secondaryTextColorRes() {
        return R.color.theme_custom_text_secondary;
    }

    public static int offlineTextColor() {
        return R.color.theme_custom_text_offline;
    }

    public static int titleColorRes() {
        return R.color.theme_custom_text_primary;
    }

    public static int dividerColor() {
        return R.color.theme_custom_divider;
    }

    public static int buttonColorRes() {
        return R.color.theme_custom_button;
    }

    public static int buttonTextColorRes() {
        return R.color.theme_custom_button_text;
    }
}
