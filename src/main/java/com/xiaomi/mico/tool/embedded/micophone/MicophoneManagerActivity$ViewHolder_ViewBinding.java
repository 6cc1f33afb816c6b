/*
 * Puts the three row views found under a source view into the fields of a
 * MicophoneManagerActivity.ViewHolder, and clears those fields again on unbind. The constructor
 * fills the fields, and unbind can then run once to release them.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MicophoneManagerActivity$ViewHolder_ViewBinding implements Unbinder {
    private MicophoneManagerActivity.ViewHolder target;

    public MicophoneManagerActivity$ViewHolder_ViewBinding(MicophoneManagerActivity.ViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        target.micoName = Utils.findRequiredViewAsType(source, R.id.mico_name, "field 'micoName'", TextView.class);
        target.micoNameDes = Utils.findRequiredViewAsType(source, R.id.mico_name_des, "field 'micoNameDes'", TextView.class);
    }

    @Override
    public void unbind() {
        MicophoneManagerActivity.ViewHolder target = this.target;
        // A second unbind finds target already null and throws. Nulling this.target first means
        // each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootRl = null;
        target.micoName = null;
        target.micoNameDes = null;
    }
}
