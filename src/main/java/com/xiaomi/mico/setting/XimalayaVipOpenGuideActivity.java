/*
 * Shows a VIP price list with a renewal note, a close button and an upgrade button that hands
 * purchase to the price adapter. onCreate binds views and adds a larger title top margin unless
 * the screen is small. It then schedules a banner resize for after layout, installs the adapter
 * and requests prices. The adapter reports the chosen price through updateRenewalState. Its
 * binding requires every bound view, so fields are used here without null checks.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.setting.adapter.VipPriceAdapter;

public class XimalayaVipOpenGuideActivity extends BaseActivity implements VipPriceAdapter.PriceSelectListener {
    @BindView(2131365472)
    TextView tvTitle;
    @BindView(2131364637)
    RecyclerView rlPrice;
    @BindView(2131362563)
    CheckedTextView ctvRenewal;
    @BindView(2131362106)
    View bgContainer;
    private VipPriceAdapter vipPriceAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558622);
        ButterKnife.bind(this);
        if (!DensityUtils.isSmallScreen(getContext())) {
            // The cast holds only while tvTitle's parent is a LinearLayout. Any other parent makes
            // it throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelOffset(2131167567);
        }
        // Posting defers the resize until the view has been measured. Called directly in onCreate,
        // getMeasuredWidth would still be 0 and the banner height would become 0.
        bgContainer.post(this::adjustBannerHeight);
        vipPriceAdapter = new VipPriceAdapter(this, 100);
        rlPrice.setAdapter(vipPriceAdapter);
        loadVipPrices();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public void updateRenewalState(Payment.PriceItem item) {
        final boolean show = ContainerUtil.hasData(item.contractDesc);
        ctvRenewal.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            ctvRenewal.setText(item.contractDesc);
        }
    }

    @OnClick({R.id.close_btn, R.id.upgrade_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.upgrade_btn:
                if (vipPriceAdapter != null) {
                    vipPriceAdapter.startPurchase(getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed request is ignored, which leaves the adapter's list as it was.
     */
    private void  loadVipPrices() {
        ApiHelper.getXimalayaVIPPriceList(new ApiRequest.Listener<java.util.List<com.xiaomi.mico.api.model.Payment.PriceItem>>() {
            public void handleSuccess(final java.util.List<com.xiaomi.mico.api.model.Payment.PriceItem> result) {
                if (vipPriceAdapter != null) {
                    vipPriceAdapter.setPriceList(result);
                }
            }

            @Override
            public void onFailure(final com.xiaomi.mico.api.ApiError error) {

            }

            @Override
            public void onSuccess(final java.util.List<com.xiaomi.mico.api.model.Payment.PriceItem> result) {
                handleSuccess(result);
            }
        });
    }

    /**
     * Sets the height to three quarters of the measured width, truncated by the int cast. For
     * example, 1080 pixels wide gives 810 tall, and 1001 wide gives 750.75, which becomes 750.
     */
    private void adjustBannerHeight() {
        ViewGroup.LayoutParams lp = bgContainer.getLayoutParams();
        lp.height = (int) (bgContainer.getMeasuredWidth() * 0.75);
        bgContainer.setLayoutParams(lp);
    }
}
