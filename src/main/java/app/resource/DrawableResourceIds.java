package app.resource;

import com.xiaomi.mico.R;

/**
 * Drawable resource ids of the screen saver styles. Each field gives R's id of the same name.
 */
public abstract class DrawableResourceIds {
    public static final int ic_screen_saver_clock = R.drawable.ic_screen_saver_clock;
    public static final int ic_screen_saver_default = R.drawable.ic_screen_saver_default;
    public static final int ic_screen_saver_emoji = R.drawable.ic_screen_saver_emoji;
}
