/*
 * Hosts a tabbed calling screen for one device and, in the nested fragment, a web page whose
 * scripts call back into the app. onCreate works out which device to use from the intent or the
 * device lists, may ask that device for its carrier type, and then setupTabs builds the pager
 * tabs. When MicoDeviceUtils.hasImsDevice() is true, setupTabs also requests camera, image and
 * contact permissions. While the activity is resumed, a 5-second timer refreshes the VoIP device
 * list. ImsFragment fetches an access token, loads a page carrying that token into a WebView and
 * registers JsBridge so scripts can read contacts and the user's devices; camera and gallery
 * results reach the fragment through the activity's onActivityResult.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.diagnostics.LogChannels;
import logging.Logger3;
import pager.TabPagerAdapter;
import app.voip.VoipManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.Base64Util;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.MediaUtils;
import com.xiaomi.mico.common.util.Md5Utils;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.tool.embedded.micophone.MicophoneFragment;
import com.xiaomi.mico.utils.AppSecrets;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the device identity resolved in onCreate (deviceId, hardware, sn, userId) and the tab
 * list. setupTabs must run once after onCreate has filled those fields, either directly or after
 * the carrier query.
 */
public class VOIPActivity extends BaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and released through unbinder in
     * onDestroy.
     */
    @BindView(2131365290)
    public TitleBar mTitleBar;
    @BindView(2131365802)
    public ViewPager mViewPager;
    @BindView(2131365120)
    SmartTabLayout smartTabLayout;
    private Unbinder unbinder;
    /**
     * Raw list of TabPagerAdapter.TabInfo entries that setupTabs hands to the pager adapter.
     * onCreate creates it empty, so setupTabs only appends to it.
     */
    private List tabs;
    private String deviceId;
    private String sn;
    private String userId;
    private String hardware;
    /**
     * Stays null unless queryCarrierType succeeds; setupTabs only compares it with "cu".
     */
    private String carrierType;
    /**
     * Index of the tab currently styled large and bold; selectTab reads it to restyle the previous
     * tab.
     */
    private int currentTab = 0;
    private Subscription carrierSubscription;

    /**
     * Non-null only while the 5-second device-list poll runs, between onResume and onStop.
     */
    private Subscription timeoutSubscription;
    private PermissionHelper permissionHelper;
    /**
     * Set in onAttachFragment to the ImsFragment, so capture results can be routed back to it.
     */
    private ActivityResultListener activityResultListener;

    /**
     * Makes a remote call asking the device for its carrier type and builds the tabs once an
     * answer or an error arrives; a progress dialog covers the wait. On error carrierType stays
     * null, so the phone tab can still appear. The subscription is kept so onDestroy can cancel a
     * reply that would arrive after the views are unbound.
     */
    private void queryCarrierType() {
        showProgressDialog();
        carrierSubscription = ObservableApiHelper.remote(deviceId, "voip", "query_carrier_type", "{}", RemoteResponse.CarrierType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RemoteResponse.CarrierType>() {
                    @Override
                    public void call(RemoteResponse.CarrierType type) {
                        dismissProgressDialog();
                        carrierType = type.type;
                        setupTabs();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setupTabs();
                        dismissProgressDialog();
                        if (throwable instanceof ApiError.ApiErrorException) {
                            ApiError.ApiErrorException e = (ApiError.ApiErrorException) throwable;
                            LogChannels.voipLogger.error(" getCurrentMicoCarrierType Error %s %s ", e.getCode(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills tabs in a fixed order: local contacts first, then the phone tab when allowed, then the
     * IMS tab when hasImsDevice() is true, and the VoIP tab last. It then attaches the pager,
     * requests permissions for the IMS page, hooks the tab and page listeners, and picks the
     * starting tab from the TAB extra.
     */
    private void setupTabs() {
        boolean isCmcc = MicoDeviceUtils.hasImsDevice();
        tabs.add(TabPagerAdapter.TabInfo.create(ContactFragment.newInstance(deviceId), getString(R.string.mitv_book_local)));
        // A userId extra that differs from the logged-in passport user shows a toast and leaves
        // out the phone tab. An absent or empty userId skips this check.
        if (!TextUtils.isEmpty(userId) && !userId.equals(LoginManager.getInstance().getPassportInfo().getUserId())) {
            ToastUtil.showToastDefault(getString(R.string.voip_tip_not_logged_device_id));
        } else if ("cu".equals(carrierType)) {
            // no phone tab for the "cu" carrier type
        } else if(MicoDeviceUtils.supportsMicophone(deviceId)) {
            // The phone tab receives the resolved hardware and device id as fragment arguments
            // under the keys "hardware" and "deviceID".
            Fragment fragment = new MicophoneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hardware", hardware);
            bundle.putString("deviceID", deviceId);
            fragment.setArguments(bundle);
            tabs.add(TabPagerAdapter.TabInfo.create(fragment, getString(R.string.mico_voip_tab_mico_phone)));
        }
        if (isCmcc) {
            tabs.add(TabPagerAdapter.TabInfo.create(new ImsFragment(), getString(R.string.mico_voip_tab_ims)));
        }
        tabs.add(TabPagerAdapter.TabInfo.create(new VoipFragmentV2(), getString(R.string.voip_tab_voip)));

        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
        // Keeps two pages on each side of the current one alive. Example: on tab 0 of four, pages
        // 1 and 2 stay attached and page 3 may be destroyed.
        mViewPager.setOffscreenPageLimit(2);
        smartTabLayout.setViewPager(mViewPager);
        // Permissions are requested only when the IMS tab exists: camera and image or storage
        // reading for the page's file input, and contacts, which JsBridge reads.
        if (isCmcc) {
            permissionHelper = new PermissionHelper(this);
            // From API level TIRAMISU onward, reading images needs READ_MEDIA_IMAGES; earlier
            // levels use READ_EXTERNAL_STORAGE.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            permissionHelper.addPermission(Manifest.permission.CAMERA, R.string.voip_mustsee_admin_mico_Promission_cancel_tip, R.string.voip_mustsee_admin_mico_Promission_cancel_tip)
                    .addPermission(permission, R.string.voip_mustsee_admin_mico_Promission_cancel_file_tip, R.string.voip_mustsee_admin_mico_Promission_cancel_file_tip)
                    .addPermission(Manifest.permission.READ_CONTACTS, R.string.voip_mustsee_admin_mico_Promission_cancel_contact_tip, R.string.voip_mustsee_admin_mico_Promission_cancel_contact_tip).setOnPermissionResult(resultPermission -> recordContactPermission(resultPermission)).setCallback(new PermissionHelper.Callback2() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    // A full denial sends the user to the app's system settings; the
                    // per-permission denial callback does nothing.
                    PermissionHelper.openSettings(getContext());
                }

                @Override
                public void onDenied(String s) {

                }
            });
            permissionHelper.request();
        }
        // Tab clicks and page swipes both go through selectTab, whose index check keeps a repeated
        // report of the same index from restyling anything.
        smartTabLayout.setOnTabClickListener(index -> onTabClick(index));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The optional TAB extra is a tab index written as a decimal string; a non-numeric value
        // makes Integer.parseInt throw. This local shadows the currentTab field, which only the
        // middle branch below sets.
        String currentTab = getIntent().getStringExtra("TAB");

        // Example: with tabs contacts, phone, IMS and VoIP and TAB "2", the pager opens on the IMS
        // tab without animation, that tab is styled at 24 and bold, and currentTab becomes 2. TAB
        // "4" fails the size check and falls back to tab 0, which matches the field's initial
        // value of 0.
        if (tabs.size() == 1) {
            smartTabLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(currentTab) && Integer.parseInt(currentTab) < tabs.size()) {
            mViewPager.setCurrentItem(Integer.parseInt(currentTab), false);
            styleTab(Integer.parseInt(currentTab), 24.0f, true);
            this.currentTab = Integer.parseInt(currentTab);
        } else {
            mViewPager.setCurrentItem(0, false);
            styleTab(0, 24.0f, true);
        }
    }

    /**
     * Records a statistics event only when the result is for READ_CONTACTS and that permission is
     * still not granted. The event is tagged with the current device's SN, its hardware and the
     * privacy-agreement version.
     */
    private void recordContactPermission(String permission) {
        if (Manifest.permission.READ_CONTACTS.equals(permission) && !PermissionHelper.isGranted(permission)) {
            StatManger.INSTANCE.recordCountEventBySelf(StatKey.PERMISSION_CONTACT, MicoManager.getInstance().getCurrentMicoSN(), MicoManager.getInstance().getCurrentMico().hardware, "privacy_agreement_version", PrivacyDotUtil.getPrivacyVersion(this, "micoapp"));
        }
    }

    private void onTabClick(int index) {
        selectTab(index);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Shrinks the previously selected tab to 15 with normal weight and enlarges the new one to 24
     * in bold. The same index does nothing, so repeated notifications are harmless.
     */
    private void selectTab(int index) {
        if (index != currentTab) {
            styleTab(currentTab, 15, false);
            styleTab(index, 24, true);
            currentTab = index;
        }
    }

    /**
     * Assumes each tab view from SmartTabLayout is a TextView, otherwise the cast fails.
     * setTextSize with a bare float takes the size in scaled pixels.
     */
    private void styleTab(int position, float fontSize, boolean bold) {
        TextView tv = (TextView) smartTabLayout.getTabAt(position);
        tv.setTextSize(fontSize);
        if (bold) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Starts a poll that calls VoipManager.queryDeviceList on the main thread every 5 seconds,
     * first after 5 seconds. The null check keeps repeated onResume calls from stacking intervals.
     */
    private void startTimeout() {
        if (timeoutSubscription != null) {
            return;
        }
        timeoutSubscription = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> VoipManager.getInstance().queryDeviceList()
                );
    }

    /**
     * Stops the poll and clears the field so the next onResume can start a new one.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes ImsFragment uses are forwarded: 2000 from openCamera and 120
        // from openGallery. The listener stays null unless an ImsFragment has attached.
        if (requestCode == 2000 || requestCode == 120) {
            if (activityResultListener != null) {
                activityResultListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The last ImsFragment to attach receives forwarded results; this reference stays set for
        // the activity's life.
        if (fragment instanceof ImsFragment) {
            activityResultListener = (ActivityResultListener) fragment;
        }
    }

    /**
     * Resolves deviceId and hardware in priority order, then either queries the carrier type or
     * builds the tabs directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hardware acceleration
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_voip);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setOnBackListener(() -> closeActivity());
        tabs = new ArrayList<>();
        userId = getIntent().getStringExtra("userId");
        hardware = getIntent().getStringExtra("hardware");
        deviceId = getIntent().getStringExtra("deviceID");
        sn = getIntent().getStringExtra("sn");
        // A known sn overrides the deviceID and hardware extras; an sn with no matching device
        // leaves them as passed.
        if (!TextUtils.isEmpty(sn)) {
            Admin.Mico mico = MicoManager.getInstance().getMicoBySn(sn);
            if (mico != null) {
                deviceId = mico.deviceID;
                hardware = mico.hardware;
            }
        }
        // With no device yet, the first entry of getImsMicoList() is used, or the current device
        // when that list is empty. Example: no extras and one IMS device in the list selects that
        // device.
        if (TextUtils.isEmpty(deviceId)) {
            List<Admin.Mico> cmccMicos = MicoDeviceUtils.getImsMicoList();
            if (ContainerUtil.isNotEmpty(cmccMicos)) {
                hardware = cmccMicos.get(0).hardware;
                deviceId = cmccMicos.get(0).deviceID;
            } else {
                Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
                deviceId = mico.deviceID;
                hardware = mico.hardware;
            }
        }

        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);
        // Only these three hardware codes wait for the carrier query before building tabs. Every
        // other device, and a device missing from the list, builds tabs at once.
        if (mico != null && (mico.hardware.equals("X08A") || mico.hardware.equals("X08C") || mico.hardware.equals("X08E"))) {
           queryCarrierType();
        } else {
           setupTabs();
        }
    }

    /**
     * Cancels a pending carrier query; otherwise its callbacks could call setupTabs on views that
     * unbind has just released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carrierSubscription != null) {
            carrierSubscription.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * permissionHelper exists only when setupTabs requested the IMS permissions; otherwise results
     * are dropped here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Polling runs from onResume until onStop, so it continues while the activity is paused but
     * still visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTimeout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelTimeout();
    }

    /**
     * Lets the activity hand capture results to ImsFragment without touching the fragment's
     * fields.
     */
    interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Shows the IMS web page. The static cmccDevices list is shared by all instances and by
     * JsBridge, which reads it through findCmccId. onShowFileChooser stores the page's chooser
     * callback, and the result or cancel paths answer it once and then clear it.
     */
    public static class ImsFragment extends BaseFragment implements ActivityResultListener {
        @BindView(R.id.webview)
        WebView webView;
        @BindView(R.id.back_view)
        ImageView backView;
        @BindView(R.id.change_host_view)
        TextView changeHostView;
        /**
         * Filled by loadCmccDevices; stays null until a non-empty list arrives.
         */
        public static List<ThirdPartyResponse.CmccDevice> cmccDevices;
        private JsBridge jsBridge;
        /**
         * The camera output file and its content Uri from openCamera; they are used when the
         * camera returns no Intent.
         */
        private File cameraFile = null;
        private ValueCallback filePathCallback;
        private Uri cameraUri;
        private ValueCallback fileChooserCallback;
        private ThirdPartyResponse.ImsToken imsToken;
        /**
         * Selects test or production URLs in getActiveUrl and getLoginUrl; only onClick flips it.
         */
        private boolean useTestEnv = false;

        /**
         * The WebView is configured before the token is requested, so the bridge and clients are
         * in place when onImsTokenLoaded loads the page. The change-host toggle starts hidden.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View mView = inflater.inflate(R.layout.fragment_hjgh_version, null);
            ButterKnife.bind(this, mView);
            configureWebView();
            requestImsToken();
            loadCmccDevices();
            changeHostView.setVisibility(View.GONE);
            return mView;
        }

        @OnClick
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.change_host_view) {
                // Switching environment clears the back history and requests a fresh token from
                // the other login URL; the page reloads when that token arrives.
                useTestEnv = !useTestEnv;
                webView.clearHistory();
                requestImsToken();
                changeHostView.setText(useTestEnv ? "测试环境" : "正式环境");
            } else if (id == R.id.back_view) {
                // Back only navigates inside the WebView and never closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }

        /**
         * The host of this URL also decides which links shouldOverrideUrlLoading lets the WebView
         * open.
         */
        private String getActiveUrl() {
            return useTestEnv ? "https://devhjgh.komect.com:30443/hjgh/freeactive" : "https://video.hjq.komect.com/hjgh/freeactive";
        }

        private String getLoginUrl() {
            return useTestEnv ? "https://devhjgh.komect.com:30443/fy/hjgh/login/oauth/token" : "https://hsop.komect.com:10444/fy/hjgh/login/oauth/token";
        }

        /**
         * A response with no body, as Retrofit gives for a failed HTTP status, is ignored, leaving
         * the current page and token unchanged.
         */
        private void onImsTokenLoaded(Response<ThirdPartyResponse.ImsToken> response) {
            ThirdPartyResponse.ImsToken imsToken = response.body();
            if (imsToken != null) {
                this.imsToken = imsToken;
                loadUrlWithToken(getActiveUrl(), imsToken.accessToken);
            }
        }

        /**
         * Sends a Basic authorization header, the Base64 of name:md5(name + app secret), together
         * with two fixed parameters, to getLoginUrl(). If encoding throws, the header stays empty
         * and the request is still sent. The call runs on the io scheduler, its result is handled
         * on the main thread, and errors are only logged.
         */
        private void requestImsToken() {
            String userName = "YOUR_CLIENT_ID";
            String data = userName + ":" + Md5Utils.md5(userName + AppSecrets.getAppSecret());
            String basicStr = "";
            try {
                byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
                String base64Str = Base64Util.encode(dataBytes);
                basicStr = "Basic " + base64Str;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiManager.getThirdPartyInstance()
                    .getService(ThirdPartyService.class, null)
                    .loadImsToken(getLoginUrl(), basicStr, "openh5", "YOUR_MFG_ID")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imsToken -> onImsTokenLoaded(imsToken), throwable -> Logger3.error(throwable));
        }

        /**
         * Collects the miotDID, hardware name and deviceId of each device with the
         * CHINA_MOBILE_IMS capability and asks DeviceHelper for the matching cmcc ids; no request
         * is made when no device qualifies. The reply replaces cmccDevices only when it parses to
         * a non-empty list, so an empty reply or a failure keeps the previous list.
         */
        private void loadCmccDevices() {
            List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();
            JSONArray devices = new JSONArray();
            for (Admin.Mico mico : micoList) {
                IHardware iHardware = mico.getHardwareType();
                if (mico.hasCapability(MicoCapability.CHINA_MOBILE_IMS)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("miotDID", mico.miotDID);
                        object.put("hardware", iHardware.getName());
                        object.put("deviceId", mico.deviceID);
                        devices.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (devices.length() > 0) {
                DeviceHelper.getCmccDeviceId(devices.toString(), new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            List<ThirdPartyResponse.CmccDevice> devices = new Gson().fromJson(s, new TypeToken<List<ThirdPartyResponse.CmccDevice>>() {
                            }.getType());
                            if (devices != null && devices.size() > 0) {
                                cmccDevices = devices;
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                    }
                }).bindToLifecycle(this);
            }
        }

        /**
         * Searches cmccDevices in order by miotDID. Returns null when the list is not loaded, the
         * id is null or nothing matches, and returns the first match when ids repeat.
         */
        public static String findCmccId(String deviceId) {
            if (cmccDevices != null) {
                for (int i = 0; i < cmccDevices.size(); i++) {
                    ThirdPartyResponse.CmccDevice cmccDevice = cmccDevices.get(i);
                    if (deviceId == null || !deviceId.equals(cmccDevice.miotDID)) {
                    } else {
                        return cmccDevice.cmccID;
                    }
                }
            }
            return null;
        }

        /**
         * Handles results forwarded by the activity. A cancel answers every pending callback with
         * an empty value. For the camera (2000), a missing Intent means the photo went to
         * cameraFile; for the gallery (120), the chosen Uri is delivered, or Uri.EMPTY when none
         * came back.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelFileChooser();
                return;
            }
            if (requestCode == 2000) {
                Uri uri;
                if (data == null && cameraFile != null) {
                    uri = Uri.fromFile(cameraFile);
                } else {
                    uri = (resultCode == Activity.RESULT_OK) ? data.getData() : Uri.EMPTY;
                }
                // A pending page chooser callback takes precedence over the single-Uri callback.
                if (fileChooserCallback != null) {
                    onFileChooserResult(resultCode, data);
                } else {
                    deliverFileUri(uri);
                }
            } else if (requestCode == 120) {
                Uri uri = Uri.EMPTY;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                }
                if (fileChooserCallback != null) {
                    deliverFileUris(new Uri[]{uri});
                } else {
                    deliverFileUri(uri);
                }
            }
        }

        /**
         * Answers the single-Uri callback once and clears it, so a later result cannot reuse it.
         */
        public void deliverFileUri(Uri uri) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        }

        /**
         * Answers any pending callbacks with empty values, an empty array or Uri.EMPTY, so no
         * callback is left waiting, then clears both.
         */
        public void cancelFileChooser() {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(new Uri[0]);
                fileChooserCallback = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(Uri.EMPTY);
                filePathCallback = null;
            }
        }

        /**
         * Builds the chooser answer. RESULT_OK with no Intent returns the camera Uri. With an
         * Intent, each clip item gives one Uri, but a data string, when present, replaces them
         * with that single Uri. Example: two clip items and no data string give [a, b]; any result
         * code other than RESULT_OK gives null.
         */
        public void onFileChooserResult(int resultCode, Intent data) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    results = new Uri[]{cameraUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            deliverFileUris(results);
        }

        /**
         * One-shot like deliverFileUri: the callback is cleared once it has received the array.
         */
        public void deliverFileUris(Uri[] uris) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(uris);
                fileChooserCallback = null;
            }
        }


        /**
         * Removes the bridge from the WebView and cuts its references, so page calls that arrive
         * after destruction find webView null and do nothing. It then settles any pending chooser.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (webView != null) {
                webView.removeJavascriptInterface("android");
            }
            if (jsBridge != null) {
                jsBridge.context = null;
                jsBridge.webView = null;
                jsBridge = null;
            }
            cancelFileChooser();
        }

        /**
         * Enables JavaScript, DOM storage and databases for the page, keeps file and content
         * access off, accepts cookies, and exposes JsBridge to scripts under the name android. The
         * chrome client turns page dialogs into native dialogs and sends file inputs to
         * showPickerDialog; the view client limits navigation to the active URL's host.
         */
        protected void configureWebView() {
            WebSettings settings = webView.getSettings();
            settings.setDatabaseEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setBlockNetworkLoads(false);
            settings.setBlockNetworkImage(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            jsBridge = new JsBridge(webView, getContext());
            webView.addJavascriptInterface(jsBridge, "android");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Alert")
                            .setMessage(message)
                            .setPositiveButton("OK", (dialog, which) -> {
                            })
                            .create()
                            .show();
                    // The alert is confirmed at once, so the page continues without waiting for
                    // the OK button.
                    result.confirm();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    // Returning true means the app owns the result. OK confirms, and Cancel or
                    // dismissing the dialog cancels, so the page gets an answer whichever way the
                    // dialog closes.
                    new AlertDialog.Builder(getContext())
                            .setTitle("Confirm")
                            .setMessage(message)
                            .setPositiveButton("OK", (dialog, which) -> result.confirm())
                            .setNegativeButton("Cancel", (dialog, which) -> result.cancel())
                            .setOnCancelListener(dialog -> result.cancel())
                            .create()
                            .show();
                    return true;
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }


                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    Logger3.tag("WebViewClient")
                            .warn("onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                    // Keeps the page's callback for onActivityResult; returning true tells the
                    // WebView that the app will answer it.
                    fileChooserCallback = filePathCallback;
                    showPickerDialog();
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger3.debug("onPageFinished=%s", url);
                    super.onPageFinished(view, url);
                    // backView may be null once the views are unbound. INVISIBLE keeps its space
                    // in the layout while there is no history.
                    if (backView != null) {
                        backView.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger3.debug("onPageStarted=%s", url);
                    super.onPageStarted(view, url, favicon);
                }

                // The bridge gives pages the contacts and speakers: only the host the page came from loads here
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger3.log("url=" + url);
                    // Returning true stops the WebView from loading the URL. Example: a link on
                    // the active URL's host returns false and loads, while a link to any other
                    // host returns true and is not loaded.
                    return !Uri.parse(getActiveUrl()).getHost().equals(Uri.parse(url).getHost());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Logger3.log("url=" + request.getUrl().toString());
                    // The same host check for the request-based callback, which newer platform
                    // levels call instead of the string version.
                    return !Uri.parse(getActiveUrl()).getHost().equals(request.getUrl().getHost());
                }
            });
        }

        /**
         * Item 0 of the voip_subscript_type array opens the camera and any other item opens the
         * gallery; the dialog closes after a choice.
         */
        private void showPickerDialog() {
            new CommonAlertDialog.Builder(getContext()).setSingleChoiceItems(R.array.voip_subscript_type, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                    dialog.dismiss();
                }
            }).create().show();
        }

        private void openGallery() {
            // Starts request 120 through the host activity; the result comes back through the
            // activity's forwarding to the 120 branch of onActivityResult.
            MediaUtils.startVideoCapture(getActivity(), 120, 1, 20);
        }

        private void openCamera() {
            // The file name comes from SystemClock.currentThreadTimeMillis, in the external
            // storage root. cameraFile keeps it so a camera result without an Intent can still be
            // read.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            cameraFile = file;
            cameraUri = Uri.fromFile(file);
            // The file Uri is replaced by a FileProvider content Uri under the package-name
            // ".fileprovider" authority, and that Uri is passed to the capture request and later
            // returned by onFileChooserResult.
            cameraUri = FileProvider.getUriForFile(getActivity(), getContext().getPackageName() + ".fileprovider", cameraFile);
            MediaUtils.startImageCapture(getActivity(), cameraUri, 2000);
        }

        /**
         * Appends mfgId, the logged-in userId, appType=open and the access token as query
         * parameters, encoded by Uri.Builder. Example: the active URL with userId 42 and token abc
         * gains ?mfgId=…&userId=42&appType=open&token=abc.
         */
        private void loadUrlWithToken(String url, String accessToken) {
            String userId = LoginManager.getInstance().getPassportInfo().getUserId();
            Uri existingUri = Uri.parse(url);
            Uri.Builder newUriBuilder = existingUri.buildUpon();
            newUriBuilder.appendQueryParameter("mfgId", "YOUR_MFG_ID");
            newUriBuilder.appendQueryParameter("userId", userId);
            newUriBuilder.appendQueryParameter("appType", "open");
            newUriBuilder.appendQueryParameter("token", accessToken);
            Uri newUri = newUriBuilder.build();
            String fullUrl = newUri.toString();
            webView.loadUrl(fullUrl);
        }

    }

    /**
     * Object exposed to page scripts as android. WebView calls its methods off the UI thread, so
     * each method builds its JSON on the calling thread and posts the JavaScript callback to the
     * WebView. When the fragment nulls webView and context on destroy, later calls do nothing.
     */
    public static class JsBridge {

        WebView webView;
        private final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Context context;

        public JsBridge(WebView webView, Context context) {
            this.webView = webView;
            this.context = context;
        }

        /**
         * Reads every phone-number row, so a contact with two numbers appears twice, and each
         * entry holds only phone and name. Returns "[]" when the query yields no cursor.
         */
        private String getContactsJson() {
            JSONArray jsonArray = new JSONArray();
            ContentResolver resolver = context.getContentResolver();
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            Cursor cursor = resolver.query(phoneUri, projection, null, null, null);
            if (cursor != null) {
                Logger3.debug("ImsJS  count=%s", cursor.getCount());
                while (cursor.moveToNext()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("phone", cursor.getString(0));
                        object.put("name", cursor.getString(1));
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return jsonArray.toString();
        }

        /**
         * Counts phone-number rows, not contacts, which is what getContactsPage pages over; the
         * count is 0 when the query yields no cursor.
         */
        private int queryContactCount() {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            Cursor cur = context.getContentResolver().query(uri, projection, null,
                    null, null);
            int count = 0;
            if (cur != null) {
                count = cur.getCount();
                cur.close();
            }
            return count;
        }

        /**
         * Pages are zero-based. A non-positive size becomes 10, a negative page becomes 0, and the
         * page count is rounded up. Example: 23 rows with size 10 give 3 pages; page 2 has offset
         * 20 and returns rows 21 to 23, page 3 passes the check but returns "[]", and page 4 or
         * zero rows return "[]" at once.
         */
        private String getContactsPage(int page, int size) {
            JSONArray jsonArray = new JSONArray();
            ContentResolver resolver = context.getContentResolver();
            int count = queryContactCount();
            Logger3.debug("ImsJS  count=%s", count);
            int currentSize = size <= 0 ? 10 : size;
            int pages = (count / currentSize) + (count % currentSize == 0 ? 0 : 1);
            Logger3.debug("ImsJS  pages=%s", pages);
            if (page > pages || pages == 0) {
                return jsonArray.toString();
            }
            int currentPage = page < 0 ? 0 : page;
            int currentOffset = currentPage * currentSize;
            Logger3.debug("ImsJS  page=%s", currentPage);
            Logger3.debug("ImsJS  currentOffset=%s", currentOffset);
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            // The limit and offset ride in the sort-order string, ordered by _ID ascending so page
            // boundaries follow a stable order.
            String sortOrder = ContactsContract.CommonDataKinds.Phone._ID + " ASC"
                    + " limit " + currentSize + " offset " + currentOffset;
            Cursor cursor = resolver.query(phoneUri, projection,
                    null, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("phone", cursor.getString(0));
                        object.put("name", cursor.getString(1));
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return jsonArray.toString();
        }

        /**
         * Lists devices with the CHINA_MOBILE_IMS capability as deviceId, name and deviceType.
         * deviceId is the cmcc id from findCmccId, or an empty string until loadCmccDevices has
         * stored a match. deviceType is one fixed code for LX04 hardware and another for all other
         * hardware.
         */
        private String getDeviceListJson() {
            JSONArray jsonArray = new JSONArray();
            List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();
            if (micoList != null) {
                for (Admin.Mico mico : micoList) {
                    IHardware iHardware = mico.getHardwareType();
                    if (mico.hasCapability(MicoCapability.CHINA_MOBILE_IMS)) {
                        try {
                            String cmccID = ImsFragment.findCmccId(mico.miotDID);
                            JSONObject object = new JSONObject();
                            if (TextUtils.isEmpty(cmccID)) {
                                cmccID = "";
                            }
                            object.put("deviceId", cmccID);
                            object.put("name", mico.name);
                            if ("LX04".equals(iHardware.getName())) {
                                object.put("deviceType", "31771");
                            } else {
                                object.put("deviceType", "20420");
                            }
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return jsonArray.toString();
        }

        private void callJs(String method, String params) {
            // JSONObject.quote turns the data into a JavaScript string literal, so the page
            // function receives the JSON text as one string argument; the method name is inserted
            // as it stands.
            webView.loadUrl(String.format("javascript:%s(%s)", method, JSONObject.quote(params)));
        }

        /**
         * Calls back the page function named by callBack with every contact as one JSON string.
         */
        @JavascriptInterface
        public void queryLocalAddressBook(String callBack) {
            Logger3.debug("ImsJS queryLocalAddressBook callBack=%s", callBack);
            if (webView != null) {
                final String data = getContactsJson();
                Logger3.debug("ImsJS queryLocalAddressBook data=%s", data);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JsBridge.this.webView.loadUrl(String.format("javascript:%s(%s)", callBack, JSONObject.quote(data)));
                    }
                });
            }
        }

        /**
         * Works like queryLocalAddressBook but returns only the page that getContactsPage selects.
         */
        @JavascriptInterface
        public void queryLocalAddressBookByPaging(int page, int size, String callBack) {
            Logger3.debug("ImsJS queryLocalAddressBook page=%d size=%d callBack=%s", page, size, callBack);
            if (webView != null) {
                final String data = getContactsPage(page, size);
                Logger3.debug("ImsJS queryLocalAddressBook data=%s", data);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JsBridge.this.webView.loadUrl(String.format("javascript:%s(%s)", callBack, JSONObject.quote(data)));
                    }
                });
            }
        }

        /**
         * Calls back with the device list JSON through callJs, run on the WebView's thread.
         */
        @JavascriptInterface
        public void queryUserDevices(String callBack) {
            Logger3.debug("ImsJS queryUserDevices callBack= %s", callBack);
            if (webView != null) {
                String data = getDeviceListJson();
                Logger3.debug("ImsJS queryUserDevices data=%s", data);
                webView.post(() -> callJs(callBack, data));
            }
        }
    }


}
