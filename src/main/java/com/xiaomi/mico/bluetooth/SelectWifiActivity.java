/*
 * Presents the Wi-Fi networks a device being bound can use, and passes the user's choice to
 * BindDeviceInitActivity or back to the calling activity as a result. WifiListLoader builds each
 * list from one of two sources: a gzip file read after WifiScanManager reports success, or the
 * phone's own scan results as a fallback. Both sources are deduplicated, sorted, and given 5 GHz
 * and 2.4 GHz header rows. The static entry points load a list first, and navigateAfterScan
 * decides whether the picker can be skipped because a network the phone knows is in that list.
 * Within the activity, wifiList is shared by the load callbacks, the broadcast receiver and a
 * fresh WifiListAdapter; the subscription, receiver and EventBus registration are released in
 * onDestroy.
 */
package com.xiaomi.mico.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.WifiInfo;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.step.StepWiFiSave;
import com.xiaomi.mico.common.event.SpeakerSetupSuccessEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.TextCodec;
import com.xiaomi.mico.common.util.WifiUtils;
import com.xiaomi.mico.common.util.ZipUtils;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.DebugSetActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectWifiActivity extends BaseActivity {
    private static final Logger LOG = XLog.tag("MICO.ble").build();


    /**
     * Intent extra keys shared with BindDeviceInitActivity and callers. EXTRA_FROM_PASSWORD marks
     * result mode, where the picker returns its choice through setResult instead of starting the
     * next screen.
     */
    public static final String EXTRA_WIFI_LIST = "WIFI_LIST";

    public static final String EXTRA_FROM_SELECT_SPEAKER = "FROM_SELECT_SPEAKER";
    public static final String EXTRA_FROM_SELECT_WIFI = "FROM_SELECT_WIFI";
    public static final String EXTRA_FROM_PASSWORD = "FROM_PASSWORD";
    public static final String EXTRA_SELECTED_WIFI = "SELECTED_WIFI";
    public static final String EXTRA_IPHONE_CURRENT_WIFI = "IPHONE_CURRENT_WIFI";
    /**
     * Request code used by every startActivityForResult launch of the picker made here.
     */
    public static final int REQUEST_CODE_PASSWORD = 100;


    private RecyclerView recyclerView;
    private View listView;
    private View emptyView;
    /**
     * List currently shown, including header placeholder rows. Each load or scan broadcast
     * replaces it whole, and the picked item and the forwarded list come from it.
     */
    private ArrayList<WifiInfo.ScanResultProxy> wifiList;
    /**
     * Stays null while no receiver is registered, so registerWifiReceiver registers at most once
     * and unregisterWifiReceiver is safe to call at any time.
     */
    private BroadcastReceiver wifiReceiver;
    /**
     * Only the latest in-activity load is kept here; onDestroy unsubscribes it so callbacks do not
     * touch views of a destroyed activity.
     */
    private rx.Subscription wifiListSubscription;


    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_select_wifi);

        TitleBar tb = (TitleBar) findViewById(R.id.title_bar);

        tb.setBackAction(this::onBackPressed);

        findViewById(R.id.btnRefreshWifi).setOnClickListener(this::onRefreshClick);

        // The recommend-5G hint replaces the default description only when a bind session exists
        // and its device prefers 5 GHz.
        if (BindDeviceInfo.current() != null && BindDeviceInfo.current().isPrefer5G()) {
            ((TextView) findViewById(R.id.desc_tv)).setText(R.string.bind_device_select_wifi_recommond_5g_hint);
        }

        recyclerView = findViewById(R.id.lvWifi);
        // A list already passed in by the launcher is shown as is. Without one, a non-refresh load
        // is started, which shows a progress dialog until a callback arrives.
        ArrayList<WifiInfo.ScanResultProxy> scanResultProxies = getIntent().getParcelableArrayListExtra(EXTRA_WIFI_LIST);
        if (ContainerUtil.isNotEmpty(scanResultProxies)) {
            this.wifiList = scanResultProxies;
            refreshAdapter();
        } else {
            loadWifiList(false);
        }
        // These two containers are toggled only by the load callbacks and the scan receiver;
        // refreshAdapter above does not use them.
        emptyView = findViewById(R.id.llNothing);
        listView = findViewById(R.id.llList);

        // Forwards the list taken from the launching intent, which may be null, rather than any
        // list loaded later into wifiList.
        findViewById(R.id.tvManualInput).setOnClickListener(view -> onManualInputClick(scanResultProxies, view));

        // Guarded because registering the same subscriber twice with EventBus throws;
        // onSetupSpeakerSuccessEvent is the subscriber method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when opened from speaker selection with nothing usable to show does back re-run
        // navigation instead of popping. Nothing usable means an empty list, or a single item
        // whose isEmpty() is true. For an empty list with startForResult false, navigateAfterScan
        // opens BindDeviceInitActivity, and this picker finishes.
        if (getIntent().getBooleanExtra(EXTRA_FROM_SELECT_SPEAKER, false)) {
            boolean emptyListOrEmptyItem = false;
            if (ContainerUtil.isEmpty(wifiList)) {
                emptyListOrEmptyItem = true;
            } else if (ContainerUtil.getSize(wifiList) == 1) {
                emptyListOrEmptyItem = wifiList.get(0).isEmpty();
            }

            if(emptyListOrEmptyItem){
                navigateAfterScan(this, wifiList, false);
                finish();
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiListSubscription != null) {
            wifiListSubscription.unsubscribe();
        }
        unregisterWifiReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Returns the first entry whose SSID equals str exactly (case-sensitive), or null for an empty
     * or null list. For example, "Home" matches an entry "Home" but not one named "home".
     */
    public static WifiInfo.ScanResultProxy findMatchingWifi(String str, ArrayList<WifiInfo.ScanResultProxy> wifiList) {
        if (ContainerUtil.isEmpty(wifiList)) return null;

        for (WifiInfo.ScanResultProxy proxy : wifiList) {
            if (str.equals(proxy.getSSID())) {
                return proxy;
            }
        }
        return null;
    }

    /**
     * refresh=true chooses WifiScanManager.refreshWifiList over requestWifiList. Both outcomes
     * land on the main thread in onWifiListLoaded or onWifiListError.
     */
    private void loadWifiList(boolean refresh) {
        LOG.d("getWifiList, refresh: %b", refresh);
        showProgressDialog("");
        wifiListSubscription = new WifiListLoader().getWifiList(this.getContext(), refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWifiListLoaded, this::onWifiListError);
    }

    private void onWifiListLoaded(ArrayList<WifiInfo.ScanResultProxy> scanResultProxies) {
        dismissProgressDialog();
        LOG.d("SelectWifiActivity#getWifiList, getWifiListObservable success, scanResultProxies.size: %d", ContainerUtil.getSize(scanResultProxies));

        // An empty result from the scan source falls back to the phone's own scan. If that is also
        // empty, it may have just triggered a new system scan, so the receiver is registered to
        // pick up the results.
        this.wifiList = scanResultProxies;
        if(ContainerUtil.isEmpty(scanResultProxies)){
            this.wifiList = WifiListLoader.loadFromSystemScan(getContext());
        }

        // A list holding only one item that reports isEmpty() is treated like no list at all, so
        // the empty view is shown. For example, a one-element list of a blank proxy shows the
        // empty view.
        boolean emptyListOrEmptyItem = false;
        if (ContainerUtil.isEmpty(wifiList)) {
            emptyListOrEmptyItem = true;

            registerWifiReceiver();
        }else if (ContainerUtil.getSize(wifiList) == 1) {
            emptyListOrEmptyItem = wifiList.get(0).isEmpty();
        }

        listView.setVisibility(emptyListOrEmptyItem ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(emptyListOrEmptyItem ? View.VISIBLE : View.GONE);

        refreshAdapter();

        // Called on both success and error paths so WifiScanManager is told the scan round is
        // over.
        WifiScanManager.finishScan();
    }

    private void onWifiListError(Throwable t) {
        LOG.e("SelectWifiActivity#getWifiList, getWifiListObservable failed", t);

        dismissProgressDialog();

        // Unlike the success path, the receiver is registered unconditionally here, so later scan
        // broadcasts keep refreshing the fallback list.
        registerWifiReceiver();

        this.wifiList = WifiListLoader.loadFromSystemScan(getContext());

        boolean emptyListOrEmptyItem = false;
        if (ContainerUtil.isEmpty(wifiList)) {
            emptyListOrEmptyItem = true;
        }else if (ContainerUtil.getSize(wifiList) == 1) {
            emptyListOrEmptyItem = wifiList.get(0).isEmpty();
        }

        listView.setVisibility(emptyListOrEmptyItem ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(emptyListOrEmptyItem ? View.VISIBLE : View.GONE);

        refreshAdapter();

        WifiScanManager.finishScan();
    }

    /**
     * A new adapter is built on every refresh instead of calling setWifiList, so the previous
     * adapter's selectedPosition is discarded each time.
     */
    private void refreshAdapter() {
        WifiListAdapter adapter = new WifiListAdapter(this.wifiList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onRefreshClick(View view) {
        loadWifiList(true);
    }

    private void onManualInputClick(ArrayList<WifiInfo.ScanResultProxy> scanResultProxies, View view) {
        // In result mode this just closes the picker without setResult, so the caller receives the
        // default RESULT_CANCELED.
        if (getIntent().getBooleanExtra(EXTRA_FROM_PASSWORD, false)) {
            finish();
        } else {
            // Opens BindDeviceInitActivity for manual entry, marked as coming from speaker
            // selection and carrying the caller's is_from_no_mico flag.
            Intent intent = new Intent(this.getContext(), BindDeviceInitActivity.class);
            intent.putParcelableArrayListExtra(EXTRA_WIFI_LIST, scanResultProxies);
            intent.putExtra("is_from_no_mico", getIntent().getBooleanExtra("is_from_no_mico", false));
            intent.putExtra(EXTRA_FROM_SELECT_SPEAKER, true);
            this.getContext().startActivity(intent);
        }
    }

    /**
     * Debug setting: orders by the first SSID character only. Otherwise 5 GHz entries come first,
     * then higher level first within a band. For example, 5G at -70 sorts before 2.4G at -40, and
     * 2.4G at -40 sorts before 2.4G at -60.
     */
    private static int compareWifi(WifiInfo.ScanResultProxy o1, WifiInfo.ScanResultProxy o2) {

        if (DebugSetActivity.isSortWifiBySsid()) {
            return o1.getSSID().charAt(0) - o2.getSSID().charAt(0);
        } else {

            if (o1.is5GHz() && !o2.is5GHz()) {
                return -1;
            } else if (!o1.is5GHz() && o2.is5GHz()) {
                return 1;
            }

            if (o1.getLevel() > o2.getLevel()) {
                return -1;
            } else if (o1.getLevel() < o2.getLevel()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * 排序并添加标题
     */
    private static void sortAndAddHeaders(ArrayList<WifiInfo.ScanResultProxy> result) {
        // Header rows are added only when a bind session exists and its device supports 5G;
        // otherwise the list is just sorted. After sorting, every 5 GHz entry precedes every 2.4
        // GHz entry. So the 2.4G header goes before the first 2.4 GHz entry, and the 5G header is
        // added last at index 0. Example: [A5, B5, C2] becomes [H5, A5, B5, H2, C2]; an all-2.4
        // GHz list becomes [H5, H2, ...].
        if (ContainerUtil.isEmpty(result)) return;
        Collections.sort(result, (o1, o2) -> compareWifi(o1, o2));

        BindDeviceInfo bindDeviceInfo = BindDeviceInfo.current();
        if (bindDeviceInfo == null) return;
        if (!bindDeviceInfo.getCapability().isSupport5G()) return;

        int size = result.size();
        for (int i = 0; i < size; i++) {
            WifiInfo.ScanResultProxy proxy = result.get(i);
            if (!proxy.is5GHz()) {
                WifiInfo.ScanResultProxy dummyHeader = new WifiInfo.ScanResultProxy();
                dummyHeader.is2GHeader = true;
                result.add(i, dummyHeader);
                break;
            }
        }

        WifiInfo.ScanResultProxy dummyHeader5G = new WifiInfo.ScanResultProxy();
        dummyHeader5G.is5GHeader = true;
        result.add(0, dummyHeader5G);
    }

    /**
     * 打开扫描wifi列表界面
     */
    public static void startSelectWifiActivity(BaseActivity activity, boolean enableGoogleTranslucentLayout, @Nullable Callback2 callback2) {
        // Entry point for other activities. The caller's progress dialog covers the load, and both
        // outcomes go through navigateAfterScan, so the user always lands on a next screen.
        activity.showProgressDialog("");
        new WifiListLoader().getWifiList(activity, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanResultProxies -> onStartLoadSuccess(activity, enableGoogleTranslucentLayout, callback2, scanResultProxies),
                        t -> onStartLoadError(activity, enableGoogleTranslucentLayout, callback2, t));
    }

    private static void onStartLoadSuccess(BaseActivity activity, boolean enableGoogleTranslucentLayout, Callback2 callback2, ArrayList<WifiInfo.ScanResultProxy> scanResultProxies) {
        // Shared success path: navigate, dismiss the caller's dialog, end the scan round, then
        // invoke callback2 if one was given.
        LOG.d("startSelectWifiActivity getWifiListObservable success, scanResultProxies.size: %d", ContainerUtil.getSize(scanResultProxies));

        navigateAfterScan(activity, scanResultProxies, enableGoogleTranslucentLayout);

        activity.dismissProgressDialog();

        WifiScanManager.finishScan();

        if (callback2 != null) {
            callback2.a();
        }
    }

    private static void onStartLoadError(BaseActivity activity, boolean enableGoogleTranslucentLayout, Callback2 callback2, Throwable t) {
        LOG.e("startSelectWifiActivity getWifiListObservable failed", t);

        // On failure the phone's own scan results take the place of the speaker's list, and
        // navigation continues with them even if they are empty.
        ArrayList<WifiInfo.ScanResultProxy> fakeData = WifiListLoader.loadFromSystemScan(activity);

        navigateAfterScan(activity, fakeData, enableGoogleTranslucentLayout);

        activity.dismissProgressDialog();

        WifiScanManager.finishScan();

        if (callback2 != null) {
            callback2.a();
        }
    }

    private static void navigateAfterScan(BaseActivity activity,
                                          ArrayList<WifiInfo.ScanResultProxy> scanResultProxies,
                                          boolean enableGoogleTranslucentLayout
                                          ) {

        // The startForResult label in these logs refers to enableGoogleTranslucentLayout.
        LOG.d("SelectWifiActivity#handleWifiList, startForResult: %b", enableGoogleTranslucentLayout);
        LOG.o("SelectWifiActivity#handleWifiList, wifiList: %s", GsonUtil.toJson2(scanResultProxies));

        Intent intent;

        // Looked up before branching. For an empty list it is null, so an empty list in result
        // mode falls through to the picker rather than to BindDeviceInitActivity.
        WifiInfo.ScanResultProxy findedCurrentWifi = matchConnectedWifi(activity, scanResultProxies);

        BindDeviceInfo deviceInfo = BindDeviceInfo.current();

        // Three outcomes. An empty list outside result mode goes straight to
        // BindDeviceInitActivity. A matched network goes there with the match attached, provided
        // there is no bind session, the device does not prefer 5G, or the match is 5 GHz. Anything
        // else opens the picker. Example: the device prefers 5G and the phone is on 2.4 GHz
        // "Home", so the picker opens.
        if (!enableGoogleTranslucentLayout && ContainerUtil.isEmpty(scanResultProxies)) {

            intent = new Intent(activity, BindDeviceInitActivity.class);

        } else if (findedCurrentWifi != null
                && (deviceInfo == null || (deviceInfo.isPrefer5G() && findedCurrentWifi.is5GHz()) || !deviceInfo.isPrefer5G())) {

            intent = new Intent(activity, BindDeviceInitActivity.class);

            intent.putExtra(EXTRA_IPHONE_CURRENT_WIFI, findedCurrentWifi);

        } else {

            intent = new Intent(activity, SelectWifiActivity.class);

        }

        // Every destination receives the full list. Result mode tags FROM_PASSWORD and expects a
        // result; otherwise the speaker-selection flag is set (always true here) and
        // is_from_no_mico is carried over.
        intent.putParcelableArrayListExtra(EXTRA_WIFI_LIST, scanResultProxies);
        if (enableGoogleTranslucentLayout) {
            intent.putExtra(EXTRA_FROM_PASSWORD, true);
            activity.startActivityForResult(intent, REQUEST_CODE_PASSWORD);
        } else {
            intent.putExtra("is_from_no_mico", activity.getIntent().getBooleanExtra("is_from_no_mico", false));
            intent.putExtra(EXTRA_FROM_SELECT_SPEAKER, !enableGoogleTranslucentLayout);
            activity.startActivity(intent);
        }
    }

    /**
     * Reopens the picker in result mode. A list already in the caller's intent is reused;
     * otherwise a fresh load runs with enableGoogleTranslucentLayout true, so navigation also
     * returns a result.
     */
    public static void startSelectWifiFromIntent(BaseActivity activity) {
        Intent intent = activity.getIntent();
        ArrayList<WifiInfo.ScanResultProxy> list = intent.getParcelableArrayListExtra(SelectWifiActivity.EXTRA_WIFI_LIST);
        if (ContainerUtil.isNotEmpty(list)) {
            Intent intent2 = new Intent(activity, SelectWifiActivity.class);
            intent2.putParcelableArrayListExtra(EXTRA_WIFI_LIST, list);
            intent2.putExtra(SelectWifiActivity.EXTRA_FROM_PASSWORD, true);
            activity.startActivityForResult(intent2, SelectWifiActivity.REQUEST_CODE_PASSWORD);
        } else {
            SelectWifiActivity.startSelectWifiActivity(activity, true, null);
        }
    }

    /**
     * Priority order: the phone's current SSID, then SSIDs cached under WIFI_INFO_CACHE in default
     * preferences, then the current SSID read again. The first one present in the list wins; null
     * means none matched.
     */
    public static WifiInfo.ScanResultProxy matchConnectedWifi(Context context, ArrayList<WifiInfo.ScanResultProxy> scanResultProxies) {

        if (ContainerUtil.isEmpty(scanResultProxies)) return null;


        String currentSSID = WifiUtils.getCurrentSsid(context);
        LOG.d("SelectWifiActivity#matchConnectedWifi, current phone ssid: %s", currentSSID);
        WifiInfo.ScanResultProxy findedScanResultProxy = findMatchingWifi(currentSSID, scanResultProxies);
        if (findedScanResultProxy != null) {
            return findedScanResultProxy;
        }


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        TypeToken<HashMap<String, StepWiFiSave.WifiCache>> typeToken = new TypeToken<HashMap<String, StepWiFiSave.WifiCache>>() {
        };

        Gson gson = new Gson();
        // A missing cache key defaults to "{}", which Gson parses to an empty map, so the loop
        // below simply does nothing.
        final String json = sharedPreferences.getString("WIFI_INFO_CACHE", "{}");
        LOG.d("SelectWifiActivity#matchConnectedWifi, cached wifi info: %s", json);
        HashMap<String, StepWiFiSave.WifiCache> wifiAuth = gson.fromJson(json, typeToken.getType());
        if (wifiAuth != null) {

            // Entries are copied into a list because a ListIterator is needed to walk backwards
            // from the end.
            ArrayList<Map.Entry<String, StepWiFiSave.WifiCache>> tmp = new ArrayList<>(wifiAuth.entrySet());

            // newest cached entries are checked first
            ListIterator<Map.Entry<String, StepWiFiSave.WifiCache>> iterator = tmp.listIterator(wifiAuth.size());
            while (iterator.hasPrevious()) {
                String item = iterator.previous().getKey();
                findedScanResultProxy = findMatchingWifi(item, scanResultProxies);
                if (findedScanResultProxy != null) {
                    return findedScanResultProxy;
                }
            }
        }


        currentSSID = WifiUtils.getCurrentSsid(context);
        LOG.d("SelectWifiActivity#matchConnectedWifi, current phone ssid: %s", currentSSID);

        return findMatchingWifi(currentSSID, scanResultProxies);
    }

    private void registerWifiReceiver() {
        if (wifiReceiver == null) {
            // Scan-result broadcasts rebuild wifiList from the phone's scan, applying the same
            // empty-or-single-empty-item rule as the load callbacks. Connectivity broadcasts are
            // acted on only while Wi-Fi is connected.
            wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    XLog.d("intent=" + action);
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        wifiList = WifiListLoader.loadFromSystemScan(context);
                        boolean emptyListOrEmptyItem = ContainerUtil.isEmpty(wifiList)
                                || (ContainerUtil.getSize(wifiList) == 1 && wifiList.get(0).isEmpty());
                        listView.setVisibility(emptyListOrEmptyItem ? View.GONE : View.VISIBLE);
                        emptyView.setVisibility(emptyListOrEmptyItem ? View.VISIBLE : View.GONE);
                        refreshAdapter();
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        if (WifiUtils.isWifiConnected(context)) {
                            onConnectivityChanged();
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the activity context; unregisterWifiReceiver in onDestroy is the
            // matching release.
            getContext().registerReceiver(wifiReceiver, filter);
        }
    }


    private void onConnectivityChanged() {
        String currentSSID = WifiUtils.getCurrentSsid(getContext());
        // Skips an empty SSID and the "<unknown ssid>" placeholder Android reports when the name
        // is unavailable. Otherwise it logs when the connected network appears in the list.
        if (!TextUtils.isEmpty(currentSSID) && !"<unknown ssid>".equals(currentSSID)) {

            WifiInfo.ScanResultProxy findedProxy = findMatchingWifi(currentSSID, wifiList);

            if (findedProxy != null) {


                LOG.d("setWifiInfoBySsid, currentSSID: %s", currentSSID);
            }
        }

    }

    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            getContext().unregisterReceiver(wifiReceiver);
            // Reset so a later registerWifiReceiver call can register again.
            wifiReceiver = null;
        }
    }

    /**
     * A successful speaker setup anywhere in the app closes this picker; the event is delivered on
     * the main thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetupSpeakerSuccessEvent(SpeakerSetupSuccessEvent event) {
        finish();
    }

    public static class WifiListLoader {

        /**
         * Builds a list from the phone's last scan results after removing one fixed SSID. With no
         * results it starts a new scan and returns an empty list, and the registered receiver
         * refreshes the list later. Duplicate detection relies on ScanResultProxy.contains/equals.
         */
        public static ArrayList<WifiInfo.ScanResultProxy> loadFromSystemScan(Context context) {
            ArrayList<WifiInfo.ScanResultProxy> scanResultProxies = new ArrayList<>();

            List<ScanResult> scanResultList = WifiUtils.getScanResults(context);
            if (scanResultList != null && !scanResultList.isEmpty()) {
                WifiUtils.removeSsid(scanResultList, "xiaomi-wifispeaker");
            } else {
                scanResultList = new ArrayList<>();
                WifiUtils.startScan(context);
            }

            for (ScanResult scanResult : scanResultList) {
                WifiInfo.ScanResultProxy scanResultProxy = new WifiInfo.ScanResultProxy(scanResult);
                if (!scanResultProxies.contains(scanResultProxy)) {
                    scanResultProxies.add(scanResultProxy);
                }
            }

            XLog.d("getWifiListByMobileSystem:" + scanResultProxies.size());

            sortAndAddHeaders(scanResultProxies);

            return scanResultProxies;
        }

        /**
         * With no bind session this returns an error Observable, so the caller falls back to the
         * phone's scan. The device's scan target is passed as the filter. readWifiListFromZip and
         * toScanResultProxies are handed to e2, and N1 receives the Action1 below.
         */
        public rx.Observable<ArrayList<WifiInfo.ScanResultProxy>> getWifiList(Context context, boolean refresh) {

            WifiScanManager wifiScanManager = WifiScanManager.getInstance(context);

            BindDeviceInfo bindDeviceInfo = BindDeviceInfo.current();
            if (bindDeviceInfo == null) {
                return rx.Observable.error(new RuntimeException("BindDeviceInfo.current() == null"));
            }


            String filter = bindDeviceInfo.getScanTarget();

            return (refresh ? wifiScanManager.refreshWifiList(filter) : wifiScanManager.requestWifiList(filter))
                    .e2(raw -> readWifiListFromZip(raw))
                    .N1(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            // Records on the bind session that the speaker-side scan failed,
                            // besides logging the error.
                            bindDeviceInfo.wifiScanSucceeded = false;
                            LOG.e("wifiItemObservable.doOnError", throwable);
                        }
                    })
                    .e2(wifiInfo -> toScanResultProxies(wifiInfo));
        }

        /**
         * Fails when the scan source reports false or the gzip file is empty. Otherwise it turns
         * escaped bytes into percent form, decodes with TextCodec and parses WifiInfo with Gson.
         * Entries whose SSID is empty are then dropped.
         */
        private static rx.Observable readWifiListFromZip(Boolean success) {
            if (!success) {
                return rx.Observable.error(new RuntimeException("get data failed"));
            }

            String decode;
            String readGZIP = ZipUtils.readGzip(WifiListFile.getPath());


            if (ContainerUtil.isEmptyString(readGZIP)) {
                return rx.Observable.error(new RuntimeException("no content in Zip file"));
            }
            // escaped "\\x" hex bytes become percent-encoding before decoding
            String tmp2 = readGZIP.replaceAll("\\\\\\\\x", "%");
            LOG.d("getWifiListObservable, readGZIP: %s", tmp2);
            decode = TextCodec.decode(tmp2);
            LOG.d("getWifiListObservable, decode: %s", decode);

            WifiInfo wifiInfo = new GsonBuilder().x().create().fromJson(decode, WifiInfo.class);

            List<WifiInfo.SsidInfo> ssidInfoList = wifiInfo.getList();
            ArrayList<WifiInfo.SsidInfo> ssidInfos = new ArrayList<>();

            // Blank-SSID entries are first collected and then removed in one removeAll, since
            // removing inside the for-each loop would throw ConcurrentModificationException.
            for (WifiInfo.SsidInfo ssidInfo : ssidInfoList) {

                if (ContainerUtil.isEmptyString(ssidInfo.getSsid())) {
                    ssidInfos.add(ssidInfo);
                }
            }
            ssidInfoList.removeAll(ssidInfos);

            return rx.Observable.just(wifiInfo);
        }

        private static rx.Observable toScanResultProxies(WifiInfo wifiInfo) {

            ArrayList<WifiInfo.ScanResultProxy> scanResultProxies = new ArrayList<>();
            // A null or empty WifiInfo yields an empty list rather than an error, so
            // onWifiListLoaded takes its phone-scan fallback.
            if (wifiInfo == null || ContainerUtil.isEmpty(wifiInfo.getList())) {
                return rx.Observable.just(scanResultProxies);
            }
            for (WifiInfo.SsidInfo ssidInfo : wifiInfo.getList()) {
                WifiInfo.ScanResultProxy scanResultProxy = new WifiInfo.ScanResultProxy(ssidInfo);
                if (!scanResultProxies.contains(scanResultProxy)) {
                    scanResultProxies.add(scanResultProxy);
                }
            }

            LOG.d("StepWiFi getWiFiList:" + scanResultProxies.size());

            sortAndAddHeaders(scanResultProxies);

            return rx.Observable.just(scanResultProxies);
        }


    }

    /**
     * Optional hook that both static load outcomes invoke after navigating and dismissing the
     * dialog.
     */
    public interface Callback2 {
        void a();
    }

    /**
     * Non-static inner class, so its holders can read the activity's intent and call setResult and
     * finish. Its own wifiList field shadows the activity's, and inside it that name means the
     * list passed at construction.
     */
    public class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_WIFI = 1;
        private static final int TYPE_HEADER_5G = 2;
        private static final int TYPE_HEADER_2G = 3;

        /**
         * Position of the last tapped row; notifyItemChanged uses it to redraw the old and new
         * rows.
         */
        private int selectedPosition = 1;
        private ArrayList<WifiInfo.ScanResultProxy> wifiList;

        public WifiListAdapter(ArrayList<WifiInfo.ScanResultProxy> wifiList) {
            this.wifiList = wifiList;
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(wifiList);
        }

        /**
         * Header rows are placeholder proxies flagged is5GHeader or is2GHeader. Any other item, or
         * a position out of range, is rendered as a normal Wi-Fi row.
         */
        @Override
        public int getItemViewType(int position) {

            WifiInfo.ScanResultProxy selectItem = getWifiAt(position);

            if (selectItem == null) {
                return TYPE_WIFI;
            } else if (selectItem.is5GHeader) {
                return TYPE_HEADER_5G;
            } else if (selectItem.is2GHeader) {
                return TYPE_HEADER_2G;
            } else {
                return TYPE_WIFI;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            if (ContainerUtil.isEmpty(wifiList)) return;

            // Header holders need no binding because their layouts are static.
            if (holder instanceof WifiItemViewHolder) {
                WifiItemViewHolder wifiItemViewHolder = (WifiItemViewHolder) holder;
                wifiItemViewHolder.bind(getWifiAt(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case TYPE_HEADER_2G:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_wifi_other,
                            parent,
                            false);
                    viewHolder = new HeaderViewHolder(view3);
                    break;
                case TYPE_HEADER_5G:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_wifi_recommend_5g,
                            parent,
                            false);
                    viewHolder = new HeaderViewHolder(view2);
                    break;
                case TYPE_WIFI:
                default:
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_wifi,
                            parent,
                            false);
                    viewHolder = new WifiItemViewHolder(view);
                    break;
            }

            return viewHolder;
        }

        public WifiInfo.ScanResultProxy getWifiAt(int position) {
            if (ContainerUtil.isEmpty(wifiList)) return null;

            // Returns null for any position outside 0..size-1 instead of throwing, so callers must
            // accept null.
            if (position < ContainerUtil.getSize(wifiList) && position >= 0) {
                return wifiList.get(position);
            } else {
                return null;
            }
        }

        public void setWifiList(ArrayList<WifiInfo.ScanResultProxy> wifiList) {
            this.wifiList = wifiList;
            notifyDataSetChanged();
        }

        class WifiItemViewHolder extends RecyclerView.ViewHolder {
            protected int wifiPosition;


            WifiItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this::onItemClick);
            }


            private void onItemSelected() {
                int lastSelectedPosition = selectedPosition;
                selectedPosition = wifiPosition;
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(selectedPosition);

                Intent intent = new Intent();
                // The item is read at getAdapterPosition(), the holder's current row. Header rows
                // never get this holder, so a click always picks a network row.
                WifiInfo.ScanResultProxy item = WifiListAdapter.this.getWifiAt(getAdapterPosition());
                // Result mode sends back the adapter's full list and the pick. Otherwise
                // BindDeviceInitActivity starts with the pick and FROM_SELECT_WIFI set. The picker
                // finishes either way.
                if (getIntent().getBooleanExtra(EXTRA_FROM_PASSWORD, false)) {

                    intent.putParcelableArrayListExtra(EXTRA_WIFI_LIST, wifiList);
                    intent.putExtra(EXTRA_SELECTED_WIFI, item);
                    setResult(RESULT_OK, intent);
                    SelectWifiActivity.this.finish();

                } else {
                    Intent intent2 = new Intent(itemView.getContext(), BindDeviceInitActivity.class);

                    intent2.putExtra(EXTRA_SELECTED_WIFI, item);
                    intent2.putExtra(EXTRA_FROM_SELECT_WIFI, true);
                    intent2.putParcelableArrayListExtra(EXTRA_WIFI_LIST, wifiList);

                    itemView.getContext().startActivity(intent2);
                    SelectWifiActivity.this.finish();
                }
            }

            private void onItemClick(View v) {

                onItemSelected();
            }

            public void bind(WifiInfo.ScanResultProxy item) {
                if (item == null) return;

                TextView tvSSID = itemView.findViewById(R.id.ssid);
                tvSSID.setText(item.getSSID());

                View tvSelect = itemView.findViewById(R.id.lock);
                // The lock icon appears only for networks reporting a password; the signal icon
                // comes from the item's level bucket.
                tvSelect.setVisibility(item.hasPassword() ? View.VISIBLE : View.GONE);


                ImageView signalImageView = itemView.findViewById(R.id.siginal);
                signalImageView.setImageResource(item.getLevelIcon());

            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            HeaderViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
