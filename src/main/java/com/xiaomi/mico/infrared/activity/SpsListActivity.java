/*
 * Lists the TV lineups for an area and sends a tapped lineup either to the brand list or straight
 * to adding an infrared device. onCreate reads the category, city id and area id from the intent,
 * binds the views, then loads lineups for the area off the main thread. The results reach the
 * adapter on the main thread. Loaded lineups are also appended to results, which the search bar
 * passes to the search screen along with the city id.
 */
package com.xiaomi.mico.infrared.activity;

import logging.Logger3;

import skill.DeviceUtils;

import app.infrared.ui.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.infrared.bean.LineupEntity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class SpsListActivity extends IRBaseActivity {
    @BindView(R.id.search_bar)
    View mSearchBar;
    @BindView(R.id.sps_grid_list)
    RecyclerView mRecyclerView;
    private CommonAdapter adapter;
    private Subscription subscription;
    /**
     * Grows with each showLineups call and is never cleared, so search sees every lineup loaded so
     * far.
     */
    private ArrayList results = new ArrayList();
    private CategoryEntity category;
    private long cityId;
    private long areaId;

    /**
     * The three extras use the keys onCreate reads. A missing city or area id reads back as 0
     * there.
     */
    public static void launchSpsList(Context cxt, CategoryEntity category, long cityId, long areaId) {
        Intent intent = new Intent(cxt, SpsListActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("EXTRA_CITY_ID", cityId);
        intent.putExtra("EXTRA_AREA_ID", areaId);
        cxt.startActivity(DeviceUtils.putDeviceId(intent, cxt));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sps_list);
        // Binding must come before initViews, since mSearchBar and mRecyclerView stay null until
        // then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            cityId = intent.getLongExtra("EXTRA_CITY_ID", 0);
            areaId = intent.getLongExtra("EXTRA_AREA_ID", 0);
        }

        initViews();
        loadLineups();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    private void initViews() {
        ActionBarUtilsKt.setTitleOnlyRes(getAppCompatActionBar(), R.string.c_sps);
        StatusBarUtil.setStatusBarDarkMode(this, true);

        mSearchBar.setOnClickListener(this::onSearchClick);

        // Each row's entity is read back from the view tag under R.id.list_item in onLineupClick.
        adapter = new CommonAdapter(this, this::onLineupClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void onSearchClick(View v) {
        IRSearchActivity.launch(getContext(), category, cityId, "", results);
    }

    private void onLineupClick(View v) {
        Object tag = v.getTag(R.id.list_item);
        // Tags that are missing or not a CommonEntity are ignored.
        if (tag != null && tag instanceof CommonEntity) {
            CommonEntity entity = (CommonEntity) tag;
            // An IPTV entry leads to the brand list
            if (entity.getType() == CommonEntity.TYPE_IPTV) {
                // An IPTV entry that is not a LineupEntity is ignored.
                if (entity instanceof LineupEntity) {
                    LineupEntity lineupEntity = (LineupEntity) entity;
                    BrandListActivity.start(getContext(), category, lineupEntity.getLineupId());
                }
            } else {
                if (entity instanceof LineupEntity) {
                    LineupEntity lineupEntity = (LineupEntity) entity;
                    // The lineup's name, id and lineup id go along with the city id, and no brand
                    // id is chosen yet.
                    AddIRDeviceActivity.start(getContext(), category, 0L, lineupEntity.getName(), cityId, lineupEntity.getId(), lineupEntity.getLineupId(), true);
                }
            }
        }
    }

    /**
     * The adapter shows only this batch, while results keeps the running total.
     */
    private void showLineups(List lineups) {
        results.addAll(lineups);
        adapter.setDataList(lineups);
    }

    private void loadLineups() {
        subscription = IoTManager.getManager().getLineupList(areaId, IRDevice.LineupList.class)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .map(lineupList -> {
                    List<LineupEntity> lineupEntities = new ArrayList<>();
                    // A null response, result or lineup list gives an empty list, so the screen
                    // shows nothing rather than failing.
                    if (lineupList != null && lineupList.result != null && lineupList.result.lineups != null) {
                        for (IRDevice.LineupList.Lineup lineup : lineupList.result.lineups) {
                            lineupEntities.add(new LineupEntity(lineup));
                        }
                    }
                    return lineupEntities;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(a -> showLineups((List) a), e -> Logger3.logError(e));
    }

    @Override
    protected void onDestroy() {
        // Stops a pending request from calling showLineups after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
