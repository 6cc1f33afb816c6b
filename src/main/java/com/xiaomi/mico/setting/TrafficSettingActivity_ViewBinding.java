/*
 * Binds TrafficSettingActivity's title bar, save button and traffic setting view from the given
 * layout view, and sends save clicks to onViewClicked. The title bar and the setting view must be
 * present, while the save button is looked up with findViewById. unbind nulls those fields and
 * detaches the click listener. It may run only once per binding.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class TrafficSettingActivity_ViewBinding implements Unbinder {
    private TrafficSettingActivity target;
    private View sourceView;

    public TrafficSettingActivity_ViewBinding(TrafficSettingActivity target, View view) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        View findOptionalView = view.findViewById(R.id.save_btn);
        target.saveBtn = Utils.castView(findOptionalView, R.id.save_btn, "field 'saveBtn'", TextView.class);
        // The save button is kept as sourceView so that unbind can remove its click listener
        // later.
        this.sourceView = findOptionalView;
        // DebouncingOnClickListener filters out rapid repeat taps, so onViewClicked runs once per
        // burst rather than once per tap.
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // viewbinding.ClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.trafficSettingView = Utils.findRequiredViewAsType(view, R.id.traffic_setting_view, "field 'trafficSettingView'", TrafficSettingView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrafficSettingActivity trafficSettingActivity = this.target;
        if (trafficSettingActivity == null) {
            // A second call to unbind throws, because target is set to null by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        trafficSettingActivity.titleBar = null;
        trafficSettingActivity.saveBtn = null;
        trafficSettingActivity.trafficSettingView = null;
        // Clearing the listener drops the anonymous class's reference to the activity held by the
        // view.
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
