package R8;

import com.xiaomi.mico.R;

/**
 * Drawable resource ids of the Wi-Fi signal levels. Each field gives R's id of the same name.
 */
public abstract class DrawableIds {
    public static final int icon_wifi_grey0 = R.drawable.icon_wifi_grey0;
    public static final int icon_wifi_grey1 = R.drawable.icon_wifi_grey1;
    public static final int icon_wifi_grey2 = R.drawable.icon_wifi_grey2;
}
