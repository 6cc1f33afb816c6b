/*
 * Fills the guide activity's four fields from a root view and wires both the close and upgrade
 * buttons to target.onClick through debouncing listeners. Every lookup here is required, so a
 * layout lacking any of these views fails at bind time. unbind clears the fields and detaches both
 * listeners. It works once, and a second call throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class XimalayaVipOpenGuideActivity_ViewBinding implements Unbinder {
    private XimalayaVipOpenGuideActivity target;

    /**
     * Both click views are kept so unbind can detach their listeners. Both are set in the
     * constructor and stay non-null until unbind, which is why unbind detaches them without
     * checks.
     */
    private View closeView;
    private View upgradeView;

    public XimalayaVipOpenGuideActivity_ViewBinding(XimalayaVipOpenGuideActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RecyclerView.class);
        target.ctvRenewal = Utils.findRequiredViewAsType(source, R.id.ctv_renewal, "field 'ctvRenewal'", CheckedTextView.class);
        target.bgContainer = Utils.findRequiredView(source, R.id.bg_container, "field 'bgContainer'");
        View view;
        // The "method 'onClick'" text only labels the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upgrade_btn, "method 'onClick'");
        upgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        XimalayaVipOpenGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlPrice = null;
        target.ctvRenewal = null;
        target.bgContainer = null;

        closeView.setOnClickListener(null);
        closeView = null;
        upgradeView.setOnClickListener(null);
        upgradeView = null;

    }
}
