package common;

import com.xiaomi.mico.R;

/**
 * Colour resource ids shared by the setup pages. Each field gives R's id of the same name.
 */
public abstract class CommonColors {
    public static final int color_0F000000 = R.color.color_0F000000;
    public static final int common_gray = R.color.common_gray;
}
