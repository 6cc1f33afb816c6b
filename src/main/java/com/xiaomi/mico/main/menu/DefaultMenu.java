/*
 * Always-available menu entry that opens the music collection screen. It passes two tracking
 * values that record where the page was opened from.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.ConfigConstants;
import com.xiaomi.mico.music.favourite.CollectionActivity;

import menu.BaseMainMenu;

import java.util.HashMap;

public class DefaultMenu extends BaseMainMenu {


    public DefaultMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131231702;
    }

    @Override
    public int getIconRes() {
        return 2131953950;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void show(Context ctx) {
        // The anonymous HashMap subclass fills the query in its initializer and captures ctx and
        // this entry. The first value is the entry's own label text, and the second is the track
        // key of the Function page-start category.
        HashMap<String, String> queryMap = new HashMap<String, String>() {
            {
                put("page_start_flag", ctx.getString(getIconRes()));
                put("page_start_flag_track_key", ConfigConstants.PageStartCategory.Function.getTrackKey());
            }
        };
        // The "music" argument and the query map together select and tag the collection page that
        // opens.
        Intent intent = CollectionActivity.Companion.createIntent(ctx, "music", queryMap);
        ctx.startActivity(intent);
    }
}
