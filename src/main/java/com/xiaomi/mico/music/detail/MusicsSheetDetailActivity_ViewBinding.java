/*
 * Adds the refresh layout lookup on top of the base detail bindings for the sheet detail activity.
 * unbind clears that one field, refuses a second call, and then lets the base clear its own
 * fields.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class MusicsSheetDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    private MusicsSheetDetailActivity activity;

    public MusicsSheetDetailActivity_ViewBinding(MusicsSheetDetailActivity activity, View source) {
        // The base binds the shared detail views first.
        super(activity, source);

        this.activity = activity;

        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicsSheetDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.refreshLayout = null;

        super.unbind();
    }
}
