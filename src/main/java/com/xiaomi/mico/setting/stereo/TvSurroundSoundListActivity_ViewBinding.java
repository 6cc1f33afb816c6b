/*
 * Binds the list activity's title bar, recycler view, title text and add button to views under the
 * given root, throwing if any is missing. unbind clears all four and may run only once; a second
 * call throws IllegalStateException.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class TvSurroundSoundListActivity_ViewBinding implements Unbinder {
    private TvSurroundSoundListActivity target;

    /**
     * title_tv and addGroupBtn are taken as plain View, so no type cast is checked for them.
     */
    public TvSurroundSoundListActivity_ViewBinding(TvSurroundSoundListActivity activity, View root) {
        this.target = activity;
        activity.titleBar = Utils.findRequiredViewAsType(root, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        activity.recyclerView = Utils.findRequiredViewAsType(root, 2131364596, "field 'recyclerView'", RecyclerView.class);
        activity.title_tv = Utils.findRequiredView(root, R.id.title_tv, "field 'title_tv'");
        activity.addGroupBtn = Utils.findRequiredView(root, R.id.add_group_btn, "field 'addGroupBtn'");
    }

    @Override
    public void unbind() {
        TvSurroundSoundListActivity current = this.target;
        if (current == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        current.titleBar = null;
        current.recyclerView = null;
        current.title_tv = null;
        current.addGroupBtn = null;
    }
}
