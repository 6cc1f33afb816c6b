/*
 * A fixed menu entry that is always enabled and returns literal icon and title resource IDs. On
 * launch it starts CollectionActivity for "music" with tracking extras, and BaseMainMenu.clone
 * falls back to a new instance of it.
 */
package com.xiaomi.mico.main.menuv4.base;

import android.content.Context;

import com.xiaomi.mico.common.ConfigConstants;
import com.xiaomi.mico.music.favourite.CollectionActivity;

import java.util.HashMap;

// 默认菜单：打开音乐收藏页
public class SkillDefaultMenu extends BaseMainMenu {

    @Override
    public int getIconRes() {
        return 2131231702;
    }

    @Override
    public int getTitleRes() {
        return 2131953950;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void launch(Context context) {
        // Double-brace initialisation builds an anonymous HashMap subclass that captures context.
        // The title text goes under page_start_flag, with the Function category track key beside
        // it.
        HashMap<String,String> map=  new HashMap<String,String>(){
            {
                put("page_start_flag",context.getString(getTitleRes()));
                put("page_start_flag_track_key", ConfigConstants.PageStartCategory.Function.getTrackKey());
            }
        };
        context.startActivity(CollectionActivity.Companion.createIntent(context, "music", map));
    }
}
