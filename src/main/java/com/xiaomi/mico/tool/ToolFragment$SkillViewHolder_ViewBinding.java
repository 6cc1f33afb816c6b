/*
 * Binds a skill row's views and its click target to the holder, following the ButterKnife binding
 * pattern. The constructor fills the icon, title, description and indicator fields, then wires the
 * skillClickView view to onViewClicked with a debounced listener. That view is also kept in a
 * private field so unbind() can remove its listener. unbind() may run only once; it nulls every
 * holder field and the listener.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ToolFragment$SkillViewHolder_ViewBinding implements Unbinder {
    private ToolFragment.SkillViewHolder target;

    /**
     * Kept only so unbind() can detach the listener; the holder itself has no field for this view.
     */
    private View skillClickView;

    public ToolFragment$SkillViewHolder_ViewBinding(final ToolFragment.SkillViewHolder target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'desc1'", TextView.class);
        // desc2 is the only optional view here: if the inflated layout lacks it, the field becomes
        // null, and the holder checks for null before writing to it.
        target.desc2 = Utils.findOptionalViewAsType(source, R.id.desc2, "field 'desc2'", TextView.class);
        target.labIndicator = Utils.findRequiredViewAsType(source, R.id.icon_indicator_lab, "field 'labIndicator'", ImageView.class);
        target.commingSoonIndicator = Utils.findRequiredViewAsType(source, R.id.icon_indicator_coming_soon, "field 'commingSoonIndicator'", ImageView.class);
        // The click target is a separate view from the fields above, so the listener fires for
        // taps on whatever area that view covers in the row.
        view = Utils.findRequiredView(source, R.id.skillClickView, "method 'onViewClicked'");
        skillClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ToolFragment.SkillViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.desc1 = null;
        target.desc2 = null;
        target.labIndicator = null;
        target.commingSoonIndicator = null;

        skillClickView.setOnClickListener(null);
        skillClickView = null;
    }
}
