/*
 * Hosts the infrared device category screen: a ViewPager with exactly one page, a
 * CategoryListFragment, plus one tab button that selects that page. initViews wires the pager
 * adapter, the page listener and the tab click, then marks the tab as selected. onCreate must set
 * the content view and bind views before calling it, because it dereferences the bound viewPager
 * and irBtn. On destroy the temporary mico held by the MicoManager singleton is set back to null.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.infrared.ui2.CategoryListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import miuix.appcompat.app.ActionBar;

@RouterUri(path = "mico://device/ir_control")
public class CategoryListActivity extends IRBaseActivity {
    @BindView(2131365795)
    ViewPager viewPager;
    @BindView(2131363216)
    TextView irBtn;

    private void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        // The adapter always reports one page and builds a new CategoryListFragment for it; a
        // state pager adapter lets the fragment manager save and restore that page's state.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new CategoryListFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        viewPager.setAdapter(fragmentStatePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // IR_DEVICE has id 0, the only page, so selecting page 0 re-applies the selected
                // style to irBtn; any other position would leave the tab unchanged.
                if (position == CATEGORY.getId(CATEGORY.IR_DEVICE))
                    updateTabState(CategoryListActivity.this, irBtn, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping the tab moves the pager to the IR_DEVICE page; the tab starts styled as selected
        // because page 0 is shown first.
        irBtn.setOnClickListener(this::onIrBtnClicked);
        applyTabStyle(irBtn, true);
    }

    private void onIrBtnClicked(View view) {
        viewPager.setCurrentItem(CATEGORY.getId(CATEGORY.IR_DEVICE));
    }

    /**
     * Sets the view's selected flag and picks one of two colour resources, the first when selected
     * and the second otherwise.
     */
    private void applyTabStyle(TextView textView, boolean selected) {
        textView.setSelected(selected);
        textView.setTextColor(getResources().getColor(selected ? 2131099772 : 2131099792));
    }

    /**
     * Builds an explicit intent for this screen with the device id attached by DeviceUtils; the
     * caller is responsible for starting it.
     */
    public static Intent createIntent(Context context, String deviceId) {
        return DeviceUtils.putDeviceIdExtra(new Intent(context, CategoryListActivity.class), deviceId);
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, 2131099838);
    }

    @Override
    protected boolean shouldDeferActionBarSetup() {
        return true;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        // Uses the same colour resource as getNavigationBarColor, so the action bar and navigation
        // bar match.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099838)));
    }

    @Override
    protected int getActionBarThemeRes() {
        return 2132017263;
    }

    @Override
    protected int getActionBarTitlePaddingStart() {
        return getResources().getDimensionPixelSize(2131165522);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews runs, since it touches viewPager and irBtn
        // directly.
        setContentView(2131558456);
        ButterKnife.bind(this);
        initViews();
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), 2131953163);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the MicoManager temporary mico so it is not left set after this screen closes.
        MicoManager.getInstance().setTempMico(null);
    }

    /**
     * Static forwarder that the anonymous page listener calls to reach the private applyTabStyle;
     * it passes the arguments through unchanged.
     */
    static void updateTabState(CategoryListActivity categoryListActivity, TextView textView, boolean selected) {
        categoryListActivity.applyTabStyle(textView, selected);
    }

    /**
     * Maps each pager category to its page index; getId returns the index that both the tab click
     * and the page listener compare against.
     */
    public enum CATEGORY {
        IR_DEVICE(0, "ir");

        private int id;
        private String name;

        CATEGORY(int id, String name) {
            this.id = id;
            this.name = name;
        }

        static int getId(CATEGORY category) {
            return category.id;
        }
    }
}
