/*
 * Connects the remaining-time screen's root view, title bar and list fields to views looked up
 * under the given source view, and nulls them on unbind. A lookup throws when a required view is
 * absent or has another type, and unbind throws if the binding was already cleared.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.TitleBar;

public class RemainingTimeActivity_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind, and that null is the flag for the already-cleared check.
     */
    private RemainingTimeActivity target;

    @UiThread
    public RemainingTimeActivity_ViewBinding(RemainingTimeActivity target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredView(source, 2131364650, "field 'rootView'");
        target.titleBar = Utils.findRequiredViewAsType(source, 2131365242, "field 'titleBar'", TitleBar.class);
        target.list = Utils.findRequiredViewAsType(source, 2131363557, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemainingTimeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a second call to unbind throws instead of nulling the fields
            // again.
            this.target = null;
            target.rootView = null;
            target.titleBar = null;
            target.list = null;
        }
    }
}
