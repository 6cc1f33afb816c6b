/*
 * Pairs a menu item id with an IconMenu view built from the given icon resource and text, so
 * MenuBuilder can attach a click handler to the view and report the id.
 */
package com.xiaomi.mico.common.editorbar;

import android.content.Context;
import android.view.View;

import com.xiaomi.mico.common.widget.IconMenu;

class ActionItem implements MenuBuilder.MenuItem2 {
    private int itemId;

    private IconMenu menuView;

    ActionItem(Context context, int id, int icon, String text) {
        this.itemId = id;
        this.menuView = new IconMenu(context);
        menuView.setIcon(icon);
        menuView.setText(text);
    }

    @Override
    public View getView() {
        return menuView;
    }

    @Override
    public int getId() {
        return itemId;
    }
}
