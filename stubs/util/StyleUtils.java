/*
 * Stand-in for the maker's UI library (miuix) theme attribute resolver, which no served package
 * provides: reads an attribute's value from the context's theme.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** The theme's integer value of the attribute, or defaultValue when the theme has none. */
    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    /** The theme's boolean value of the attribute, or defaultValue when the theme has none. */
    public static boolean getBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
