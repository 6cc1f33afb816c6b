/*
 * Runs the app's main screen: a four-tab bar whose fragments come from createTabs and are switched
 * by MainTabLayout, plus a React store delegate that receives create, resume, pause, destroy,
 * activity-result, key-up and back callbacks. Incoming Intents are dispatched by
 * handleIntentAction on their action string, both at creation and in onNewIntent, and the action
 * is then cleared. EventBus subscribers turn account and device-switch events into action strings
 * and extras through MainActions.start, using the same strings and keys that handleIntentAction
 * matches. Logging out waits for LoginManager asynchronously, then clears the shared managers and
 * replaces this screen with LoginActivity.
 */
package com.xiaomi.mico.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.sdu.didi.openapi.DIOpenSDK;
import com.tencent.tauth.Tencent;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountEvents;
import com.xiaomi.mico.api.AccountManager;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.bluetooth.BindDeviceScanActivity;
import com.xiaomi.mico.bluetooth.BluetoothManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.ApplicationConstants;
import com.xiaomi.mico.common.event.HideTabBarEvent;
import com.xiaomi.mico.common.event.TencentUiListener;
import com.xiaomi.mico.common.event.UriParser;
import com.xiaomi.mico.common.immersionmenu.ImmersionMenu;
import com.xiaomi.mico.common.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.SystemUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.ScanMicoDevicePopupView;
import com.xiaomi.mico.device.DeviceFragment;
import com.xiaomi.mico.device.DeviceFragmentV2;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.module.push.PushManager;
import com.xiaomi.mico.module.sync.MicoSyncManager;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;
import com.xiaomi.mico.music.CoverImageLoader;
import com.xiaomi.mico.music.MusicFragment;
import com.xiaomi.mico.music.MusicFragmentV2;
import com.xiaomi.mico.music.channel.ChannelRequest;
import com.xiaomi.mico.setting.SettingFragment;
import com.xiaomi.mico.tool.SkillFragment;
import com.xiaomi.mico.tool.SkillFragmentTw;
import com.xiaomi.mico.tool.embedded.activity.CampaignWebActivity;
import com.xiaomi.miot.store.api.YouPinAccountManager;
import com.xiaomi.miot.store.ui.MiotStoreReactActivityDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity,
        MusicFragment.Listener, MusicFragmentV2.Listener {
    @BindView(R.id.main_tab_layout)
    MainTabLayout mTabLayout;

    /**
     * Created in the constructor and final, so a single delegate serves the whole life of the
     * activity and gets each forwarded callback below.
     */
    private final MiotStoreReactActivityDelegate reactDelegate;

    public MainActivity() {
        super();
        // createReactDelegate is overridable and runs here, before any subclass field initializer,
        // so an override must not depend on subclass fields.
        reactDelegate = createReactDelegate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife fills mTabLayout here; every later use of the tab layout in onCreate depends
        // on this order.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events only between these two calls.
        EventBus.getDefault().register(this);

        // createTabs fixes the order music, device, skill, setting, so the indexes 0 to 3 used in
        // this class (the status bar check, switchToTab, onNeedUpgrade) refer to these tabs.
        mTabLayout.setupFragments(getSupportFragmentManager(), R.id.main_fragment_container, createTabs());
        mTabLayout.a(new TabLayout.OnTabSelectedListener() {
            @Override
            public void a(TabLayout.Tab tab) {
                final int position = tab.d();
                // Indexes 0 and 3 are the music and setting tabs from createTabs; only they set
                // the status bar to dark mode, and nothing in this listener sets it back for tabs
                // 1 and 2.
                if (position == 0 || position == 3) {
                    StatusBarUtil.setStatusBarDarkMode(MainActivity.this, true);
                }
            }

            @Override
            public void b(TabLayout.Tab tab) {
            }

            @Override
            public void c(TabLayout.Tab tab) {
            }
        });

        // Handles the action of the launching Intent before the managers start; a logout from here
        // completes asynchronously, so the start-up calls below still run in this onCreate.
        handleIntentAction();
        PushManager.getInstance().init();
        MicoSyncManager.sync(this);
        UpdateAssistantActivity.checkUpdate(this);
        PushManager.getInstance().handlePendingPush(this);
        refreshAccountProfile();
        SystemUtil.init(this);
        fetchConfig();
        MicoSyncManager.check(this);
        CampaignWebActivity.showIfNeeded(this);
        // The React delegate gets onCreate only after the app managers are started, with the same
        // saved state.
        reactDelegate.onCreate(savedInstanceState);
        YouPinAccountManager.login();
        MicoSyncManager.refresh(this);
        ScanMicoDevicePopupView.scanForDevices(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MicoManager.getInstance().resume();
        reactDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MicoManager.getInstance().pause();
        reactDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        reactDelegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The visible tab's fragment gets the first chance; when there is none or it declines, the
        // task moves to the background instead of finishing, so the activity and its fragments
        // stay alive.
        final BaseFragment fragment = mTabLayout.getCurrentFragment();
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must precede handleIntentAction, which reads getIntent(); without it the old
        // Intent, whose action was already cleared, would be read instead.
        setIntent(intent);
        handleIntentAction();
        MicoSyncManager.check(this);
        MicoSyncManager.refresh(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the React delegate first, whatever its request code.
        reactDelegate.onActivityResult(requestCode, resultCode, data);

        // Results for request code 11101 are handed to the Tencent SDK together with a new
        // TencentUiListener.
        if(requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new TencentUiListener());
        }

        // Only a successful result for request code 101 is used: its data URI is parsed by
        // UriParser.parse and the parsed value is passed to EventBus.getDefault().d.
        if (resultCode  == RESULT_OK && requestCode == 101) {
            Uri uri = data.getData();
            EventBus.getDefault().d(UriParser.parse(uri));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The React delegate sees key-up first; the superclass handling runs only when the
        // delegate returns false.
        return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMenuClick() {
        // A fresh MicoListAdapter is built on each menu opening and its handleClick receives the
        // clicked position together with the two callbacks below.
        final MicoListAdapter adapter = new MicoListAdapter(this);
        ImmersionMenu.show(this, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.handleClick(position, new MicoListAdapter.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position from the adapter goes straight to switchMico, then the
                        // switch is counted under SWITCH_SOUNDBOX.
                        MicoManager.getInstance().switchMico(position);
                        StatManger.INSTANCE.recordCountEvent(StatKey.SWITCH_SOUNDBOX);
                    }

                    @Override
                    public void onAddClick() {
                        // Clearing the shared selectedDevice first means the bind scan starts with
                        // no device chosen; show_switch_account is passed as false to
                        // BindDeviceScanActivity.
                        BluetoothManager.selectedDevice = null;
                        Intent intent = new Intent(MainActivity.this, BindDeviceScanActivity.class);
                        intent.putExtra("show_switch_account", false);
                        startActivity(intent);
                        StatManger.INSTANCE.recordCountEvent(StatKey.ADD_SOUNDBOX);
                    }
                });
            }
        });
    }

    private List<MainTabLayout.TabInfo> createTabs() {
        // Always four tabs; only the fragment class in slots 1 and 2 varies, chosen by
        // ApplicationConstants.isDeviceV2() and AccountManager.isTaiwan(), while icons and labels
        // stay the same.
        final List<MainTabLayout.TabInfo> tabs = new ArrayList<>(5);
        tabs.add(new MainTabLayout.TabInfo(MusicFragmentV2.class,
                R.drawable.icon_music, R.string.main_tab_music));

        if (ApplicationConstants.isDeviceV2()) {
            tabs.add(new MainTabLayout.TabInfo(DeviceFragmentV2.class,
                    R.drawable.icon_device, R.string.main_tab_device));
        } else {
            tabs.add(new MainTabLayout.TabInfo(DeviceFragment.class,
                    R.drawable.icon_device, R.string.main_tab_device));
        }

        if (AccountManager.isTaiwan()) {
            tabs.add(new MainTabLayout.TabInfo(SkillFragmentTw.class,
                    R.drawable.icon_tool, R.string.main_tab_tool));
        } else {
            tabs.add(new MainTabLayout.TabInfo(SkillFragment.class,
                    R.drawable.icon_tool, R.string.main_tab_tool));
        }
        tabs.add(new MainTabLayout.TabInfo(SettingFragment.class,
                R.drawable.icon_setting, R.string.main_tab_setting));
        return tabs;
    }

    private void handleIntentAction() {
        final Intent intent = getIntent();
        final String action = intent.getAction();
        // Each recognised action maps to one branch; comparing from the string literal means a
        // null or unknown action simply falls through all of them.
        if ("mico.action.BIND".equals(action)) {
            // BIND reads the key_current_mico extra and shows its display name in the toast.
            ToastUtil.show(getString(R.string.main_auto_switch_after_bind,
                    ((Admin.Mico) intent.getSerializableExtra("key_current_mico")).getDisplayName()));
        } else if ("mico.action.UNBIND".equals(action)) {
            final Admin.Mico currentMico = (Admin.Mico) intent.getSerializableExtra("key_current_mico");

            // A null key_current_mico ends the session through logout(); otherwise the toast names
            // that device.
            if (currentMico == null) {
                logout();
            } else {
                ToastUtil.show(getString(R.string.main_auto_switch_after_unbind,
                        currentMico.getDisplayName()));
            }
        } else if ("mico.action.LACK_OF_PERMISSION".equals(action)) {
            final Admin.Mico previousMico = (Admin.Mico) intent.getSerializableExtra("key_previous_mico");
            final Admin.Mico currentMico = (Admin.Mico) intent.getSerializableExtra("key_current_mico");

            // Both branches read previousMico's name, so LACK_OF_PERMISSION relies on
            // key_previous_mico being set; with no current device the user is logged out and a
            // default toast shows the previous name, otherwise the toast names both devices.
            if (currentMico == null) {
                logout();
                ToastUtil.showToastDefault(getString(R.string.main_handle_lack_of_permission, previousMico.getDisplayName()));
            } else {
                ToastUtil.show(getString(R.string.main_handle_lack_of_permission_and_switch, previousMico.getDisplayName(),
                        currentMico.getDisplayName()));
            }
        } else if ("mico.action.ACCOUNT_LOGOUT".equals(action)) {
            logout();
        } else if ("mico.action.ACCOUNT_EXCEPTION".equals(action)) {
            logout();
            ToastUtil.showToastResId(R.string.main_handle_account_exception);
        } else if ("mico.action.SWITCH_TAB".equals(action)) {
            switchToTab(intent.getStringExtra("key_tab"));
        } else if ("mico.action.PROCESS_PUSH".equals(action)) {
            PushManager.getInstance().handlePendingPush(this);
        } else if ("mico.action.PROCESS_SCHEMA".equals(action)) {
            final String schemaUrl = intent.getStringExtra("key_schema_url");
            // An empty or missing key_schema_url is skipped, since TextUtils.isEmpty treats null
            // as empty.
            if (!TextUtils.isEmpty(schemaUrl)) {
                SchemaRouter.route(this, schemaUrl);
            }
        }
        // Clearing the action means a later read of this same Intent object matches none of the
        // branches above, so the toasts and logout are not repeated.
        intent.setAction("");
    }

    private void switchToTab(String name) {
        // Names map to tab indexes from createTabs: smarthome to 1, services to 2, settings to 3;
        // any other name, including null, keeps 0. For example, a key_tab of "services" gives
        // index 2, the skill tab.
        int index = 0;
        if ("smarthome".equals(name)) {
            index = 1;
        } else if ("services".equals(name)) {
            index = 2;
        } else if ("settings".equals(name)) {
            index = 3;
        }

        final TabLayout.Tab tab = mTabLayout.a(index);
        // The tab returned by a(index) may be null, in which case f() is not called.
        if (tab != null) {
            tab.f();
        }
    }

    private void logout() {
        // LoginManager's logout completes asynchronously; observeOn moves delivery of the
        // LoginState to the main thread, where clearSessionAndOpenLogin can start an activity and
        // finish this one.
        LoginManager.getInstance().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .g(new Action1<LoginState>() {
                    @Override
                    public void call(LoginState loginState) {
                        clearSessionAndOpenLogin();
                    }
                });
    }

    private void clearSessionAndOpenLogin() {
        // Each shared manager is cleared before LoginActivity opens, so the next login does not
        // find this session's state in them.
        MicoManager.getInstance().clear();
        YouPinAccountManager.logout();
        ChannelRequest.getInstance().clear();
        PushManager.getInstance().clear(this);

        // The DIOpenSDK logout page opens only when that SDK reports a login, with an empty
        // parameter map and a callback that ignores its result.
        if (DIOpenSDK.isLogin(this)) {
            DIOpenSDK.openPage(getActivity(), "logout", new HashMap<String, String>(), new DIOpenSDK.DDCallBack() {
                @Override
                public void onFinish(Map<String, String> map) {
                }
            });
        }

        // finish() after startActivity removes this screen, so it is not left underneath the login
        // screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        // Sync and refresh run only while this activity is in the foreground; the LoginManager
        // refresh runs on every current-device change.
        if (isForeground()) {
            MicoSyncManager.sync(this);
            MicoSyncManager.refresh(this);
        }
        LoginManager.getInstance().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicoAutoSwitched(MicoEvent.MicoAutoSwitched event) {
        // The action strings and extra keys set here must match the ones handleIntentAction reads;
        // a reason other than these three starts nothing.
        if (event.reason == MicoEvent.MicoAutoSwitched.Reason.BIND) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_current_mico", event.currentMico);
            MainActions.start("mico.action.BIND", bundle);
        } else if (event.reason == MicoEvent.MicoAutoSwitched.Reason.UNBIND) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_current_mico", event.currentMico);
            MainActions.start("mico.action.UNBIND", bundle);
        } else if (event.reason == MicoEvent.MicoAutoSwitched.Reason.LACK_OF_PERMISSION) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_previous_mico", event.previousMico);
            bundle.putSerializable("key_current_mico", event.currentMico);
            MainActions.start("mico.action.LACK_OF_PERMISSION", bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogout(MicoEvent.AccountLogout event) {
        // Extras are null because the ACCOUNT_LOGOUT branch reads none.
        MainActions.start("mico.action.ACCOUNT_LOGOUT", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogin(MicoEvent.AccountLogin event) {
        UpdateAssistantActivity.checkUpdate(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountException(AccountEvents.AccountExceptionEvent event) {
        MainActions.start("mico.action.ACCOUNT_EXCEPTION", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpgrade(MicoEvent.NeedUpgrade event) {
        // Index 3 is the setting tab from createTabs; the same state is also stored under
        // key_neepupdate_track_point_state.
        mTabLayout.setTrackPointState(3, event.needUpgrade);
        PreferenceUtils.putBoolean(this, "key_neepupdate_track_point_state", event.needUpgrade);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondTabSwiched(MicoEvent.SecondTabSwitched event) {
        // recreate() rebuilds the activity, so onCreate calls createTabs again and re-reads the
        // two conditions that choose fragment classes.
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTabBar(HideTabBarEvent event) {
        if (event == null) {
            return;
        }
        // Hiding sets height 0 instead of changing visibility; showing restores a fixed 52dp
        // converted to pixels, and both replace any earlier layout params, such as margins or
        // weight, with fresh ones.
        if (event.isHide()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mTabLayout.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getActivity(), 52.0F));
            mTabLayout.setLayoutParams(layoutParams);
        }
    }

    private void refreshAccountProfile() {
        AccountProfile.getInstance().refresh();
    }

    private void fetchConfig() {
        // Config entries are merged into the static CoverImageLoader.configMap, overwriting equal
        // keys; a failed request leaves the map as it was.
        MicoApi.getConfig(new ApiCallbacks.ApiCallback<Map<String, String>>() {
            @Override
            public void onSuccess(final Map<String, String> config) {
                CoverImageLoader.configMap.putAll(config);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }).bindTo(this);
    }

    @Override
    public void requestPermissions(String[] strings, int i, PermissionListener permissionListener) {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Used by the React delegate when React does not consume back; unlike onBackPressed above,
        // this runs the superclass back handling instead of moving the task to the background.
        super.onBackPressed();
    }

    @Override
    public boolean shouldRecreateOnResume() {
        return true;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * Create mico store react activity delegate
     */
    protected MiotStoreReactActivityDelegate createReactDelegate() {
        // Called during construction, before onCreate, so the delegate exists for every forwarded
        // callback.
        return new MiotStoreReactActivityDelegate(this);
    }
}
