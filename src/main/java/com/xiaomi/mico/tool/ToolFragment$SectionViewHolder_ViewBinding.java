/*
 * Looks up the section header's name TextView and stores it in the holder; unbind() clears that
 * field once and throws if it is called again.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ToolFragment$SectionViewHolder_ViewBinding implements Unbinder {
    private ToolFragment.SectionViewHolder target;

    public ToolFragment$SectionViewHolder_ViewBinding(ToolFragment.SectionViewHolder target, View source) {
        this.target = target;

        // The name view is required: binding throws if the header layout has no view with this id.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ToolFragment.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
