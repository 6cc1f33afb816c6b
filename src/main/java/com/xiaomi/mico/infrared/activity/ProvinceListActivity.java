/*
 * Shows an indexable list of provinces for choosing where an infrared device is, with a header
 * entry filled from the phone's current location. onCreate reads the category, builds the views,
 * starts the province request and asks for location permission. Provinces arrive on the main
 * thread, go into the adapter, and then the location header is added. Both a new location fix and
 * the province load call applyLocation, which names the header entry and then asks the server for
 * a city id. Network subscriptions share one CompositeSubscription, which onDestroy clears before
 * it stops location updates.
 */
package com.xiaomi.mico.infrared.activity;

import logging.Logger3;

import skill.DeviceUtils;
import skill.LocationHelper;

import app.infrared.ui.CommonIndexAdapter;
import app.infrared.ui.LocationIndexAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.SmartHomeRc4Manager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.infrared.bean.LocationEntity;
import com.xiaomi.mico.infrared.bean.ProvinceEntity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProvinceListActivity extends IRBaseActivity {
    private CommonIndexAdapter adapter;
    private View searchBar;
    private IndexableLayout indexableLayout;
    /**
     * Stays null until the first province load finishes, and onSearchClick passes it to search as
     * it is.
     */
    private ArrayList provinces;
    private CategoryEntity category;
    /**
     * Holds the location header entry at index 0 once addLocationHeader has run, and applyLocation
     * reads it from there.
     */
    private List entities = new ArrayList();
    private PermissionHelper permissionHelper;
    private LocationHelper locationManager;
    private ProvinceLocationListener locationListener;
    /**
     * Latest fix, kept so applyLocation can run again once the provinces have loaded.
     */
    private BDLocation lastLocation;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The category goes under the same "EXTRA_CATEGORY" key that onCreate reads, and DeviceUtils
     * adds the device id to the intent.
     */
    public static void launchProvinceList(Context cxt, CategoryEntity category) {
        Intent proListIntent = new Intent(cxt, ProvinceListActivity.class);
        proListIntent.putExtra("EXTRA_CATEGORY", category);
        cxt.startActivity(DeviceUtils.putDeviceId(proListIntent, cxt));
    }

    private class ProvinceLocationListener extends BDAbstractLocationListener {
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            Logger3.tag("ProvinceListActivity:").debug(locType + " " + diagnosticMessage);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger3.tag("ProvinceListActivity:").debug(" on receive location " + location.getLocType());
            // The fix is stored first, so a fix that comes before the header exists can still be
            // applied later from onProvincesLoaded.
            lastLocation = location;
            applyLocation();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_province_list);
        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
        }

        initViews();
        loadProvinces();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops a pending province or city-id result from reaching the adapter
        // after the activity is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
        releaseLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    private void initViews() {
        ActionBarUtilsKt.setTitleOnlyRes(getAppCompatActionBar(),R.string.c_location);
        StatusBarUtil.setStatusBarDarkMode(this, true);

        searchBar = findViewById(R.id.search_bar);

        searchBar.setOnClickListener(this::onSearchClick);

        indexableLayout = findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonIndexAdapter(this);
        // The index adapter hands back a generic entity, so it is cast to CommonEntity before
        // onItemClick opens that entry's city list.
        adapter.setOnItemContentClickListener((view, originalPos, currentPos, entity) -> onItemClick(view, originalPos, currentPos, (CommonEntity) entity));
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_MaterialDesign(R.color.transparent);
    }

    private void initLocation() {
        locationManager = LocationHelper.getInstance();
        locationListener = new ProvinceLocationListener();
        requestLocationPermission();
    }

    private void applyLocation() {
        try {
            if (lastLocation != null) {
                Address address = lastLocation.getAddress();
                String province = address.province;
                String city = address.city;
                String district = address.district;
                String location;
                // When province and city names match, the province is dropped. With province "P",
                // city "P" and district "D" this gives "PD"; with city "C" it gives "PCD".
                if (province.equals(city)) {
                    location = city + district;
                } else {
                    location = province + city + district;
                }

                // If a fix arrives before the provinces, entities is still empty and get(0)
                // throws. The catch below logs it, and the later call from onProvincesLoaded
                // applies the stored fix.
                LocationEntity locationEntity = (LocationEntity) entities.get(0);
                locationEntity.setName(location);
                // The adcode string is parsed as the entry's id, and a non-numeric value throws
                // into the catch.
                locationEntity.setId(Long.valueOf(address.adcode));
                queryCityId(province, city, locationEntity);
            }
        } catch (Exception e) {
            Logger3.tag("ProvinceListActivity:").error(e);
        }
    }

    private void requestLocationPermission() {
        permissionHelper = new PermissionHelper(this)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        R.string.permission_location,
                        R.string.permission_location)
                .setCheckListener(new PermissionHelper.PermissionCheckListener() {
                    @Override
                    public void onCheck(String permission) {
                        // Only a fine-location check that is not granted records the permission
                        // stats, and only when getMico returns a device.
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            if (!PermissionHelper.isGranted(permission)) {
                                Admin.Mico mico = getMico();
                                if (mico != null) {
                                    micoActLocPermissionShow(mico);
                                }
                            }
                        }
                    }
                })
                .setCallback(new PermissionHelper.Callback2() {

                    @Override
                    public void onGranted() {
                        // The listener is registered before start so it is in place for the first
                        // fix.
                        locationManager.registerListener(locationListener);

                        locationManager.start();
                    }

                    @Override
                    public void onDenied() {
                        // Without location permission the screen closes instead of showing the
                        // list without a location header.
                        PermissionHelper.showPermissionDenied(getContext());
                        finish();
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });

        permissionHelper.request();
    }

    /**
     * Location Permission Micoapp Pop-up Stats.
     * @param mico target mico
     */
    private void micoActLocPermissionShow(Admin.Mico mico) {
        // Two count events, one for precise and one for rough position, each tagged with the
        // device serial, its hardware and the app's privacy agreement version.
        StatManger.INSTANCE.recordCountEventBySelf(
                StatKey.PERMISSION_PRECISE_POSITION,
                mico.serialNumber, mico.hardware,
                "privacy_agreement_version",
                PrivacyDotUtil.getPrivacyVersion(this, "micoapp")
        );
        StatManger.INSTANCE.recordCountEventBySelf(
                StatKey.PERMISSION_ROUGH_POSITION,
                mico.serialNumber, mico.hardware,
                "privacy_agreement_version",
                PrivacyDotUtil.getPrivacyVersion(this, "micoapp")
        );
    }

    private void addLocationHeader() {
        // The header entry starts with a placeholder label from a string resource, which
        // applyLocation later replaces with the place name.
        CommonEntity locationEntity = new LocationEntity();
        locationEntity.setName(getString(2131953095));
        entities.add(locationEntity);

        LocationIndexAdapter locationAdapter = new LocationIndexAdapter(getContext(), getString(2131953093), getString(2131953094), entities, 2, category);

        indexableLayout.addHeaderAdapter(locationAdapter);
    }

    private void loadProvinces() {
        // The token refresh has to succeed before the province list is requested, and any error in
        // the chain is only logged, so the list and header stay empty.
        subscriptions.add(SmartHomeRc4Manager.getInstance().refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(token -> IoTManager.getManager().getProvinceList(IRDevice.ProvinceList.class))
                .map(list -> {
                    ArrayList<ProvinceEntity> provinceEntities = new ArrayList<>();
                    // A null response, result or province list becomes an empty list rather than
                    // an error.
                    if (list != null && list.result != null && list.result.provinces != null) {
                        for (IRDevice.ProvinceList.Province province : list.result.provinces) {
                            provinceEntities.add(new ProvinceEntity(province));
                        }
                    }
                    return provinceEntities;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onProvincesLoaded((ArrayList) result), e -> Logger3.logError(e)));
    }

    private void onProvincesLoaded(ArrayList provinces) {
        this.provinces = provinces;
        adapter.setDatas(provinces);
        // The header is added only after the province data is set, and applyLocation then fills it
        // if a fix has already come in.
        addLocationHeader();
        applyLocation();
    }

    private void onItemClick(View v, int originPosition, int currentPosition, CommonEntity entity) {
        // Any tapped entry opens the city list using its own id.
        CityListActivity.start(getContext(), category, entity.getId());
    }

    private void onSearchClick(View v) {
        IRSearchActivity.launch(this, category, 0L, "", provinces);
    }

    private void queryCityId(String province, String city, LocationEntity locationEntity) {
        // Runs after each applied fix, so several fixes can start several lookups, each tied to
        // the same header entity.
        subscriptions.add(IoTManager.getManager().getCityId(province, city, IRDevice.CityId.class)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> applyCityId(locationEntity, r),
                        e -> Logger3.tag("ProvinceListActivity:").error(e)));
    }

    private void applyCityId(LocationEntity entity, IRDevice.CityId cityId) {
        // A null reply or a city_id of zero leaves the entity's city id unchanged and skips the
        // refresh.
        if (cityId != null && cityId.result != null && cityId.result.city_id != 0) {
            entity.setCityId(cityId.result.city_id);
            adapter.notifyDataSetChanged();
        }
    }

    private void releaseLocation() {
        // The listener is removed before the helper stops, matching the register-then-start order
        // in onGranted.
        locationManager.unregisterListener(locationListener);

        locationManager.stop();
    }
}
