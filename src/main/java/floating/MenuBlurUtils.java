package floating;

import attributes.StyleUtils;

import android.content.Context;

import resources.AttrIds;

public abstract class MenuBlurUtils {
    /**
     * A null context reads as 0, so no option is set.
     */
    public static int getMenuBlurOptions(Context context) {
        return context == null ? 0 : StyleUtils.getIntAttr(context, AttrIds.menuBlurOptions, 0);
    }

    /**
     * True when any bit of option is set.
     */
    public static boolean hasMenuBlurOption(Context context, int option) {
        int menuBlurOptions = getMenuBlurOptions(context);
        return (option & menuBlurOptions) != 0;
    }
}
