/*
 * Extends the base personal fragment binding so the song fragment's detail list tab is also found
 * by id and cleared on unbind.
 */
package com.xiaomi.mico.music.recentplay;

import android.view.View;

import butterknife.internal.Utils;

import com.xiaomi.mico.music.detail.DetailListTab;
import com.xiaomi.mico.music.favourite.BasePersonalFragment_ViewBinding;

public class RecentPlaySongFragment_ViewBinding extends BasePersonalFragment_ViewBinding {
    private RecentPlaySongFragment target;

    public RecentPlaySongFragment_ViewBinding(RecentPlaySongFragment target, View source) {
        super(target, source);
        this.target = target;
        target.detailListTab = Utils.findRequiredViewAsType(source, 2131362661, "field 'detailListTab'", DetailListTab.class);
    }

    @Override // com.xiaomi.mico.music.favourite.BasePersonalFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RecentPlaySongFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.detailListTab = null;
        // The subclass field is cleared before super.unbind clears the base fields; a second call
        // throws here before reaching the parent.
        super.unbind();
    }
}
