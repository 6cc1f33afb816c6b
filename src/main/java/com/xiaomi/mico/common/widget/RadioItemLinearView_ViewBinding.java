/*
 * Fills the four child fields of RadioItemLinearView from the inflated row and throws if any id is
 * missing; there are no click handlers. unbind nulls the fields and throws if it is called twice.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RadioItemLinearView_ViewBinding implements Unbinder {
    private RadioItemLinearView target;

    public RadioItemLinearView_ViewBinding(RadioItemLinearView target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.checkedState = Utils.findRequiredViewAsType(source, R.id.checked_state, "field 'checkedState'", ImageView.class);
        // divider is kept as a plain View, so no type cast is checked for it.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        RadioItemLinearView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.checkedState = null;
        target.divider = null;
    }
}
