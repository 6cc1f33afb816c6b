/*
 * Looks up a SelectTvActivity's title bar and device list inside the given source view and stores
 * them in the activity's fields. It also routes clicks on the next button to the activity's
 * onClickView, and unbind reverses every one of these steps.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SelectTvActivity_ViewBinding implements Unbinder {
    private SelectTvActivity target;

    private View nextView;

    public SelectTvActivity_ViewBinding(final SelectTvActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.devices_rv, "field 'recyclerView'", RecyclerView.class);
        // The next button is only a click source, not a field of the activity, so the binding
        // keeps its own reference to it; unbind needs that reference to detach the listener.
        View view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickView'");
        this.nextView = view;
        // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
        // previous one has been handled, so a fast double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectTvActivity selectTvActivity = this.target;
        // The first unbind nulls target, so a second call lands here and throws instead of
        // silently doing nothing.
        if (selectTvActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectTvActivity.titleBar = null;
        selectTvActivity.recyclerView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
