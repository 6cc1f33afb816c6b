/*
 * Adds the refresh layout lookup on top of the base detail bindings for SheetDetailActivity.
 * unbind clears that one field, rejects a repeated call, and then lets the base clear its own
 * views.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class SheetDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    private SheetDetailActivity activity;

    public SheetDetailActivity_ViewBinding(SheetDetailActivity activity, View source) {
        // The base binds the shared detail views before this field.
        super(activity, source);

        this.activity = activity;

        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SheetDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.refreshLayout = null;

        super.unbind();
    }
}
