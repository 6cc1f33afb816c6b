package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

/**
 * Every view is required, so a missing id throws while binding instead of leaving a null field.
 */
public class XimalayaVipOpenGuideActivity_ViewBinding implements Unbinder {
    private XimalayaVipOpenGuideActivity target;

    private View closeView;
    private View upgradeView;

    public XimalayaVipOpenGuideActivity_ViewBinding(XimalayaVipOpenGuideActivity target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlPrice = ViewFinder.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RecyclerView.class);
        target.ctvRenewal = ViewFinder.findRequiredViewAsType(source, R.id.ctv_renewal, "field 'ctvRenewal'", CheckedTextView.class);
        target.bgContainer = ViewFinder.findRequiredView(source, R.id.bg_container, "field 'bgContainer'");
        View view;
        // The description string names the handler method and appears in the exception if the view
        // is missing.
        view = ViewFinder.findRequiredView(source, R.id.close_btn, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.upgrade_btn, "method 'onClick'");
        upgradeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        XimalayaVipOpenGuideActivity target = this.target;
        // Unbinding twice throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlPrice = null;
        target.ctvRenewal = null;
        target.bgContainer = null;

        // No null checks are needed: both views are required in the constructor and stay set until
        // this first unbind.
        closeView.setOnClickListener(null);
        closeView = null;
        upgradeView.setOnClickListener(null);
        upgradeView = null;

    }
}
