/*
 * Shows an indexed list of the cities in one province and opens the area list for the tapped city.
 * onCreate reads the category and province id from the intent, builds the list and its adapter,
 * then starts an Rx request through the IoT manager. The response is mapped to CityEntity items
 * off the main thread and delivered back on the main thread into the adapter. The subscription is
 * kept so onDestroy can cancel a request still in flight.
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
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CityEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import rx.Subscription;
import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class CityListActivity extends IRBaseActivity {
    private List entityBuffer = new ArrayList();
    /**
     * Last list shown; it stays null until the request succeeds, so a search opened before that
     * receives null.
     */
    private ArrayList cityList;
    private CommonIndexAdapter adapter;
    private IndexableLayout indexableLayout;
    private View searchView;

    private long provinceId;
    private CategoryEntity category;
    private Subscription subscription;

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
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            // A missing extra gives province id 0, which is still sent in the request.
            provinceId = intent.getLongExtra("EXTRA_PROVINCE_ID", 0);
        }
        initViews();
        loadCities();
    }

    private void initViews() {
        ActionBarUtilsKt.setTitleOnlyRes(getAppCompatActionBar(), 2131953096);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        searchView = findViewById(2131364714);
        searchView.setOnClickListener(this::onSearchClicked);
        indexableLayout = (IndexableLayout) findViewById(2131362146);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonIndexAdapter(this);
        // The adapter reports the clicked entity untyped; it is cast to CommonEntity and only its
        // id is passed to AreaListActivity along with the category.
        adapter.setOnItemContentClickListener((view, originalPosition, currentPosition, entity) ->
                onAreaSelected(view, originalPosition, currentPosition, (CommonEntity) entity));
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_MaterialDesign(2131099690);
    }

    private void onSearchClicked(View view) {
        // Opens search with 0, an empty string and the cities loaded so far.
        IRSearchActivity.launch(this, category, 0, "", cityList);
    }

    private void onAreaSelected(View view, int originalPosition, int currentPosition, CommonEntity entity) {
        AreaListActivity.start(getContext(), category, entity.getId());
    }

    private void showCities(ArrayList cityList) {
        this.cityList = cityList;
        adapter.setDatas(cityList);
    }
    
    private void loadCities() {
        subscription = IoTManager.getManager().getCityList(provinceId, IRDevice.CityList.class)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .map(cityList -> {
                    List<CommonEntity> entities = new ArrayList<>();
                    // A null response, result or city array yields an empty list instead of an
                    // error, so the adapter is simply given no items.
                    if (cityList != null && cityList.result != null && cityList.result.cities != null) {
                        for (IRDevice.CityList.City city : cityList.result.cities)
                            entities.add(new CityEntity(city));
                    }
                    return entities;
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(list -> showCities((ArrayList) list), e -> Logger3.logError(e));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a pending response so showCities does not run after the activity is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Passes the category and province id as extras and attaches the device id taken from the
     * context before starting.
     */
    public static void start(Context context, CategoryEntity category, long provinceId) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_PROVINCE_ID", provinceId);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }
}
