/*
 * Binds the four views of a MainMenuEditViewHolder from an inflated row and clears them again. The
 * constructor looks up each view by id, casts it, and stores it on the target. unbind nulls the
 * same fields, so each instance serves one holder and can be unbound once.
 */
package com.xiaomi.mico.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.NoScrollRecyclerView;

public class MainMenuEditRecyclerAdapter$MainMenuEditViewHolder_ViewBinding implements Unbinder {
    private MainMenuEditRecyclerAdapter.MainMenuEditViewHolder target;

    public MainMenuEditRecyclerAdapter$MainMenuEditViewHolder_ViewBinding(MainMenuEditRecyclerAdapter.MainMenuEditViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
        // layout mismatch fails when the holder is created rather than on first use.
        target.title = Utils.findRequiredViewAsType(source, 2131365231, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, 2131365055, "field 'subTitle'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, 2131361873, "field 'action'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131363559, "field 'recyclerView'", NoScrollRecyclerView.class);
    }

    @Override
    public void unbind() {
        MainMenuEditRecyclerAdapter.MainMenuEditViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the holder's fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.action = null;
        target.recyclerView = null;
    }
}
