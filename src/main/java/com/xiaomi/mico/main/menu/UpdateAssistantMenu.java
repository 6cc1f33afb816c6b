/*
 * Menu entry, hidden for TV devices, that launches the update assistant screen.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;

import menu.BaseMainMenu;

public class UpdateAssistantMenu extends BaseMainMenu {

    public UpdateAssistantMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233707;
    }

    @Override
    public int getIconRes() {
        return 2131955263;
    }

    @Override
    public boolean isSelectable() {
        return !mico.isTv();
    }

    @Override
    public void show(Context context) {
        // Only the context is passed, so no device id reaches the screen from this entry.
        UpdateAssistantActivity.launchWithForce(context, false);
    }
}
