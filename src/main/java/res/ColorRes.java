package res;

import com.xiaomi.mico.R;

/**
 * Colour resource ids of the combination page and the floating action bar mask. Each field gives R's id of the same name.
 */
public abstract class ColorRes {
    public static final int miuix_appcompat_action_bar_floating_mask_color = R.color.miuix_appcompat_action_bar_floating_mask_color;
    public static final int purple_500 = R.color.purple_500;
}
