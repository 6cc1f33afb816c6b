/*
 * Wires StepBindQQMusicAccount's views and click handlers from its inflated layout. Three hint
 * TextViews are assigned to the target's fields, and three buttons get debouncing click listeners:
 * one calls onContinueClick and two share onViewClicked, which tells QQ from WeChat by view id.
 * Every lookup is required, so a missing id makes binding fail. The button views are kept in
 * fields so unbind can later remove their listeners.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StepBindQQMusicAccount_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: null after unbind.
     */
    private StepBindQQMusicAccount target;

    private View view2131364874;

    private View view2131364545;

    private View view2131365829;

    public StepBindQQMusicAccount_ViewBinding(final StepBindQQMusicAccount target, View source) {
        this.target = target;

        View view;
        target.bindHint = Utils.findRequiredViewAsType(source, R.id.bind_hint, "field 'bindHint'", TextView.class);
        target.rebindHint1 = Utils.findRequiredViewAsType(source, R.id.rebind_hint1, "field 'rebindHint1'", TextView.class);
        target.rebintHint2 = Utils.findRequiredViewAsType(source, R.id.rebind_hint2, "field 'rebintHint2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_playing_music, "method 'onContinueClick'");
        view2131364874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login, "method 'onViewClicked'");
        view2131364545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onViewClicked'");
        view2131365829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StepBindQQMusicAccount target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindHint = null;
        target.rebindHint1 = null;
        target.rebintHint2 = null;

        // Removing each listener drops its reference to the target, so the step is no longer
        // reachable from the views.
        view2131364874.setOnClickListener(null);
        view2131364874 = null;
        view2131364545.setOnClickListener(null);
        view2131364545 = null;
        view2131365829.setOnClickListener(null);
        view2131365829 = null;
    }
}
