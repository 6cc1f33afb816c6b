/*
 * Fills a list row holder's name field from the row view, failing if that view is missing, and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TvSurroundSoundListActivity$ViewHolder_ViewBinding implements Unbinder {
    private TvSurroundSoundListActivity.ViewHolder target;

    public TvSurroundSoundListActivity$ViewHolder_ViewBinding(TvSurroundSoundListActivity.ViewHolder holder, View view) {
        this.target = holder;
        holder.name = Utils.findRequiredViewAsType(view, 2131364231, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        TvSurroundSoundListActivity.ViewHolder current = target;
        if (current == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        current.name = null;
    }
}
