/*
 * Connects DidiAddressActivity's title bar and its two address rows to their fields, and sends
 * clicks on both rows to onViewClicked; unbind reverses this. The row views are kept here so their
 * listeners can be removed later.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;

public class DidiAddressActivity_ViewBinding implements Unbinder {

    private DidiAddressActivity target;

    private View homeAddressView;
    private View officeAddressView;

    @UiThread
    public DidiAddressActivity_ViewBinding(DidiAddressActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DidiAddressActivity_ViewBinding(DidiAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; castView then checks that the view is a
        // TitleDesAndMore.
        view = Utils.findRequiredView(source, R.id.home_address, "field 'homeAddress' and method 'onViewClicked'");
        target.homeAddress = Utils.castView(view, R.id.home_address, "field 'homeAddress'", TitleDesAndMore.class);
        homeAddressView = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // handling has been released, so a double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.office_address, "field 'officeAddress' and method 'onViewClicked'");
        target.officeAddress = Utils.castView(view, R.id.office_address, "field 'officeAddress'", TitleDesAndMore.class);
        officeAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DidiAddressActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.homeAddress = null;
        target.officeAddress = null;
        target.titleBar = null;

        // Removing the listeners stops the row views from holding a reference to the activity
        // after unbind.
        homeAddressView.setOnClickListener(null);
        homeAddressView = null;
        officeAddressView.setOnClickListener(null);
        officeAddressView = null;
    }
}
