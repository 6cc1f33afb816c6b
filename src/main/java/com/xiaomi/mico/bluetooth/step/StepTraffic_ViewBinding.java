/*
 * Binds StepTraffic's TrafficSettingView field and sends clicks on the continue and skip buttons,
 * through debounced listeners, to the shared onViewClicked(View), which branches on the view id.
 * unbind nulls the field and detaches both listeners. It throws IllegalStateException if the
 * bindings were already cleared, so the release happens only once per binding.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.setting.TrafficSettingView;

public class StepTraffic_ViewBinding implements Unbinder {
    private StepTraffic target;

    /**
     * These views are held only so unbind can remove their listeners.
     */
    private View continueBtnView;
    private View skipBtnView;

    @UiThread
    public StepTraffic_ViewBinding(final StepTraffic target, View source) {
        this.target = target;

        View view;
        target.trafficSettingView = Utils.findRequiredViewAsType(source, R.id.traffic_setting_view, "field 'trafficSettingView'", TrafficSettingView.class);
        view = Utils.findRequiredView(source, R.id.step_save_traffic_continue_btn, "method 'onViewClicked'");
        continueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons hand over the clicked view, so the handler can tell continue from
                // skip by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
        skipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepTraffic target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeat unbind hits the check above and throws.
        this.target = null;

        target.trafficSettingView = null;

        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
        skipBtnView.setOnClickListener(null);
        skipBtnView = null;
    }
}
