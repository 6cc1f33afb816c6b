/*
 * Binds PrivacyAgreementViewForChildMode to its layout: it fills the checkbox field and routes
 * clicks on the right button, left button and policy link to onViewClicked. The click views are
 * kept in fields so that unbind can detach their listeners and release them.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.mico.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PrivacyAgreementViewForChildMode_ViewBinding implements Unbinder {
    private PrivacyAgreementViewForChildMode target;

    private View viewBtRight;
    private View viewBtLeft;
    private View viewPrivacyLink;

    public PrivacyAgreementViewForChildMode_ViewBinding(final PrivacyAgreementViewForChildMode target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when the id is missing from source, naming the field or
        // method in the message.
        target.ckProtocol = Utils.findRequiredViewAsType(source, R.id.ck_protocol, "field 'ckProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_right, "method 'onViewClicked'");
        viewBtRight = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap runs onViewClicked once.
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
        view = Utils.findRequiredView(source, R.id.privacy_link, "method 'onViewClicked'");
        viewPrivacyLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyAgreementViewForChildMode target = this.target;
        // A second unbind fails fast, because the target is cleared first and a repeat call then
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ckProtocol = null;

        // Removing the listeners stops these views from keeping the target reachable.
        viewBtRight.setOnClickListener(null);
        viewBtRight = null;
        viewBtLeft.setOnClickListener(null);
        viewBtLeft = null;
        viewPrivacyLink.setOnClickListener(null);
        viewPrivacyLink = null;
    }
}
