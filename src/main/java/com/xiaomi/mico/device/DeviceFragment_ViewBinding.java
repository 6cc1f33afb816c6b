/*
 * The constructor looks up each view of fragment_device by ID, checking that it exists and has the
 * field's type, and stores it in the DeviceFragment field. It then gives the five buttons one
 * shared debouncing listener that calls onViewClicked with the clicked view. The button views are
 * also kept here, so unbind can remove their listeners after clearing the fragment's fields. The
 * order is binding when the view is created and unbinding once when it goes away; a second unbind
 * throws.
 */
package com.xiaomi.mico.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Wires the device tab's fields to the views of fragment_device, and its five buttons to onViewClicked.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private DeviceFragment target;

    /**
     * References to the five clickable buttons, kept so unbind can still reach them after the
     * target fields are cleared.
     */
    private View irBtnView;
    private View retryView;
    private View retryReauthView;
    private View authView;
    private View velvavioBuyView;

    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        // Each lookup throws when the ID is missing or the view is of another class; the string
        // names the field in that message.
        target.irBtn = Utils.findRequiredViewAsType(source, R.id.ir_btn, "field 'irBtn'", Button.class);
        target.mLoaidngView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoaidngView'", LinearLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", LinearLayout.class);
        target.mAuthExpireView = Utils.findRequiredViewAsType(source, R.id.auth_expire_view, "field 'mAuthExpireView'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retry'", Button.class);
        target.retryReauth = Utils.findRequiredViewAsType(source, R.id.retry_reauth_button, "field 'retryReauth'", Button.class);
        target.auth = Utils.findRequiredViewAsType(source, R.id.velvavio_auth, "field 'auth'", Button.class);
        target.velvavioBuy = Utils.findRequiredViewAsType(source, R.id.velvavio_buy, "field 'velvavioBuy'", Button.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.device_list_view, "field 'mListView'", ObservableRecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.device_title_bar, "field 'mTitleBar'", TitleBar.class);

        // One instance serves all five buttons, so onViewClicked must tell them apart by the view
        // it receives; the debouncing drops clicks that arrive too soon after one already handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        irBtnView = target.irBtn;
        irBtnView.setOnClickListener(click);
        retryView = target.retry;
        retryView.setOnClickListener(click);
        retryReauthView = target.retryReauth;
        retryReauthView.setOnClickListener(click);
        authView = target.auth;
        authView.setOnClickListener(click);
        velvavioBuyView = target.velvavioBuy;
        velvavioBuyView.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so any later unbind hits the check above.
        this.target = null;

        target.irBtn = null;
        target.mLoaidngView = null;
        target.mErrorView = null;
        target.mAuthExpireView = null;
        target.mEmptyView = null;
        target.retry = null;
        target.retryReauth = null;
        target.auth = null;
        target.velvavioBuy = null;
        target.mListView = null;
        target.mTitleBar = null;

        // Listeners are removed so the buttons no longer reach the fragment after unbind.
        irBtnView.setOnClickListener(null);
        irBtnView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        retryReauthView.setOnClickListener(null);
        retryReauthView = null;
        authView.setOnClickListener(null);
        authView = null;
        velvavioBuyView.setOnClickListener(null);
        velvavioBuyView = null;
    }
}
