/*
 * Binds the views of the music account authorization screen onto fields of
 * MusicAccountAuthInfoActivity and clears them again. The constructor looks up each view in the
 * source view by id, filling both required and optional fields. It also attaches a debounced click
 * listener to the open-now button, which forwards to the activity's onClick. unbind must run once,
 * after the constructor; it nulls every field the constructor set and removes the click listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class MusicAccountAuthInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released,
     * which makes a second unbind throw.
     */
    private MusicAccountAuthInfoActivity target;

    /**
     * Kept apart from target.tvOpenNow so unbind can still detach the click listener after nulling
     * the activity field.
     */
    private View tvOpenNowView;

    public MusicAccountAuthInfoActivity_ViewBinding(MusicAccountAuthInfoActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.music_avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'name'", TextView.class);
        // Views from here to ctvRenewal are looked up as optional, so the field stays null when
        // the layout lacks that id, whereas the required lookups throw instead.
        target.iconMusicIntro = Utils.findOptionalViewAsType(source, R.id.icon_music_intro, "field 'iconMusicIntro'", ImageView.class);
        target.rlPrice = Utils.findOptionalViewAsType(source, R.id.rlPrice, "field 'rlPrice'", RecyclerView.class);
        target.ivGreenDiamondStatus = Utils.findOptionalViewAsType(source, R.id.iv_green_diamond_status, "field 'ivGreenDiamondStatus'", ImageView.class);
        target.tvVipStatus = Utils.findOptionalViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
        target.tvPurchaseNote = Utils.findOptionalViewAsType(source, R.id.tv_purchase_note, "field 'tvPurchaseNote'", TextView.class);
        target.ctvRenewal = Utils.findOptionalViewAsType(source, R.id.ctv_renewal, "field 'ctvRenewal'", CheckedTextView.class);
        target.protocolLL = Utils.findRequiredViewAsType(source, R.id.protocolLL, "field 'protocolLL'", LinearLayout.class);
        target.protocolCb = Utils.findRequiredViewAsType(source, R.id.protocolCb, "field 'protocolCb'", CheckBox.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);

        View source1;
        source1 = Utils.findRequiredView(source, R.id.tvOpenNow, "field 'tvOpenNow'");
        target.tvOpenNow = Utils.castView(source1, R.id.tvOpenNow, "field 'tvOpenNow'", TextView.class);
        tvOpenNowView = source1;
        // The debouncing listener drops clicks that arrive in quick succession, so repeated taps
        // reach target.onClick only once.
        source1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MusicAccountAuthInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleBar = null;
        target.avatar = null;
        target.name = null;
        target.iconMusicIntro = null;
        target.rlPrice = null;
        target.ivGreenDiamondStatus = null;
        target.tvVipStatus = null;
        target.tvPurchaseNote = null;
        target.ctvRenewal = null;
        target.protocolLL = null;
        target.protocolCb = null;
        target.protocolTv = null;
        target.tvOpenNow = null;

        tvOpenNowView.setOnClickListener(null);
        tvOpenNowView = null;
    }
}
