/*
 * Main-menu entry that, when shown, opens the device-provisioning scan route through the router
 * and records an add-soundbox count event. The entry is selectable, and its sort order and icon
 * come from fixed integer values.
 */
package app.detail;

import app.router.uri.RouterUriKt;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import menu.BaseMainMenu;

public class AddSoundboxItem extends BaseMainMenu {

    public AddSoundboxItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233669;
    }

    @Override
    public int getIconRes() {
        return 2131955271;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void show(Context context) {
        String uri = "mico://provisioning/scan_device";
        RouterUriKt.openUriInContext(context, uri);
        StatManger.INSTANCE.recordCountEvent(StatKey.ADD_SOUNDBOX);
    }
}
