/*
 * Hosts an IRSingleMatchFragment for a category, brand and lineup chosen earlier. launch puts the
 * selection into intent extras and adds the device id. onCreate reads the extras back, derives
 * categoryId and categoryName from the category, sets the action bar title and places the fragment
 * in the container. The fragment is kept in a field so refreshFragment can call it later, and the
 * add, remove and replace helpers let other code change what the container shows.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.fragment.IRSingleMatchFragment;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

public class IRSingleMatchActivity extends IRBaseActivity {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private long categoryId;
    private CategoryEntity category;
    private long brandId;
    private String brandName;
    private long cityId;
    private long spId;
    private String lineupId;
    private String categoryName;
    private boolean isOneStepMatch;
    /**
     * The fragment created in onCreate. Replacing the container through replaceFragment does not
     * update this field, so refreshFragment keeps targeting this fragment.
     */
    private IRSingleMatchFragment fragment;

    private void initViews() {
        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), getString(R.string.ir_single_match_title, categoryName));
        StatusBarUtil.setStatusBarDarkMode(this, true);
    }

    public static void launch(Context context, CategoryEntity category,
                              long brandId, String brandName, long cityId, long spId, String lineupId, boolean isOneStepMatch) {
        Intent intent = new Intent(context, IRSingleMatchActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_BRAND_ID", brandId);
        intent.putExtra("EXTRA_BRAND_NAME", brandName);
        intent.putExtra("EXTRA_CITY_ID", cityId);
        intent.putExtra("EXTRA_SP_ID", spId);
        intent.putExtra("EXTRA_LINEUP_ID", lineupId);
        intent.putExtra("EXTRA_IS_ONE_STEP_MATCH", isOneStepMatch);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_activity_single_match);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            brandId = intent.getLongExtra("EXTRA_BRAND_ID", 0);
            brandName = intent.getStringExtra("EXTRA_BRAND_NAME");
            cityId = intent.getLongExtra("EXTRA_CITY_ID", 0);
            spId = intent.getLongExtra("EXTRA_SP_ID", 0);
            lineupId = intent.getStringExtra("EXTRA_LINEUP_ID");
            isOneStepMatch = intent.getBooleanExtra("EXTRA_IS_ONE_STEP_MATCH", false);
            // A missing category gives id 0 and an empty name, so the title and the fragment still
            // receive values.
            categoryId = category != null ? category.id : 0;
            categoryName = category != null ? category.name : "";
        }

        // initViews comes after the extras are read because the title is formatted with
        // categoryName.
        initViews();
        fragment = IRSingleMatchFragment.newInstance(categoryId,
                brandId, categoryName,
                brandName, cityId,
                spId, lineupId, isOneStepMatch);
        replaceFragment(fragment);
    }

    /**
     * Uses commit, which throws if called after the activity's state has been saved.
     * replaceFragment uses commitAllowingStateLoss instead, so its change can be lost if the
     * activity is recreated.
     */
    public void addFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    public void removeFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Does nothing until onCreate has created the fragment.
     */
    public void refreshFragment() {
        if (fragment != null) {
            fragment.sendKeyInternal(true, true, true);
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
