/*
 * Binds ChildModeActivity's ten annotated fields to views found under a root view and sends clicks
 * on six of those views to the activity's onClick through debouncing listeners. The clickable
 * views are also kept here, so unbind can detach their listeners. unbind nulls the activity's
 * fields and this binder's own references, and it may run only once.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;

public class ChildModeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ChildModeActivity target;

    /**
     * These six views are held only so unbind can remove their click listeners.
     */
    private View viewCompleteChildInfo;
    private View viewWorkMode;
    private View viewOnce;
    private View viewDay;
    private View viewForbid;
    private View viewPwdReset;

    @UiThread
    public ChildModeActivity_ViewBinding(ChildModeActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildModeActivity_ViewBinding(final ChildModeActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the id is absent and names the field in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.childModeSwitcher = Utils.findRequiredViewAsType(source, R.id.child_mode_switcher, "field 'childModeSwitcher'", TitleDescAndSwitcher.class);
        View view = Utils.findRequiredView(source, R.id.complete_child_info, "field 'completeChildInfoView' and method 'onClick'");
        target.completeChildInfoView = Utils.findRequiredViewAsType(view, R.id.complete_child_info, "field 'completeChildInfoView'", TitleDescContentAndMore.class);
        viewCompleteChildInfo = view;
        // Debouncing drops rapid repeat taps before they reach target.onClick, which picks the
        // action from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.watchTimeSwitcher = Utils.findRequiredViewAsType(source, R.id.title_description_switcher, "field 'watchTimeSwitcher'", TitleDescAndSwitcher.class);
        view = Utils.findRequiredView(source, R.id.work_mode, "field 'workMode' and method 'onClick'");
        target.workMode = Utils.findRequiredViewAsType(view, R.id.work_mode, "field 'workMode'", TitleDescContentAndMore.class);
        viewWorkMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.once_view, "field 'onceView' and method 'onClick'");
        target.onceView = Utils.findRequiredViewAsType(view, R.id.once_view, "field 'onceView'", TitleDescContentAndMore.class);
        viewOnce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day_view, "field 'dayView' and method 'onClick'");
        target.dayView = Utils.findRequiredViewAsType(view, R.id.day_view, "field 'dayView'", TitleDescContentAndMore.class);
        viewDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forbid_view, "field 'forbidView' and method 'onClick'");
        target.forbidView = Utils.findRequiredViewAsType(view, R.id.forbid_view, "field 'forbidView'", TitleDescContentAndMore.class);
        viewForbid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvChildModePrivacy = Utils.findRequiredViewAsType(source, R.id.tvChildModePrivacy, "field 'tvChildModePrivacy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pwd_reset_view, "field 'pwdResetView' and method 'onClick'");
        target.pwdResetView = Utils.findRequiredViewAsType(view, R.id.pwd_reset_view, "field 'pwdResetView'", TitleDescContentAndMore.class);
        viewPwdReset = view;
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
        ChildModeActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.childModeSwitcher = null;
        target.completeChildInfoView = null;
        target.watchTimeSwitcher = null;
        target.workMode = null;
        target.onceView = null;
        target.dayView = null;
        target.forbidView = null;
        target.tvChildModePrivacy = null;
        target.pwdResetView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        viewCompleteChildInfo.setOnClickListener(null);
        viewCompleteChildInfo = null;
        viewWorkMode.setOnClickListener(null);
        viewWorkMode = null;
        viewOnce.setOnClickListener(null);
        viewOnce = null;
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewForbid.setOnClickListener(null);
        viewForbid = null;
        viewPwdReset.setOnClickListener(null);
        viewPwdReset = null;
    }
}
