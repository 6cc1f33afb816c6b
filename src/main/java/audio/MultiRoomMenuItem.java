package audio;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.MultiRoomDescActivity;

import menu.BaseMainMenu;

/**
 * Playing on several speakers at once: offered while two speakers are online, it opens the page
 * that tells how.
 */
public class MultiRoomMenuItem extends BaseMainMenu {
    public MultiRoomMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return R.drawable.main_menu_multi_room;
    }

    @Override
    public int getIconRes() {
        return R.string.multi_room_entry;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.isMultiRoomEnabled();
    }

    @Override
    public void show(Context ctx) {
        ctx.startActivity(new Intent(ctx, MultiRoomDescActivity.class));
    }
}
