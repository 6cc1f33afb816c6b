/*
 * Binds a TvViewHolder's name and status fields to the name and status views of its row, and
 * unbind sets both back to null.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SelectTvActivity$TvViewHolder_ViewBinding implements Unbinder {
    private SelectTvActivity.TvViewHolder target;

    public SelectTvActivity$TvViewHolder_ViewBinding(SelectTvActivity.TvViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectTvActivity.TvViewHolder target = this.target;
        if (target == null) {
            // The first unbind nulls target, so a second call ends here with an
            // IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.status = null;
    }
}
