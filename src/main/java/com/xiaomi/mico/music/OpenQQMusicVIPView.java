/*
 * Shows a music-service VIP promotion bar whose text and button target come from cached bar info
 * for a given cpCode. The bar hides itself by setting its layout height to zero when the region,
 * account or cpCode checks fail, or when no info is cached. updateVipBar is the entry point.
 * collapse saves the current nonzero height in expandedHeight so that a later successful update
 * can restore it. A click routes the target through SchemaRouter, or opens a price page for
 * "qqMusic"; clicks and shows are reported when barName is non-null.
 */
package com.xiaomi.mico.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.account.CpCodeMapper;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo;
import com.xiaomi.mico.launch.CacheManager;
import com.xiaomi.mico.sku.SkuUseCase;

import mico.schema.SchemaRouter;

import app.stats2.StatsReporter;

public class OpenQQMusicVIPView extends FrameLayout {

    @BindView(R.id.tv_open_vip_des)
    TextView tvOpenVipDes;

    @BindView(R.id.tv_to_open)
    TextView tvToOpen;

    @BindView(R.id.tv_open_vip_icon)
    ImageView tvOpenVipIcon;

    /**
     * Height to restore on re-expand; starts as WRAP_CONTENT and is overwritten by collapse with
     * the last nonzero height, so a fixed 120 stays 120 across a collapse and expand.
     */
    private int expandedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;


    public OpenQQMusicVIPView(Context context) {
        super(context);
        initView(context);
    }

    public OpenQQMusicVIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpenQQMusicVIPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void collapse() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Skipping a zero height keeps a repeated collapse from overwriting the saved height with
        // 0.
        if (layoutParams.height != 0)
            expandedHeight = layoutParams.height;
        layoutParams.height = 0;
        this.setLayoutParams(layoutParams);
    }

    private void initView(Context context) {
        inflate(context, R.layout.v_open_qq_vip_view, this);
        // Binding must follow inflate, since the bound views exist only in the inflated layout.
        ButterKnife.bind(this);
    }


    // 尝试开通
    private void onOpenClick(String barName, String musicSourceRoute, String cpCode, View v) {
        if (barName != null)
            StatsReporter.clickBarItem(null, null, false, barName);
        // 判断能否直接跳转schema
        if (SchemaRouter.getInstance().canHandle(musicSourceRoute)) {
            SchemaRouter.handleSchema(getContext(), musicSourceRoute);
        } else {
            // Any other cpCode whose route SchemaRouter cannot handle gets no action on click.
            if (cpCode.equals("qqMusic")) {
                SkuUseCase.openQqPriceAt(v.getContext(), StatsReporter.buildPremiumParams("qq_vip_page", "1.4"), musicSourceRoute);
            }
        }
    }

    // 更新view， 根据cpCode 判断显示内容
    public void updateVipBar(String cpCode, String barName) {


        // Any one of the three checks collapses the bar before the cache is read.
        if (ApiConstants.isAreaCodeInTaiWan() || !CpAccountManager.isAccountValid(cpCode) || !CpCodeMapper.getAllCpCodes().contains(cpCode)) {
            collapse();
            return;
        }

        MusicVIPBarInfo barInfo = CacheManager.INSTANCE.getVIPBarInfo(cpCode);
        if (barInfo == null) {
            collapse();
            return;
        }

        tvOpenVipDes.setText(barInfo.getMainText());
        tvToOpen.setText(barInfo.getBtnText());
        String musicSourceRoute = barInfo.getBtnTarget();
        // The listener captures this call's values, so each update replaces the previous route,
        // cpCode and bar name.
        tvToOpen.setOnClickListener(v -> onOpenClick(barName, musicSourceRoute, cpCode, v));

        // update view
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only a collapsed bar (height 0) is restored; when no layout params are set, the height
        // is left unchanged.
        if (layoutParams != null && layoutParams.height == 0) {
            layoutParams.height = expandedHeight;
            setLayoutParams(layoutParams);
        }
        // Made visible on every successful update, even if it was hidden by other means.
        setVisibility(VISIBLE);
        // report
        if (barName != null)
            StatsReporter.showBarItem(null, null, false, barName);
    }
}
