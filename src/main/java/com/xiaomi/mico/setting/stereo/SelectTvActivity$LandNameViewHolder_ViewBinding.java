/*
 * Binds a LandNameViewHolder's tv_header field to the tv_header view of its row, and unbind clears
 * it again.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SelectTvActivity$LandNameViewHolder_ViewBinding implements Unbinder {
    private SelectTvActivity.LandNameViewHolder target;

    public SelectTvActivity$LandNameViewHolder_ViewBinding(SelectTvActivity.LandNameViewHolder target, View source) {
        this.target = target;

        target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectTvActivity.LandNameViewHolder target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so calling unbind twice throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_header = null;
    }
}
