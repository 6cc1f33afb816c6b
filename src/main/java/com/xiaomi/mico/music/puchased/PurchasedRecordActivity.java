/*
 * Shows the purchase-record screen. onCreate binds the views, hands the player container and
 * controller to K03PlayerLauncher, sets up the title bar, and fills a paged tab layout from
 * buildTabs. The "extra_k03_device_id" string extra decides how the lifecycle behaves. When the
 * extra is absent or empty, onPause, onResume and onDestroy forward to the player controller; when
 * it is present, they skip it. The same extra is passed on when the title bar's right button opens
 * AutoPurchaseActivity.
 */
package com.xiaomi.mico.music.puchased;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import pager.TabPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.K03PlayerLauncher;
import com.xiaomi.mico.music.player.PlayerControler;

import java.util.ArrayList;
import java.util.List;

public class PurchasedRecordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    PagingViewPager viewPager;
    @BindView(R.id.playercontroller)
    PlayerControler mPlayerControler;

    private Unbinder unbinder;

    /**
     * Reads the intent on every call instead of caching the result; a null extra and an empty
     * extra both count as having no device id.
     */
    private boolean hasDeviceId() {
        String deviceId = getIntent().getStringExtra("extra_k03_device_id");
        return deviceId != null && !deviceId.isEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must run before unbind below, because unbind sets mPlayerControler to null.
        if (!hasDeviceId()) {
            mPlayerControler.stopCoroutines();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!hasDeviceId()) {
            mPlayerControler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasDeviceId()) {
            mPlayerControler.onResume();
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        unbinder = ButterKnife.bind(this);

        // Must come after ButterKnife.bind, so that mPlayerControler is already assigned when it
        // is passed in.
        K03PlayerLauncher.createPlayerFromIntent(this, findViewById(R.id.player_container), mPlayerControler);

        titleBar.setOnLeftClickListener(this::onBackPressed);
        titleBar.setTitle(R.string.purchase_record_title);
        titleBar.setRightText(getText(R.string.autopay_title));
        titleBar.getRightButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_14));
        titleBar.setOnRightClickListener(this::startAutoPurchase);
        final List<TabPagerAdapter.TabInfo> titles = buildTabs();
        // When isXimalayaCustom is true, buildTabs adds only the Ximalaya tab, so the size is 1
        // and the tab strip is hidden; the pager still shows that single page.
        if (ContainerUtil.getSize(titles) <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
        TabPagerAdapter mTabAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(mTabAdapter);
        // Runs after setAdapter so the tab layout can build its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        mPlayerControler.scheduleFitSystemPlayerBar();
    }

    private List<TabPagerAdapter.TabInfo> buildTabs() {
        // Capacity 2 matches the most tabs this method can add.
        final List<TabPagerAdapter.TabInfo> titles = new ArrayList<>(2);
        if (!MicoManager.getInstance().isXimalayaCustom()) {
            titles.add(TabPagerAdapter.TabInfo.create(new PurchasedRecordFragment(), getString(R.string.purchased_record_tab_kowlon)));
        }
        titles.add(TabPagerAdapter.TabInfo.create(new XimalayaPurchasedRecordFragment(), getString(R.string.purchased_record_tab_ximalaya)));
        return titles;
    }

    private void startAutoPurchase() {
        // Passes the device id extra through as it is, which may be null.
        AutoPurchaseActivity.start(this, getIntent().getStringExtra("extra_k03_device_id"));
    }
}
