/*
 * Butter Knife binding for the found-devices step. The constructor looks up the two panels, the
 * more arrow, the summary image and name, the select-device view and the list. It then attaches
 * debounced click listeners to the select view and both connect buttons, each of which passes the
 * clicked view on to onClick, which dispatches on its id. unbind clears every field it set and
 * detaches the three listeners, and it may run only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepScanFound_ViewBinding implements Unbinder {
    private StepScanFound target;
    private View selectDeviceView;
    private View moreConnectButton;
    private View oneConnectButton;

    @UiThread
    public StepScanFound_ViewBinding(final StepScanFound target, View view) {
        this.target = target;
        // findRequiredView throws with the given description if the id is absent from the inflated
        // layout, so every id listed here must exist in that layout.
        target.viewFoundOne = Utils.findRequiredView(view, R.id.bind_device_step_scan_found_one, "field \'viewFoundOne\'");
        target.viewFoundMore = Utils.findRequiredView(view, R.id.bind_device_step_scan_found_more, "field \'viewFoundMore\'");
        target.viewMore = Utils.findRequiredView(view, R.id.more_arrow, "field \'viewMore\'");
        target.deviceImageView = Utils.findRequiredViewAsType(view, R.id.image_device, "field \'deviceImageView\'", ImageView.class);
        target.deviceName = Utils.findRequiredViewAsType(view, R.id.devcie_name, "field \'deviceName\'", TextView.class);
        // This view is both a bound field and a click target, so it is kept here as well to let
        // unbind remove its listener.
        selectDeviceView = Utils.findRequiredView(view, R.id.select_device, "field \'selectDevice\' and method \'onClick\'");
        target.selectDevice = selectDeviceView;
        selectDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.devciceList = Utils.findRequiredViewAsType(view, R.id.bluetooth_device_list, "field \'devciceList\'", RecyclerView.class);
        // The connect buttons are not fields of the step; the binding keeps them only so it can
        // clear their listeners.
        moreConnectButton = Utils.findRequiredView(view, R.id.step_device_scan_result_more_conn_btn, "method \'onClick\'");
        moreConnectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        oneConnectButton = Utils.findRequiredView(view, R.id.step_device_scan_result_one_conn_btn, "method \'onClick\'");
        // Both connect buttons pass their own view, and onClick maps either id to connectSelected.
        oneConnectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepScanFound target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewFoundOne = null;
            target.viewFoundMore = null;
            target.viewMore = null;
            target.deviceImageView = null;
            target.deviceName = null;
            target.selectDevice = null;
            target.devciceList = null;
            // Listeners are removed before the references are dropped so the views stop calling
            // into the released step.
            selectDeviceView.setOnClickListener(null);
            selectDeviceView = null;
            moreConnectButton.setOnClickListener(null);
            moreConnectButton = null;
            oneConnectButton.setOnClickListener(null);
            oneConnectButton = null;
        }
    }
}
