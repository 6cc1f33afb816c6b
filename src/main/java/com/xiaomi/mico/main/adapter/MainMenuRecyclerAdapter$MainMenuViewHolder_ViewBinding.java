/*
 * Looks up and clears the title, icon, edit and append views of a MainMenuViewHolder. The
 * constructor resolves each id in the row view and stores the view on the target. unbind nulls the
 * same four fields and forgets the target, so a later call throws.
 */
package com.xiaomi.mico.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainMenuRecyclerAdapter$MainMenuViewHolder_ViewBinding implements Unbinder {
    private MainMenuRecyclerAdapter.MainMenuViewHolder target;

    public MainMenuRecyclerAdapter$MainMenuViewHolder_ViewBinding(MainMenuRecyclerAdapter.MainMenuViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, 2131363716, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, 2131363713, "field 'icon'", ImageView.class);
        target.edit = Utils.findRequiredViewAsType(source, 2131363712, "field 'edit'", ImageView.class);
        // append is kept as a plain View, so only its presence is checked. The other three must
        // actually be a TextView or an ImageView.
        target.append = Utils.findRequiredView(source, 2131363711, "field 'append'");
    }

    @Override
    public void unbind() {
        MainMenuRecyclerAdapter.MainMenuViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.icon = null;
        target.edit = null;
        target.append = null;
    }
}
