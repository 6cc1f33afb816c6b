/*
 * Binds an AddTimeViewHolder's three view fields to views looked up by id in the item view, and
 * nulls them on unbind. The target is cleared first, so a second unbind throws.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class MicophoneAddTimeActivity$AddTimeViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Null here marks the bindings as already cleared.
     */
    private MicophoneAddTimeActivity.AddTimeViewHolder target;

    public MicophoneAddTimeActivity$AddTimeViewHolder_ViewBinding(MicophoneAddTimeActivity.AddTimeViewHolder target, View source) {
        this.target = target;
        // Each lookup fails right away if the view is absent or of the wrong type, and the quoted
        // field name appears in that error.
        target.rootRl = Utils.findRequiredViewAsType(source, 2131364329, "field 'rootRl'", RelativeLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, 2131364507, "field 'priceTv'", TextView.class);
        target.desTv = Utils.findRequiredViewAsType(source, 2131362644, "field 'desTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MicophoneAddTimeActivity.AddTimeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootRl = null;
        target.priceTv = null;
        target.desTv = null;
    }
}
