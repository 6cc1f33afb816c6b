/*
 * Reads the menuBlurOptions theme attribute as an integer bit mask; a null context or an
 * unresolved attribute gives 0, meaning no options are set.
 */
package floating;

import android.content.Context;

import miuix.preference.AttrIds;

import util.StyleUtils;

public abstract class MenuBlurUtils {
    public static int getMenuBlurOptions(Context context) {
        return context == null ? 0 : StyleUtils.resolveInt(context, AttrIds.menuBlurOptions, 0);
    }

    /**
     * True when any bit of option is set in the mask, e.g. option 6 with mask 4 is true; option 0
     * is always false.
     */
    public static boolean hasMenuBlurOption(Context context, int option) {
        int menuBlurOptions = getMenuBlurOptions(context);
        return (option & menuBlurOptions) != 0;
    }
}
