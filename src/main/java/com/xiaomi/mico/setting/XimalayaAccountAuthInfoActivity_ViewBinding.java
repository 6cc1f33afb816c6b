/*
 * Connects the activity's annotated fields and click handler to views under a given root view.
 * Required lookups throw when a view is missing, and optional ones leave the field null. The
 * upgrade button is wired only when it exists, through a debouncing listener that forwards to
 * target.onClick. unbind nulls every field and detaches the listener, and it works once: a second
 * call throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class XimalayaAccountAuthInfoActivity_ViewBinding implements Unbinder {
    private XimalayaAccountAuthInfoActivity target;

    /**
     * Kept only so unbind can detach the listener. It stays null when the layout has no upgrade
     * button.
     */
    private View clickView;

    public XimalayaAccountAuthInfoActivity_ViewBinding(XimalayaAccountAuthInfoActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // These four lookups are optional, which is why the activity null-checks rlPrice, both
        // status views and ctvRenewal.
        target.rlPrice = Utils.findOptionalViewAsType(source, R.id.rl_price, "field 'rlPrice'", RecyclerView.class);
        target.ivGreenDiamondStatus = Utils.findOptionalViewAsType(source, R.id.iv_green_diamond_status, "field 'ivGreenDiamondStatus'", ImageView.class);
        target.tvVipStatus = Utils.findOptionalViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
        target.ctvRenewal = Utils.findOptionalViewAsType(source, R.id.ctv_renewal, "field 'ctvRenewal'", CheckedTextView.class);
        target.llNoOpenVip = Utils.findRequiredView(source, R.id.ll_no_open_vip, "field 'llNoOpenVip'");
        target.llOpenVip = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip'");
        View view;
        view = source.findViewById(R.id.upgrade_btn);
        if (view != null) {
            clickView = view;
            // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
            // onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        XimalayaAccountAuthInfoActivity target = this.target;
        // target is read and cleared first, so a repeated unbind fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.avatar = null;
        target.name = null;
        target.rlPrice = null;
        target.ivGreenDiamondStatus = null;
        target.tvVipStatus = null;
        target.ctvRenewal = null;
        target.llNoOpenVip = null;
        target.llOpenVip = null;

        // Skipped when no upgrade button existed at bind time.
        if (clickView != null) {
            clickView.setOnClickListener(null);
            clickView = null;
        }

    }
}
