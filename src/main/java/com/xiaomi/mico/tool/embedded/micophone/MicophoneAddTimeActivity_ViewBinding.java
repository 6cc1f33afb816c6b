/*
 * Binds the activity's title bar and recycler view fields to views found by id in the source view,
 * and nulls them on unbind. Unbind may run once; a second call throws because the target reference
 * is dropped first.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneAddTimeActivity_ViewBinding implements Unbinder {
    private MicophoneAddTimeActivity target;

    public MicophoneAddTimeActivity_ViewBinding(MicophoneAddTimeActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, 2131365290, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131364597, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MicophoneAddTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind hits the check above.
        this.target = null;
        target.titleBar = null;
        target.recyclerView = null;
    }
}
