/*
 * Binds PrivacyAgreementView to its layout: it fills the two text fields and the checkbox, and
 * sends clicks on the checkbox, left button and right button to onViewClicked. unbind clears the
 * same fields and detaches the three listeners, and it can run only once.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PrivacyAgreementView_ViewBinding implements Unbinder {
    private PrivacyAgreementView target;

    private View viewCkProtocol;
    private View viewBtLeft;
    private View viewBtRight;

    public PrivacyAgreementView_ViewBinding(final PrivacyAgreementView target, View source) {
        this.target = target;

        View view;
        target.privacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
        target.privacyDesc = Utils.findRequiredViewAsType(source, R.id.privacy_desc, "field 'privacyDesc'", TextView.class);
        // The checkbox is both a field and a click target, so it is found once as a plain View,
        // cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.ck_protocol, "field 'ckProtocol' and method 'onViewClicked'");
        target.ckProtocol = Utils.castView(view, R.id.ck_protocol, "field 'ckProtocol'", CheckBox.class);
        viewCkProtocol = view;
        // Each listener is debounced, so clicks landing while one is still pending are dropped and
        // onViewClicked runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_left, "method 'onViewClicked'");
        viewBtLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_right, "method 'onViewClicked'");
        viewBtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyAgreementView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so a second call throws instead of
        // clearing twice.
        this.target = null;

        target.privacyTv = null;
        target.privacyDesc = null;
        target.ckProtocol = null;

        // Detaching the listeners stops these views from keeping the target reachable after
        // unbind.
        viewCkProtocol.setOnClickListener(null);
        viewCkProtocol = null;
        viewBtLeft.setOnClickListener(null);
        viewBtLeft = null;
        viewBtRight.setOnClickListener(null);
        viewBtRight = null;
    }
}
