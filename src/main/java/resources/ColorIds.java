package resources;

import com.xiaomi.mico.R;

/**
 * Colour resource ids of the feedback form and the floating panels. Each field gives R's id of the same name.
 */
public abstract class ColorIds {
    public static final int color_text_hint = R.color.color_text_hint;
    public static final int miuix_appcompat_floating_effect_bg_color_dark = R.color.miuix_appcompat_floating_effect_bg_color_dark;
    public static final int miuix_appcompat_floating_effect_bg_color_light = R.color.miuix_appcompat_floating_effect_bg_color_light;
}
