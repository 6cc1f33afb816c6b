/*
 * Binds and clears MainMenuEditActivity.menuList: the constructor looks up R.id.menu_list under
 * the given root as a RecyclerView, failing if it is missing or of another type.
 */
package com.xiaomi.mico.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MainMenuEditActivity_ViewBinding implements Unbinder
{
    private MainMenuEditActivity activity;
    
    public MainMenuEditActivity_ViewBinding(final MainMenuEditActivity activity, final View view) {
        this.activity = activity;
        activity.menuList = Utils.findRequiredViewAsType(view, R.id.menu_list, "field 'menuList'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        final MainMenuEditActivity activity = this.activity;
        if (activity != null) {
            this.activity = null;
            activity.menuList = null;
            return;
        }
        // Reached on a second unbind, once the activity reference has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
