/*
 * Connects a StockFragment.StockViewHolder to its row view. The constructor looks up the two
 * required TextViews by id and stores them in the holder's name and code fields. unbind nulls the
 * stored target and both fields, so a second call throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StockFragment$StockViewHolder_ViewBinding implements Unbinder {
    private StockFragment.StockViewHolder target;

    public StockFragment$StockViewHolder_ViewBinding(StockFragment.StockViewHolder target,
            View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, 2131365040, "field 'name'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, 2131365039, "field 'code'", TextView.class);
    }

    @Override
    public void unbind() {
        StockFragment.StockViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.code = null;
    }
}
