/*
 * Connects the activity's four annotated fields to views in the layout. The constructor looks each
 * one up by id in source and fails when a view is missing or has another type, and unbind sets the
 * fields back to null.
 */
package com.xiaomi.mico.setting.mesh;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;

public class TordaRenActivity_ViewBinding implements Unbinder {
    private TordaRenActivity target;

    public TordaRenActivity_ViewBinding(TordaRenActivity target, View source) {
        this.target = target;
        target.meshSwitcher = Utils.findRequiredViewAsType(source, 2131363719, "field 'meshSwitcher'", TitleLongDescAndSwitcher.class);
        target.meshDeviceBtn = Utils.findRequiredViewAsType(source, 2131363718, "field 'meshDeviceBtn'", TitleDescContentAndMore.class);
        target.meshAbout = Utils.findRequiredViewAsType(source, 2131363717, "field 'meshAbout'", TitleDescContentAndMore.class);
        target.addMeshBtn = Utils.findRequiredViewAsType(source, 2131361949, "field 'addMeshBtn'", Button.class);
    }

    @Override
    public void unbind() {
        TordaRenActivity myTarget = this.target;
        // A second unbind, or one after the target was cleared, throws instead of silently doing
        // nothing.
        if (myTarget == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        myTarget.meshSwitcher = null;
        myTarget.meshDeviceBtn = null;
        myTarget.meshAbout = null;
        myTarget.addMeshBtn = null;
    }
}
