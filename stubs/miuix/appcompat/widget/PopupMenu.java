/*
 * Stand-in for the maker's UI library popup menu (miuix, not served): the platform's popup menu,
 * shown against its anchor in the given theme.
 */
package miuix.appcompat.widget;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor, int themeRes) {
        super(new ContextThemeWrapper(context, themeRes), anchor);
    }
}
