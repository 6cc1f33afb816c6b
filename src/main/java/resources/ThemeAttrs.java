package resources;

import com.xiaomi.mico.R;

/**
 * Theme attribute ids that the shadows read. Each field gives R's id of the same name.
 */
public abstract class ThemeAttrs {
    public static final int isLightTheme = R.attr.isLightTheme;
}
