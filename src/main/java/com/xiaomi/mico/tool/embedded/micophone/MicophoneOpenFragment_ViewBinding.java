/*
 * Fills MicophoneOpenFragment's view fields from a source view. Taps on the add-time, service and
 * manager views are routed to its onViewClicked, through DebouncingOnClickListener so rapid repeat
 * taps are dropped. onViewClicked tells the three apart by the clicked view's id. unbind nulls the
 * fields and detaches the three listeners, and it may run only once.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MicophoneOpenFragment_ViewBinding implements Unbinder {
    private MicophoneOpenFragment target;
    /**
     * These three views are kept so unbind can detach the listeners set on them.
     */
    private View addTimeView;
    private View serviceDesView;
    private View managerView;

    public MicophoneOpenFragment_ViewBinding(MicophoneOpenFragment target, View source) {
        this.target = target;

        target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        // findRequiredView followed by castView keeps the raw view for the listener while also
        // storing it, typed, on the target.
        View view1 = Utils.findRequiredView(source, R.id.add_time_tv, "field 'addTimeTv' and method 'onViewClicked'");
        target.addTimeTv = Utils.castView(view1, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
        addTimeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.service_des_tv, "field 'serviceDesTv' and method 'onViewClicked'");
        target.serviceDesTv = Utils.castView(view2, R.id.service_des_tv, "field 'serviceDesTv'", TextView.class);
        serviceDesView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.micoManagerRl = Utils.findRequiredViewAsType(source, R.id.mico_manager_rl, "field 'micoManagerRl'", RelativeLayout.class);

        // The manager view is looked up only to attach the click listener; the target has no field
        // for it.
        View view3 = Utils.findRequiredView(source, R.id.manager_tv, "method 'onViewClicked'");
        managerView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MicophoneOpenFragment target = this.target;
        // A repeated unbind throws here, before touching any field or listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumTv = null;
        target.timeTv = null;
        target.endTime = null;
        target.addTimeTv = null;
        target.serviceDesTv = null;
        target.micoManagerRl = null;

        // Clearing the listeners stops taps on views still on screen from calling into the target
        // after unbind.
        addTimeView.setOnClickListener(null);
        addTimeView = null;
        serviceDesView.setOnClickListener(null);
        serviceDesView = null;
        managerView.setOnClickListener(null);
        managerView = null;
    }
}
