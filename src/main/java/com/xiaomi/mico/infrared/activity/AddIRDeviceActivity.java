/*
 * Screen shown after a brand and category are chosen for an infrared device. onCreate reads the
 * category, brand, city, provider, lineup and one-step flag from the extras written by start, and
 * initViews fills in the hint texts and image. The screen has two steps, held in status: a hint
 * and a close hint. The next button moves forward, the back key moves back, and from the close
 * hint (or at once in one-step mode) next opens IRSingleMatchActivity with the stored values.
 * Custom categories go to IRCustomDeviceActivity instead.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddIRDeviceActivity extends IRBaseActivity {
    @BindView(2131364257)
    TextView nextBtn;
    @BindView(2131363102)
    ImageView hintIv;
    @BindView(2131363103)
    TextView hintTitleTv;
    @BindView(2131363104)
    TextView hintTv;
    @BindView(2131363108)
    View hintView;
    @BindView(2131362461)
    View closeView;
    @BindView(2131362459)
    TextView closeHintTv;

    /**
     * Which panel is visible: HINT shows hintView and CLOSE_HINT shows closeView. Only onNextClick
     * and onBackPressed change it.
     */
    private enum STATUS {
        HINT, CLOSE_HINT;
    }

    private STATUS status = STATUS.HINT;
    private CategoryEntity category;
    private long brandId;
    private String brandName;
    private String categoryName;
    private long categoryId;
    private long cityId;
    private long spId;
    private String lineupId;
    /**
     * When true, the close-hint step is skipped and the first press of next starts matching.
     */
    private boolean isOneStepMatch;

    private void initViews() {
        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), getString(2131953132, category != null ? category.name : ""));
        StatusBarUtil.setStatusBarDarkMode(this, true);

        nextBtn.setOnClickListener(this::onNextClick);

        hintTitleTv.setText(brandName + categoryName);
        hintTv.setText(getString(2131953117, categoryName));
        // Category id 1 gets its own close-hint wording; every other id shares one string.
        if (categoryId == 1L) {
            closeHintTv.setText(getString(2131953130, brandName, categoryName));
        } else {
            closeHintTv.setText(getString(2131953120, brandName, categoryName));
        }

        String imageUrl = category != null ? category.deviceImageUrl : "";
        if (TextUtils.isEmpty(imageUrl)) {
            // No image on the category itself, look it up in the device category list
            ApiHelper
                    .getDeviceCategoryList(getPageDeviceId(),
                            new ApiRequest.Listener<List<IRDevice.MinaCategory>>() {
                                @Override
                                public void onSuccess(List<IRDevice.MinaCategory> result) {
                                    bindCategoryImage(result);
                                }

                                // A failed lookup leaves hintIv without an image and shows no
                                // error.
                                @Override
                                public void onFailure(ApiError error) {
                                }
                            });
        } else {
            Glide.with(this).load(imageUrl).into(hintIv);
        }
    }

    /**
     * Loads the image of the first entry whose id equals categoryId and stops there. If no entry
     * matches, hintIv is left unchanged.
     */
    private void bindCategoryImage(List<IRDevice.MinaCategory> categoryList) {
        for (IRDevice.MinaCategory category : categoryList) {
            if (category.id == categoryId) {
                Glide.with(this).load(category.deviceImageUrl).into(hintIv);
                return;
            }
        }
    }

    private void onNextClick(View view) {
        // Custom categories go straight to the custom-device screen, whatever the current status
        // is.
        if (category.isCustom()) {
            IRCustomDeviceActivity.start(this, category);
            return;
        }
        // Unless matching in one step, the close hint is shown before matching starts
        if (status == STATUS.HINT && !isOneStepMatch) {
            status = STATUS.CLOSE_HINT;
            updateHintViews();
        } else {
            // Reached on the second press in normal mode, or on every press in one-step mode.
            IRSingleMatchActivity.launch(this, category, brandId, brandName, cityId, spId, lineupId, isOneStepMatch);
        }
    }

    /**
     * Switches the two panels and relabels the next button to match status. It is only called
     * after status changes.
     */
    private void updateHintViews() {
        switch (status) {
            case HINT:
                closeView.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                nextBtn.setText(2131953126);
                break;
            case CLOSE_HINT:
                hintView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                nextBtn.setText(getString(2131953121, categoryName));
                break;
        }
    }

    /**
     * From the close hint, back returns to the hint step instead of leaving the screen. From the
     * hint step, back closes the screen as usual.
     */
    @Override
    public void onBackPressed() {
        if (status == STATUS.CLOSE_HINT) {
            status = STATUS.HINT;
            updateHintViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558432);
        // Binding has to follow setContentView so the @BindView fields find their views, and it
        // has to come before initViews, which uses them.
        ButterKnife.bind(this);
        // Missing extras fall back to 0, false or null. Without a category, categoryName becomes
        // "" and categoryId becomes 0.
        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            brandId = intent.getLongExtra("EXTRA_BRAND_ID", 0);
            brandName = intent.getStringExtra("EXTRA_BRAND_NAME");
            cityId = intent.getLongExtra("EXTRA_CITY_ID", 0);
            spId = intent.getLongExtra("EXTRA_SP_ID", 0);
            lineupId = intent.getStringExtra("EXTRA_LINEUP_ID");
            isOneStepMatch = intent.getBooleanExtra("EXTRA_IS_ONE_STEP_MATCH", false);
            categoryName = category != null ? category.name : "";
            categoryId = category != null ? category.id : 0;
        }
        // The isRegistered check prevents a repeated register call. onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * These extra keys must match the ones onCreate reads. The intent passes through
     * DeviceUtils.putDeviceId before the activity starts.
     */
    public static void start(Context context, CategoryEntity category, long brandId, String brandName, long cityId, long spId, String lineupId, boolean isOneStepMatch) {
        Intent intent = new Intent(context, AddIRDeviceActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_BRAND_ID", brandId);
        intent.putExtra("EXTRA_BRAND_NAME", brandName);
        intent.putExtra("EXTRA_CITY_ID", cityId);
        intent.putExtra("EXTRA_SP_ID", spId);
        intent.putExtra("EXTRA_LINEUP_ID", lineupId);
        intent.putExtra("EXTRA_IS_ONE_STEP_MATCH", isOneStepMatch);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }
}
