/*
 * Assigns IRSingleMatchActivity's fragmentContainer from the root view's fragment_container,
 * failing if that view is absent or not a FrameLayout. unbind nulls the field again, and a second
 * unbind throws because target has already been cleared.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class IRSingleMatchActivity_ViewBinding implements Unbinder {
    private IRSingleMatchActivity target;

    public IRSingleMatchActivity_ViewBinding(IRSingleMatchActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source,
                R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        IRSingleMatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
