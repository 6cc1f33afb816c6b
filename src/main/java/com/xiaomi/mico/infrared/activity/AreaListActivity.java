/*
 * Lists the areas of one city in an indexed list for infrared device setup. onCreate reads cityId
 * and category from the extras written by start and builds the list. loadAreas then fetches the
 * areas off the main thread, maps them to AreaEntity and hands them to the adapter. Tapping an
 * area opens the service-provider list for that area; the back view opens IRSearchActivity with
 * the areas loaded so far.
 */
package com.xiaomi.mico.infrared.activity;

import logging.Logger3;

import skill.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.infrared.ui.CommonIndexAdapter;

import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.AreaEntity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableLayout;

import rx.Subscription;
import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class AreaListActivity extends IRBaseActivity {
    private IndexableLayout indexLayout;
    private CommonIndexAdapter adapter;
    private Subscription subscription;
    private View backView;

    private long cityId;
    /**
     * Set only once loading succeeds. Until then, the search launch receives null for it.
     */
    private ArrayList areaList;
    private CategoryEntity category;

    private void initViews() {
        ActionBarUtilsKt.setTitleOnlyRes(getAppCompatActionBar(), 2131953079);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        backView = findViewById(2131364714);
        backView.setOnClickListener(this::onBackClick);
        indexLayout = (IndexableLayout) findViewById(2131362146);
        indexLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonIndexAdapter(this);
        // The adapter's callback supplies a generic entity. It is cast to CommonEntity so
        // onAreaClick can read its id.
        adapter.setOnItemContentClickListener((view, originalPos, currentPos, entity) -> onAreaClick(view, originalPos, currentPos, (CommonEntity) entity));
        indexLayout.setAdapter(adapter);
        indexLayout.setOverlayStyle_MaterialDesign(2131099690);
    }

    private void onBackClick(View v) {
        // Passes the category, the city, an empty lineup id and the loaded areas.
        IRSearchActivity.launch(this, category, cityId, "", areaList);
    }

    private void onAreaClick(View v, int originalPos, int currentPos, CommonEntity entity) {
        // The tapped area's id is forwarded together with the same category and city.
        SpsListActivity.launchSpsList(
                getContext(),
                category,
                cityId,
                entity.getId());
    }

    private void showAreas(ArrayList result) {
        areaList = result;
        adapter.setDatas(result);
    }

    private void loadAreas() {
        subscription = IoTManager.getManager().getAreaList(cityId, IRDevice.AreaList.class)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .map(result -> {
                    ArrayList<AreaEntity> areaList = new ArrayList<>();
                    // A null at any level of the response gives an empty list rather than an
                    // error, so showAreas still runs and the adapter gets no rows.
                    if (result != null && result.result != null && result.result.areas != null) {
                        for (IRDevice.AreaList.Area area : result.result.areas) {
                            areaList.add(new AreaEntity(area));
                        }
                    }
                    return areaList;
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::showAreas, e -> Logger3.logError(e));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before teardown stops showAreas from updating the adapter after the
        // activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558452);
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getLongExtra("EXTRA_CITY_ID", 0);
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
        }
        initViews();
        loadAreas();
    }

    public static void start(Context context, CategoryEntity category, long cityId) {
        Intent intent = new Intent(context, AreaListActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_CITY_ID", cityId);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }
}
