/*
 * Binds SchBaseFragment's RecyclerView field from an inflated view and clears it on unbind.
 */
package com.xiaomi.mico.music.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SchBaseFragment_ViewBinding implements Unbinder {
    private SchBaseFragment target;

    public SchBaseFragment_ViewBinding(SchBaseFragment target, View source) {
        this.target = target;
        // Fails if source has no view with this id or if that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SchBaseFragment target = this.target;
        if (target == null) {
            // target is cleared on the first unbind, so a second call reaches this throw.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
