/*
 * Shows the account's devices in a scrolling list, together with an optional banner and a
 * synthetic TV row, and starts device authorization. Each activation calls loadData, which zips
 * three callback-backed requests (banner, TV remote, device list) into fields on the fragment.
 * onLoadFinished then picks one PageState view, and showDeviceList filters, sorts and hands the
 * rows to DeviceAdapter. The title bar switches between a transparent and a white style as the
 * list scrolls past a threshold. Authorization goes through showAuthDialog, either to the auth
 * service via startMiotAuth and AuthCallback or to an external app by intent, and any callback
 * outcome persists the flag that lets the TV row show despite a list error.
 */
package com.xiaomi.mico.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiErrorMsg;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.AppFeatures;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.utils.StatusBarUtils2;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;
import com.xiaomi.mico.infrared.activity.CategoryListActivity;
import com.xiaomi.mico.store.VelvavioStore;
import com.xiaomi.mico.tool.ToolFragment;
import com.xiaomi.mico.tool.embedded.activity.XiaomiTVActivity;
import com.xiaomi.smarthome.authlib.IAuthMangerImpl;
import com.xiaomi.smarthome.authlib.IAuthResponse;
import com.xiaomi.smarthome.authlib.IInitCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Preference key for showMitv, persisted so that an earlier authorization attempt keeps
     * affecting onLoadFinished after a restart.
     */
    private static final String SHOW_MITV_KEY = "DEVICE_SHOW_MITV";
    /**
     * Used as both deviceID and productID of the synthetic TV row built in loadMiTvDevice.
     * compareDevices and DeviceViewHolder.onViewClicked recognise that row by productID.
     */
    private static final String MITV_DEVICE_ID = "MIOT_MITV";
    Logger log = XLog.tag("MICO.miot").build();
    /**
     * Formatted with the logged-in account's user id in showAuthDialog and sent as the data URI of
     * a VIEW intent.
     */
    private static final String CLOUD_DEVICE_URL_FORMAT = "mihome://mihome.app/cloud_device/main?cloud_device_identity=identity_xiaoai&user_id=%s";

    @BindView(R.id.ir_btn)
    Button irBtn;
    @BindView(R.id.loading_view)
    LinearLayout mLoaidngView;
    @BindView(R.id.error_view)
    LinearLayout mErrorView;
    @BindView(R.id.auth_expire_view)
    LinearLayout mAuthExpireView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.retry_button)
    Button retry;
    @BindView(R.id.retry_reauth_button)
    Button retryReauth;
    @BindView(R.id.velvavio_auth)
    Button auth;
    @BindView(R.id.velvavio_buy)
    Button velvavioBuy;
    @BindView(R.id.device_list_view)
    ObservableRecyclerView mListView;
    @BindView(R.id.device_title_bar)
    TitleBar mTitleBar;

    private DeviceAdapter adapter;
    /**
     * True until the first onActivate, so only the first load shows the loading view. Later loads
     * keep the current view until results arrive.
     */
    private boolean firstLoad = true;
    /**
     * The in-flight zipped load. It is replaced on every loadData and unsubscribed on deactivate
     * and destroy, so a stale response cannot overwrite newer state.
     */
    private Subscription subscription;

    /**
     * When true, a device-list error still shows the list if a TV row was found. It is read from
     * preferences in onCreateView and set by AuthCallback.
     */
    private boolean showMitv;
    /**
     * miotDevice, banner and devices hold the results of the current load. mergeResults writes
     * them and onLoadFinished and showDeviceList read them. Each is null when its request failed
     * or returned nothing.
     */
    private Miot.Device miotDevice;
    private Banner banner;
    private List<Miot.Device> devices;

    /**
     * Device-list failure captured by recordLoadError. Null means the list request succeeded.
     */
    private ApiError.ApiErrorException loadError;
    private Unbinder unbinder;
    /**
     * Whether the title bar is in its white, scrolled style. It lets the scroll callback restyle
     * only when the threshold is crossed, and lets onActivate restore the matching status bar.
     */
    boolean titleBarShown;

    /**
     * updatePageState shows exactly one of the five content views for each state. Only
     * FETCH_SUCCESS_WITH_DEVICE also shows the title bar.
     */
    public enum PageState {
        LOADING,
        FETCH_SUCCESS_WITH_DEVICE,
        FETCH_SUCCESS_NO_DEVICE,
        FETCH_SUCCESS_AUTH_EXPIRE,
        FETCH_FAIL,
    }

    private AuthCallback authCallback;

    public DeviceFragment() {
        // Created once per fragment instance and reused for every auth request.
        authCallback = new AuthCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // Must run before any @BindView field below is used. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Guarded because onCreateView can run again while this instance is still registered,
        // since unregistration happens only in onDestroy, and EventBus throws on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new DeviceAdapter();
        mListView.setAdapter(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));

        mTitleBar.getTitleView().setTextSize(17);
        mTitleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The title starts hidden because the list starts unscrolled. The scroll callback reveals
        // it.
        mTitleBar.getTitleView().setVisibility(View.GONE);
        mTitleBar.getRightButton().setBackgroundResource(0);
        mTitleBar.getRightButton().setHeight(DisplayUtils.dpToPx(getContext(), 50));
        mTitleBar.getRightButton().setTextColor(getResources().getColor(R.color.white));
        mTitleBar.setOnLeftClickListener(() -> openVelvavioStore())
                .setOnRightClickListener(() -> startAuth());

        mListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            // 150dp converted to pixels for the current screen. The title bar changes style when
            // scrollY moves above it or back to it.
            int scrollThreshold = DisplayUtils.dpToPx(getContext(), 150);

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (scrollY > scrollThreshold) {
                    // The flag makes each branch restyle once per crossing rather than on every
                    // scroll event. For example, scrolling down from 0 past the threshold restyles
                    // once, and further scrolling does nothing until scrollY drops back to the
                    // threshold or below.
                    if (!titleBarShown) {
                        titleBarShown = true;
                        mTitleBar.getTitleView().setVisibility(View.VISIBLE);
                        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
                        mTitleBar.getRightButton().setTextColor(getResources().getColor(R.color.major_text_color));
                        mTitleBar.getDivider().setVisibility(View.VISIBLE);
                        // With the shop feature off the right button stays hidden. Otherwise it
                        // gets the icon variant drawn for the white background.
                        if (!AppFeatures.isVelvavioShopEnabled()) {
                            mTitleBar.getRightButton().setVisibility(View.GONE);
                        } else {
                            mTitleBar.setRightIcon(R.drawable.icon_velvavio_shop_black);
                        }
                        // Light status bar while the title bar is white. The branch below sets it
                        // back to false.
                        StatusBarUtils2.setLightStatusBar(getActivity(), true);
                    }
                } else {
                    if (titleBarShown) {
                        titleBarShown = false;
                        mTitleBar.getTitleView().setVisibility(View.GONE);
                        mTitleBar.getDivider().setVisibility(View.GONE);
                        mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTitleBar.getRightButton().setTextColor(getResources().getColor(R.color.white));
                        if (!AppFeatures.isVelvavioShopEnabled()) {
                            mTitleBar.getRightButton().setVisibility(View.GONE);
                        } else {
                            mTitleBar.setRightIcon(R.drawable.icon_velvavio_shop_normal);
                        }
                        StatusBarUtils2.setLightStatusBar(getActivity(), false);
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        // Hides the auth entry points and the title bar's right button when isMiotEnabled is
        // false.
        if (!AppFeatures.isMiotEnabled()) {
            retryReauth.setVisibility(View.GONE);
            auth.setVisibility(View.GONE);
            mTitleBar.getRightButton().setVisibility(View.GONE);
        }

        if (!AppFeatures.isVelvavioShopEnabled()) {
            mTitleBar.getLeftIcon().setVisibility(View.GONE);
            velvavioBuy.setVisibility(View.GONE);
        }

        // Restores the flag persisted by AuthCallback. It defaults to false before any auth
        // attempt.
        showMitv = PreferenceUtils.getBoolean2(getContext(), SHOW_MITV_KEY, false);
        return view;
    }

    private void openVelvavioStore() {
        VelvavioStore.open(getContext());
    }

    private void startAuth() {
        showAuthDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings of this view. The adapter is recreated in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Passes firstLoad so that only the first activation shows the loading view.
        loadData(firstLoad);
        firstLoad = false;
        // Edit mode is on while the tab is active and off after onDeactivate. Banner rows read it
        // through the adapter's isEditMode.
        adapter.enterEditMode();
        // While the list is visible, the status bar follows the title bar style. The other page
        // states always get a light status bar.
        if (mListView.getVisibility() == View.VISIBLE) {
            StatusBarUtils2.setLightStatusBar(getActivity(), titleBarShown);
        } else {
            StatusBarUtils2.setLightStatusBar(getActivity(), true);
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Stops a pending load so results do not arrive while the tab is inactive. The next
        // onActivate starts a fresh one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        adapter.exitEditMode();
    }

    @Override
    public void onDestroy() {
        try {
            // An IllegalArgumentException from release is caught, so EventBus unregistration and
            // unsubscription still run.
            IAuthMangerImpl.getInstance().release();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Unregistered here rather than in onDestroyView, which is why onCreateView guards its
        // register call.
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Reloads only while visible, without the loading view. A hidden tab reloads in onActivate
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        if (isFragmentVisible()) {
            loadData(false);
        }
    }

    /**
     * Every view's visibility is set on each call, so switching states cannot leave two content
     * views showing.
     */
    private void updatePageState(PageState state) {
        log.d("updatePageState %s", state.name());
        mLoaidngView.setVisibility(state == PageState.LOADING ? View.VISIBLE : View.GONE);
        mListView.setVisibility(state == PageState.FETCH_SUCCESS_WITH_DEVICE ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == PageState.FETCH_SUCCESS_NO_DEVICE ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == PageState.FETCH_FAIL ? View.VISIBLE : View.GONE);
        mTitleBar.setVisibility(state == PageState.FETCH_SUCCESS_WITH_DEVICE ? View.VISIBLE : View.GONE);
        mAuthExpireView.setVisibility(state == PageState.FETCH_SUCCESS_AUTH_EXPIRE ? View.VISIBLE : View.GONE);
        // At the top of the list the title bar is forced transparent, its unscrolled style.
        // Otherwise its scroll-driven color is kept.
        if (state == PageState.FETCH_SUCCESS_WITH_DEVICE) {
            if (mListView.computeVerticalScrollOffset() == 0) {
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending auth callback does not keep a destroyed fragment
     * alive. Both callbacks do nothing once it has been collected.
     */
    private class AuthCallback implements IAuthResponse {
        private WeakReference<DeviceFragment> fragmentRef;

        private AuthCallback(DeviceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(int code, Bundle data) {
            DeviceFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.loadData(true);
                showMitv = true;
                PreferenceUtils.putBoolean2(getContext(), SHOW_MITV_KEY, true);
            }
        }

        @Override
        public void onFail(int code, Bundle data) {
            DeviceFragment instance = fragmentRef.get();
            if (instance != null) {
                // Code -106 skips both the log and the toast. -110 and -901 get their own
                // messages, and any other code gets the generic one. Every failure still sets and
                // persists showMitv below.
                if (code != -106) {
                    XLog.e("MIIO Auth error %d", code);
                    if (code == -110) {
                        ToastUtil.showToastResId(R.string.latest_mijiaapp_auth_no_capability);
                    } else if (code == -901) {
                        ToastUtil.showToastResId(R.string.miot_auth_service_disconnect);
                    } else {
                        ToastUtil.showToastResId(R.string.latest_mijiaapp_required);
                    }
                }
                showMitv = true;
                PreferenceUtils.putBoolean2(getContext(), SHOW_MITV_KEY, true);
            }
        }
    }

    @OnClick({R.id.ir_btn, R.id.retry_button, R.id.retry_reauth_button, R.id.velvavio_auth, R.id.velvavio_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ir_btn:
                startActivity(new Intent(getContext(), CategoryListActivity.class));
                break;
            // Both buttons open the same dialog. Only the velvavio_auth button records the MIOT_AUTH
            // stat.
            case R.id.retry_reauth_button:
            case R.id.velvavio_auth:
                showAuthDialog();
                if (view.getId() == R.id.velvavio_auth) {
                    StatManger.INSTANCE.recordCountEvent(StatKey.MIOT_AUTH);
                }
                break;
            // Retry reloads with the loading view shown.
            case R.id.retry_button:
                loadData(true);
                break;
            case R.id.velvavio_buy:
                VelvavioStore.open(getContext());
                break;
        }
    }

    private void showAuthDialog() {
        // Item 0 starts the in-app auth service flow. Any other item hands off to an external app
        // by intent.
        new ChoiceDialog.Builder(getContext()).setItems(R.array.miot_device_auth, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startMiotAuth();
                } else {
                    try {
                        // If the installed version code is below 62782, only a toast is shown.
                        // Exceptions from the version lookup or from startActivity are caught
                        // below and produce the same toast.
                        if (AppVersionUtil.getVersionCodeOf(getContext(), "com.xiaomi.smarthome") < 62782) {
                            ToastUtil.showToastResId(R.string.latest_mijiaapp_required);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // setPackage restricts the intent to that single app, so no chooser
                        // appears, and startActivity throws if that app cannot handle the URI.
                        intent.setPackage("com.xiaomi.smarthome");
                        intent.setData(Uri.parse(String.format(CLOUD_DEVICE_URL_FORMAT, LoginManager.getInstance().getAccount().getUserId())));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showToastResId(R.string.latest_mijiaapp_required);
                    }
                }
            }
        }).create().show();
    }

    private void startMiotAuth() {
        // The service connection must be set up first. callAuth runs only inside
        // onServiceConnected, and only when result is 0.
        IAuthMangerImpl.getInstance().intiWithCallBack(getContext(), new IInitCallBack() {
            @Override
            public void onServiceConnected(int result) {
                log.d("IAuthManger init result: %d", result);
                if (result != 0) {
                    ToastUtil.showToastResId(R.string.miot_auth_fail);
                } else {
                    // Authorization targets the current device's miotDID. An empty id stops the
                    // flow here with a toast.
                    String did = MicoManager.getInstance().getCurrentMico().miotDID;
                    if (TextUtils.isEmpty(did)) {
                        ToastUtil.showToastResId(R.string.velvavio_did_missing);
                    } else {
                        Bundle args = new Bundle();
                        args.putString("extra_application_id", "YOUR_MIOT_APPLICATION_ID");
                        args.putString("device_id", did);
                        args.putString("extra_user_id", AccountProfile.getInstance().getUserId());
                        // The outcome arrives in authCallback, which reloads on success and sets
                        // showMitv either way.
                        IAuthMangerImpl.getInstance().callAuth(getContext(), args, 2, authCallback);
                    }
                }
            }
        });
    }

    /**
     * On failure this emits null instead of an error, so the zip in loadData still fires and the
     * page shows without a banner.
     */
    private Observable<Banner> loadBanner() {
        return Observable.create(new Observable.OnSubscribe<Banner>() {
            @Override
            public void call(Subscriber<? super Banner> subscriber) {
                MicoApi.getBanner(1, new ApiCallbacks.ApiCallback<Banner>() {
                    @Override
                    public void onSuccess(Banner result) {
                        // Writes the field as well as emitting the value. mergeResults later
                        // stores the same value again.
                        banner = result;
                        subscriber.onNext(banner);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        subscriber.onNext((Banner) null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Unlike the banner and TV sources, this one errors on failure. loadData turns that error into
     * a null list through recordLoadError.
     */
    Observable<List<Miot.Device>> loadDeviceList() {
        return Observable.create(new Observable.OnSubscribe<List<Miot.Device>>() {
            @Override
            public void call(Subscriber<? super List<Miot.Device>> subscriber) {
                MicoApi.getMiotDevices(AccountProfile.getInstance().getUserId(), new ApiCallbacks.ApiCallback<List<Miot.Device>>() {
                    @Override
                    public void onSuccess(List<Miot.Device> result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        subscriber.onError(error.toException());
                    }
                });
            }
        });
    }

    /**
     * The order matters. The previous load is cancelled and the result fields cleared before the
     * new zip starts, so nothing from an older load reaches onLoadFinished.
     */
    private void loadData(boolean needUpdatePageState) {
        log.d("load from server");
        if (needUpdatePageState) {
            updatePageState(PageState.LOADING);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        loadError = null;
        banner = null;
        miotDevice = null;
        devices = null;

        // zip waits for one item from each source. Each source emits one item, and the list's
        // error is replaced by null, so onLoadFinished runs once per completed load.
        subscription = Observable.zip(
                loadBanner(),
                loadMiTvDevice(),
                loadDeviceList().onErrorResumeNext(throwable -> recordLoadError(throwable)),
                this::mergeResults)
                .compose((Observable.Transformer<Object, Object>) getRxLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadFinished, this::logError)
        ;
    }

    /**
     * zip's combiner stores the three results in fields and returns a dummy value. onLoadFinished
     * reads the fields, not its argument.
     */
    private Object mergeResults(Banner banner, Miot.Device miTvDevice, List<Miot.Device> devices) {
        this.banner = banner;
        this.miotDevice = miTvDevice;
        this.devices = devices;
        return null;
    }

    /**
     * Keeps the error for onLoadFinished and substitutes a null list so the zip can still emit.
     */
    private Observable<List<Miot.Device>> recordLoadError(Throwable throwable) {
        loadError = (ApiError.ApiErrorException) throwable;
        return Observable.just((List<Miot.Device>) null);
    }

    /**
     * The page is decided from loadError first. Example: with showMitv true, a list error and a TV
     * row present, the list shows the TV row alone. With showMitv false and the
     * expired-authorization code, the auth-expire view shows.
     */
    private void onLoadFinished(Object ignore) {
        if (loadError != null) {
            int errorCode = loadError.getCode();

            // Codes 503, 508 and 509 also trigger refreshRemoteStatus before the page is chosen.
            if (errorCode == 503 || errorCode == 508 || errorCode == 509) {
                refreshRemoteStatus();
            }
            if (showMitv && miotDevice != null) {
                showDeviceList();
            } else if (errorCode == ApiErrorMsg.ErrorMsg.MIOT_AUTHORIZATION_EXPIRED.getCode()) {
                updatePageState(PageState.FETCH_SUCCESS_AUTH_EXPIRE);
            } else if (errorCode == ApiErrorMsg.ErrorMsg.MIOT_AUTHORIZATION_NOT_INITIALIZED.getCode()) {
                updatePageState(PageState.FETCH_SUCCESS_NO_DEVICE);
            } else {
                updatePageState(PageState.FETCH_FAIL);
                // A positive resource id from ApiErrorMsg is shown as is. Otherwise a generic
                // message embeds the numeric code.
                int msg = ApiErrorMsg.getMsgRes(loadError.getApiError());
                if (msg > 0) {
                    ToastUtil.showToastResId(msg);
                } else {
                    ToastUtil.showToastDefault(getString(R.string.error_msg_miot_get_device_list_error, errorCode));
                }
            }
        } else {
            showDeviceList();
        }
    }

    private void logError(Throwable throwable) {
        log.e(throwable);
    }

    /**
     * Fire-and-forget request whose result is ignored, bound to this fragment's lifecycle.
     */
    private void refreshRemoteStatus() {
        MicoApi.requestRemoteStatus(new ApiCallbacks.ApiCallback<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }).bindToLifecycle(this);
    }

    private Observable<Miot.Device> loadMiTvDevice() {
        return Observable.create(new Observable.OnSubscribe<Miot.Device>() {
            @Override
            public void call(Subscriber<? super Miot.Device> subscriber) {
                MicoApi.getMiTvResponse(new ApiCallbacks.ApiCallback<Remote.Response.MiTvResponse>() {
                    @Override
                    public void onSuccess(Remote.Response.MiTvResponse result) {
                        // A null response, an empty device list or a failure all emit null, so no
                        // TV row appears.
                        if (result == null || result.devices == null || result.devices.size() <= 0) {
                            subscriber.onNext((Miot.Device) null);
                            subscriber.onCompleted();
                            return;
                        }

                        // Builds a synthetic row that starts offline with a default name and two
                        // fixed hint lines. It then takes the name and online state from the first
                        // device that is both online and selected.
                        Miot.Device device = new Miot.Device();
                        device.deviceID = MITV_DEVICE_ID;
                        device.tips = new ArrayList<>(2);
                        device.tips.add(getString(R.string.miot_device_mitv_top_hint1));
                        device.tips.add(getString(R.string.miot_device_mitv_top_hint2));
                        device.name = getString(R.string.miot_device_mitv);
                        for (Remote.Response.MiTvDevice item : result.devices) {
                            if (item.online == 1 && item.selected == 1) {
                                device.isOnline = true;
                                device.name = item.name;
                                break;
                            }
                        }
                        device.imageURL = "https://images.example/devices/tv.png";
                        device.productID = MITV_DEVICE_ID;
                        subscriber.onNext(device);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        subscriber.onNext((Miot.Device) null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private void showDeviceList() {
        // Results can arrive after the fragment is detached, and views are left untouched then.
        if (isDetached()) {
            return;
        }
        // Works on a copy so the filter and sort do not modify the stored devices field.
        List<Miot.Device> devices = new ArrayList<>();
        if (this.devices != null) {
            devices.addAll(this.devices);
        }
        if (miotDevice != null) {
            devices.add(miotDevice);
        }
        Iterator<Miot.Device> iterator = devices.iterator();

        // Removes every device whose id starts with us_, even if that leaves the list empty.
        while (iterator.hasNext()) {
            if (iterator.next().deviceID.startsWith("us_")) {
                iterator.remove();
            }
        }

        if (devices.size() > 0) {
            updatePageState(PageState.FETCH_SUCCESS_WITH_DEVICE);
            // Collections.sort is stable, so devices of equal rank keep the server's order.
            Collections.sort(devices, (l, r) -> compareDevices(l, r));
            // The rows are an optional banner, one space marker, then the sorted devices. With a
            // banner and two devices this gives [Banner, TYPE_SPACE, d1, d2], which are view types
            // 0, 3, 1, 1.
            ArrayList<Object> adapterList = new ArrayList<>();
            if (banner != null) {
                adapterList.add(banner);
            }
            adapterList.add(DeviceAdapter.TYPE_SPACE);
            adapterList.addAll(devices);
            adapter.setItems(adapterList);
        } else {
            updatePageState(PageState.FETCH_SUCCESS_NO_DEVICE);
            // With no devices the IR button is hidden along with the list.
            irBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Ranks online devices 0 and offline devices 1, then pushes the TV row 999 further out: an
     * online TV gets -999 and an offline TV gets 1000. The order is therefore online TV, online
     * devices, offline devices, offline TV. For example, an offline lamp (1) sorts before an
     * offline TV (1000). Ranks stay within -999..1000, so the subtraction cannot overflow.
     */
    private static int compareDevices(Miot.Device l, Miot.Device r) {
        int lv = (l.isOnline ? 0 : 1);
        if (l.productID.equals(MITV_DEVICE_ID)) {
            if (l.isOnline) {
                lv -= 999;
            } else {
                lv += 999;
            }
        }
        int rv = (r.isOnline ? 0 : 1);
        if (r.productID.equals(MITV_DEVICE_ID)) {
            if (r.isOnline) {
                rv -= 999;
            } else {
                rv += 999;
            }
        }
        return lv - rv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only device rows open the command screen. Other positions are ignored.
        if (parent.getItemAtPosition(position) instanceof Miot.Device) {
            Miot.Device device = (Miot.Device) parent.getItemAtPosition(position);
            Intent intent = new Intent(getContext(), MiotDeviceCmdActivityV2.class);
            intent.putExtra("device_info", device);
            startActivity(intent);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_item_icon)
        ImageView icon;

        @BindView(R.id.device_item_title)
        TextView title;

        @BindView(R.id.device_item_description1)
        TextView description1;

        @BindView(R.id.device_item_description2)
        TextView description2;

        @BindView(R.id.device_item_voice)
        ImageView voice;

        @BindView(R.id.device_item_ir)
        TextView ir;

        private Context context;
        private Miot.Device device;

        /**
         * Binds the fields to itemView before anything reads them.
         */
        DeviceViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Every view is reset first because holders are recycled. Without this, a device with
         * fewer tips would show the previous row's text.
         */
        void bindDevice(Miot.Device device) {
            this.device = device;
            title.setText(device.name);
            description1.setText("");
            description2.setText("");
            if (device.tips != null) {
                if (device.tips.size() > 0) {
                    description1.setText(device.tips.get(0));
                }
                if (device.tips.size() > 1) {
                    description2.setText(device.tips.get(1));
                }
            }
            // INVISIBLE rather than GONE keeps the row layout identical for online and offline
            // devices.
            voice.setVisibility(device.isOnline ? View.VISIBLE : View.INVISIBLE);
            ir.setVisibility(View.GONE);

            if (TextUtils.isEmpty(device.imageURL)) {
                icon.setImageResource(R.drawable.icon_device_default);
            } else {
                // The placeholder is set before the load, so a recycled view does not show the
                // previous device's image while Picasso fetches.
                icon.setImageResource(R.drawable.icon_device_default);
                Picasso.with(context).load(device.imageURL).into(icon);
            }
        }

        @OnClick(R.id.root_view)
        public void onViewClicked() {
            // The synthetic TV row opens the TV control screen with a fixed skill id. Every other
            // device opens the command screen with itself as an extra. The stat is recorded on
            // either path.
            if (device.productID.equals(MITV_DEVICE_ID)) {
                Intent intent = new Intent(context, XiaomiTVActivity.class);
                intent.putExtra("skill_id", "com.xiaomi.ai.mitvcontrol");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MiotDeviceCmdActivityV2.class);
                intent.putExtra("device_info", device);
                context.startActivity(intent);
            }
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_SIKLL_DETAIL);
        }
    }

    /**
     * Non-static so it can call the fragment's getString and getResources to build the hint text.
     */
    class HintViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hint)
        TextView hint;

        private final Context context;

        public HintViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // The hint text becomes a clickable span drawn with the highlight and page background
            // colors.
            hint.setText(ObjectUtils.buildClickableSpan(getString(R.string.device_support_hint),
                    getResources().getColor(R.color.highlight_text_color),
                    getResources().getColor(R.color.page_background_color), false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }));
        }
    }

    /**
     * Rows are a mixed list of Banner objects, Miot.Device objects and Integer markers whose value
     * is itself the view type.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RatioBanner.EditModeProvider {
        private static final int TYPE_BANNER = 0;
        private static final int TYPE_DEVICE = 1;
        private static final int TYPE_FOOTER = 2;
        private static final int TYPE_SPACE = 3;
        private static final int TYPE_IR_ITEM = 4;

        /**
         * Toggled by the fragment's onActivate and onDeactivate. Banner holders receive this
         * adapter as their EditModeProvider and read the flag through isEditMode.
         */
        private boolean editMode;
        List<Object> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_BANNER: {
                    RatioBanner banner = (RatioBanner) LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_banner, parent, false);
                    // Passes this adapter so the banner can query isEditMode.
                    return new ToolFragment.BannerViewHolder(parent.getContext(), this, banner);
                }
                case TYPE_DEVICE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_item, parent, false);
                    return new DeviceViewHolder(parent.getContext(), view);
                }
                case TYPE_FOOTER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_footer, parent, false);
                    return new HintViewHolder(parent.getContext(), view);
                }
                case TYPE_SPACE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_space, parent, false);
                    return new RecyclerView.ViewHolder(view) {
                    };
                }
                case TYPE_IR_ITEM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_ir_item, parent, false);
                    view.setOnClickListener(v -> openCategoryList(v));
                    return new RecyclerView.ViewHolder(view) {
                    };
                }
            }
            return null;
        }

        private void openCategoryList(View view) {
            startActivity(new Intent(getContext(), CategoryListActivity.class));
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the item's class or, for marker rows, from the Integer itself;
            // for example, TYPE_SPACE yields 3.
            Object item = items.get(position);
            if (item instanceof Banner) {
                return TYPE_BANNER;
            } else if (item instanceof Miot.Device) {
                return TYPE_DEVICE;
            } else {
                return (int) items.get(position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only device and banner holders take data. Space rows have nothing to bind.
            if (holder instanceof DeviceViewHolder) {
                ((DeviceViewHolder) holder).bindDevice((Miot.Device) items.get(position));
            } else if (holder instanceof ToolFragment.BannerViewHolder) {
                ((ToolFragment.BannerViewHolder) holder).bind((Banner) items.get(position));
            }
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. setItems replaces the whole list and calls
            // notifyDataSetChanged rather than moving rows.
            return position;
        }

        @Override
        public int getItemCount() {
            // Zero until the first setItems call.
            return items == null ? 0 : items.size();
        }

        /**
         * Stores the passed list itself without copying. showDeviceList builds a fresh list on
         * every call.
         */
        public void setItems(ArrayList<Object> devices) {
            this.items = devices;
            notifyDataSetChanged();
        }

        @Override
        public void enterEditMode() {
            // notifyDataSetChanged rebinds every row so banner holders see the new mode.
            editMode = true;
            notifyDataSetChanged();
        }

        @Override
        public void exitEditMode() {
            editMode = false;
            notifyDataSetChanged();
        }

        @Override
        public boolean isEditMode() {
            return editMode;
        }
    }

}
