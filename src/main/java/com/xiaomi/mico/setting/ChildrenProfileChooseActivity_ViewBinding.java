/*
 * Binds the activity's list, empty view and title bar fields, and routes confirm-button clicks to
 * onViewClicked. It holds the confirm button so unbind can detach its listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class ChildrenProfileChooseActivity_ViewBinding implements Unbinder {
    private ChildrenProfileChooseActivity target;
    /**
     * Kept only so unbind can clear its click listener.
     */
    private View confirmButton;

    public ChildrenProfileChooseActivity_ViewBinding(final ChildrenProfileChooseActivity activity, View source) {
        target = activity;
        activity.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        activity.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers at most one
        // onViewClicked call.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChildrenProfileChooseActivity activity = target;
        if (activity != null) {
            target = null;
            activity.listview = null;
            activity.emptyView = null;
            activity.titleBar = null;
            // Removes the listener, so the button no longer calls into the activity after unbind.
            confirmButton.setOnClickListener(null);
            confirmButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
