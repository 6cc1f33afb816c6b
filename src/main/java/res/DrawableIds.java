package res;

import com.xiaomi.mico.R;

/**
 * Drawable resource ids of the extension speaker list. Each field gives R's id of the same name.
 */
public abstract class DrawableIds {
    public static final int bg_extension_change_button = R.drawable.bg_extension_change_button;
}
