/*
 * Binds one row holder of the found-devices list to its views with Butter Knife. The constructor
 * looks up the icon, name and selection-marker views by id and puts a debounced click listener on
 * the row root that calls the holder's onViewClicked. unbind then drops those references and the
 * listener, and it may be called only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepScanFound$DeviceViewHolder_ViewBinding implements Unbinder {
    private StepScanFound.DeviceViewHolder target;
    private View itemRootView;

    @UiThread
    public StepScanFound$DeviceViewHolder_ViewBinding(final StepScanFound.DeviceViewHolder target, View view) {
        this.target = target;
        target.icon = Utils.findRequiredViewAsType(view, R.id.device_icon, "field 'icon'", ImageView.class);
        target.devcieName = Utils.findRequiredViewAsType(view, R.id.device_name, "field 'devcieName'", TextView.class);
        target.selected = Utils.findRequiredView(view, R.id.selected_state, "field 'selected'");
        // The row root is kept in a field so unbind can detach its listener later, and the
        // description string names the handler for the error raised when the id is missing from
        // the row layout.
        itemRootView = Utils.findRequiredView(view, R.id.item_root, "method 'onViewClicked'");
        itemRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepScanFound.DeviceViewHolder dst = target;
        // A second unbind finds target already null and throws, so each binding must be unbound at
        // most once.
        if(dst == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            dst.icon = null;
            dst.devcieName = null;
            dst.selected = null;
            // The listener is removed before the reference is dropped so the row view no longer
            // calls back into the released holder.
            itemRootView.setOnClickListener(null);
            itemRootView = null;
        }
    }
}
