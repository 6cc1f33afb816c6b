/*
 * Binds the night mode activity's title bar, three switch rows, sub-content container, and start
 * and end time rows to their views by id. The two time rows also route clicks to the activity's
 * single onClick handler, which tells them apart by the view passed in. The binding keeps its own
 * references to those two clickable views so that unbind can detach their listeners after nulling
 * the activity's fields. Unbind is allowed once; a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class NightModeSettingActivityV2_ViewBinding implements Unbinder {
    private NightModeSettingActivityV2 target;
    /**
     * Kept so unbind can remove the click listener; the target's startTimeView field is nulled
     * separately and cannot be used for that.
     */
    private View startTimeButton;
    private View endTimeButton;

    @UiThread
    public NightModeSettingActivityV2_ViewBinding(NightModeSettingActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NightModeSettingActivityV2_ViewBinding(final NightModeSettingActivityV2 target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.nightModeNowSwitcher = Utils.findRequiredViewAsType(source, R.id.now_switch, "field 'nightModeNowSwitcher'", TitleDescAndSwitcher.class);
        target.nightModeSwitcher = Utils.findRequiredViewAsType(source, R.id.total_switch, "field 'nightModeSwitcher'", TitleDescAndSwitcher.class);
        target.nightLampSwitcher = Utils.findRequiredViewAsType(source, R.id.light_switch, "field 'nightLampSwitcher'", TitleDescAndSwitcher.class);
        target.subContent = Utils.findRequiredView(source, R.id.night_mode_sub_content, "field 'subContent'");
        // The view is fetched untyped first, so that the same instance serves both as the typed
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.start_time, "field 'startTimeView' and method 'onClick'");
        target.startTimeView = Utils.castView(view, R.id.start_time, "field 'startTimeView'", TitleDesAndMore.class);
        startTimeButton = view;
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been released, so a fast double tap calls onClick once. The anonymous class captures
        // target, and that is why the listener is removed on unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the start time row, and it goes to the same onClick method.
        view = Utils.findRequiredView(source, R.id.end_time, "field 'endTimeView' and method 'onClick'");
        target.endTimeView = Utils.castView(view, R.id.end_time, "field 'endTimeView'", TitleDesAndMore.class);
        endTimeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NightModeSettingActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the exception above.
        this.target = null;

        target.titleBar = null;
        target.nightModeNowSwitcher = null;
        target.nightModeSwitcher = null;
        target.nightLampSwitcher = null;
        target.subContent = null;
        target.startTimeView = null;
        target.endTimeView = null;

        // Without this, the views would keep their listeners, and through them a reference to the
        // activity, after unbinding.
        startTimeButton.setOnClickListener(null);
        startTimeButton = null;
        endTimeButton.setOnClickListener(null);
        endTimeButton = null;
    }
}
