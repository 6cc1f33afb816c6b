/*
 * Fills the icon, check mark and name fields of a StepSelectSinger.ViewHolder from one list item
 * view, with each lookup required and type-checked. The binding keeps the holder so unbind can
 * null those three fields once. Calling unbind again throws, because the kept target is then
 * already null.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StepSelectSinger$ViewHolder_ViewBinding implements Unbinder {
    private StepSelectSinger.ViewHolder target;

    public StepSelectSinger$ViewHolder_ViewBinding(StepSelectSinger.ViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.singer_icon, "field 'icon'", ImageView.class);
        target.checkIcon = Utils.findRequiredViewAsType(source, R.id.singer_checked_icon, "field 'checkIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        StepSelectSinger.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.checkIcon = null;
        target.name = null;
    }
}
