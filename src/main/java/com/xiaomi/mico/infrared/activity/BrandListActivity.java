/*
 * Lists brands for an infrared device category. onCreate reads the category and lineup id from
 * start's extras and builds an indexed list. loadBrands then refreshes a token, requests a brand
 * list for the category, fills two lists of BrandEntity and shows them, with ranked brands in a
 * header above the full list. Tapping a brand opens AddIRDeviceActivity in one-step mode. The back
 * view opens IRSearchActivity with the brands, and the action bar may offer a key-list button.
 */
package com.xiaomi.mico.infrared.activity;

import logging.Logger3;

import skill.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.infrared.ui.CommonIndexAdapter;
import app.infrared.ui.IrHeaderSection;

import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.SmartHomeRc4Manager;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.infrared.bean.BrandEntity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.infrared.bean.CommonHeaderBean;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;

import rx.Observable;
import rx.Subscription;

import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class BrandListActivity extends IRBaseActivity {
    private IndexableLayout indexLayout;
    private CommonIndexAdapter adapter;
    private Subscription subscription;
    private View backView;

    /**
     * Both lists are filled by parseBrandList on an io thread and read on the main thread by
     * showBrands and onSearchClick.
     */
    private ArrayList brands = new ArrayList<>();
    private ArrayList brandsWithRank = new ArrayList<>();

    private String lineupId;
    private CategoryEntity category;
    private String categoryName;
    private long categoryId;

    private void initViews() {
        backView = findViewById(2131364714);
        backView.setOnClickListener(this::onSearchClick);
        indexLayout = findViewById(2131362146);
        indexLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        indexLayout.setCompareMode(0);
        adapter = new CommonIndexAdapter(this);
        adapter.setOnItemContentClickListener((view, originalPos, currentPos, entity) -> onBrandClick(view, originalPos, currentPos, (CommonEntity) entity));
        indexLayout.setAdapter(adapter);
        indexLayout.setOverlayStyle_MaterialDesign(2131099690);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        // The key-list action is added only when a category exists and category.isAC() is false.
        // Otherwise the bar shows just the title.
        super.initActionBar(actionBar);
        ActionBarUtilsKt.setTitleOnlyRes(actionBar, 2131953084);
        if (category != null && !category.isAC()) {
            ActionBarUtilsKt.addTextActionRes(actionBar, 2131953083, 2131099681,
                    v -> openKeyList((TextView) v));
        }
    }

    private void onSearchClick(View v) {
        // Passes city id 0 and the brands loaded so far.
        IRSearchActivity.launch(this, category, 0, lineupId, brands);
    }

    private void onBrandClick(View v, int originalPos, int currentPos, CommonEntity entity) {
        // A chosen brand always uses one-step matching, with city and provider ids of 0, so
        // AddIRDeviceActivity skips its close-hint step.
        AddIRDeviceActivity.start(this, category, entity.getId(), entity.getName(), 0, 0, lineupId, true);
    }

    /**
     * The Boolean argument is not read; the data comes from the brands and brandsWithRank fields.
     */
    private void showBrands(Boolean result) {
        adapter.setDatas(brands);
        if (brandsWithRank.size() > 0) {
            // Ranked brands are shown in a header above the full list
            List headerList = new ArrayList<>();
            headerList.add(new CommonHeaderBean(brandsWithRank));
            // The ranked brands are wrapped in a single CommonHeaderBean, so the header section
            // receives a one-item list.
            indexLayout.addHeaderAdapter(new IrHeaderSection(getContext(), getString(2131953080),
                    getString(2131953081), headerList, 1, category));
        }
    }

    /**
     * A null response or result, or a null brand array, leaves the matching list unchanged. The
     * method returns true in every case, so the stream emits one value per response.
     */
    private Boolean parseBrandList(IRDevice.BrandList objects) {
        if (objects != null && objects.result != null) {
            if (objects.result.brands != null) {
                for (IRDevice.BrandList.Brand brand : objects.result.brands) {
                    BrandEntity entity = new BrandEntity(brand);
                    brands.add(entity);
                }
            }
            if (objects.result.brand_with_rank != null) {
                for (IRDevice.BrandList.Brand brand : objects.result.brand_with_rank) {
                    BrandEntity entity = new BrandEntity(brand);
                    brandsWithRank.add(entity);
                }
            }
        }
        return true;
    }

    /**
     * The token value is not passed to the request; chaining through flatMap only makes the
     * request wait until the refresh finishes.
     */
    private Observable requestBrandList(String token) {
        // When category.isSTB() is true, the IPTV brand list is requested; otherwise the brands of
        // categoryId are requested with the flag set to true.
        if (category != null && category.isSTB()) {
            return IoTManager.getManager().getIptvBrandList(IRDevice.BrandList.class);
        }
        return IoTManager.getManager().getBrandList(categoryId, true, IRDevice.BrandList.class);
    }

    private void loadBrands() {
        // The token refresh, the request and parsing all run on io threads. Only showBrands runs
        // on the main thread.
        subscription = SmartHomeRc4Manager
                .getInstance()
                .refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::requestBrandList)
                .map(brandList -> parseBrandList((IRDevice.BrandList) brandList))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> showBrands((Boolean) result), e -> Logger3.logError((Throwable) e));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            // Unsubscribing before teardown stops showBrands from touching the adapter and layout
            // after the activity is destroyed.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * Returns Unit because the action-bar callback expects a Kotlin function result.
     */
    private Unit openKeyList(TextView view) {
        IRDeviceKeyListActivity.start(this, categoryId, categoryName);
        return Unit.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558452);
        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            lineupId = intent.getStringExtra("EXTRA_LINEUP_ID");
            // Without a category, categoryName becomes "" and categoryId becomes 0. lineupId stays
            // null when its extra is missing.
            categoryName = category != null ? category.name : "";
            categoryId = category != null ? category.id : 0;
        }
        initViews();
        loadBrands();
    }

    /**
     * These extra keys must match the ones onCreate reads. The intent passes through
     * DeviceUtils.putDeviceId before the activity starts.
     */
    public static void start(Context context, CategoryEntity category, String lineupId) {
        Intent intent = new Intent(context, BrandListActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_LINEUP_ID", lineupId);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }
}
