package theme;

import com.xiaomi.mico.R;

/**
 * Theme colour resource ids of the screen settings. Each field gives R's id of the same name.
 */
public abstract class ThemeColorRes {
    public static final int color_text_group_title = R.color.color_text_group_title;
}
