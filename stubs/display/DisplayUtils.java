/*
 * Stand-in for the maker's UI library (miuix) screen class, which no served package provides: a
 * large screen is one whose smallest side is at least 600 dp (a tablet or an unfolded phone).
 */
package display;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
