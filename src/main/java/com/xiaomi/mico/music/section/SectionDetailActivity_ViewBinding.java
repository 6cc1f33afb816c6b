/*
 * Connects SectionDetailActivity's title bar and recycler view fields to their views by id. Both
 * views must exist in the layout, because each one is looked up as required. unbind clears both
 * fields after a one-time check.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SectionDetailActivity_ViewBinding implements Unbinder {
    private SectionDetailActivity target;

    public SectionDetailActivity_ViewBinding(SectionDetailActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SectionDetailActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are nulled after target is cleared.
        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
