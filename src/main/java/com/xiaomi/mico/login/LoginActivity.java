/*
 * Runs the login screen: it shows a start fragment, clears web cookies, logs out the IoT service
 * and cancels the pending start-config fetch, then waits for the onLoginSuccess callback. That
 * callback chooses a system-account path, which may need the GET_ACCOUNTS permission, an
 * account-visibility step and an account chooser, or falls back to local-account login. Every
 * successful path reaches finishLogin, which refreshes a service token and then either opens the
 * stored schema URI or syncs config, refetches the device list and stereo group, and routes to the
 * home screen. Failures dismiss the progress dialog, count login_fail and show an error toast.
 */
package com.xiaomi.mico.login;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.api.exception.NeedUserInteractionException;
import com.xiaomi.mico.api.velvavio.IotNetService;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.base.home.HomePageType;
import com.xiaomi.mico.common.application.HardwareManager;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.device.repo.DeviceRepository;
import com.xiaomi.mico.home.ui.HomeActivity;
import com.xiaomi.mico.launch.CacheManager;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.launch.startconfig.CommonConfigManager;
import com.xiaomi.mico.module.splash.SplashManager;
import com.xiaomi.mico.music.search.SearchManager;
import com.xiaomi.mico.tool.LargeModelDialogManager;
import com.xiaomi.mico.utils.StatusBarUtils2;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.passport.accountmanager.XiaomiAccountManagerFuture;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.diagnostics.LogChannels;
import org.greenrobot.eventbus.EventBus;
import logging.Logger3;
import app.router.uri.RouterUriKt;
import mico.schema.SchemaRouter;
import app.detail.HomeNavigator;
import app.detail.LogoutHelper;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ExecutionException;

import androidx.activity.EdgeToEdge;

/**
 * An optional schemaUri extra sends the user to that target after login instead of the home
 * screen.
 */
@RouterUri(path = "mico://login/common_login")
public class LoginActivity extends MiuixBaseActivity implements LoginHost {
    /**
     * Created lazily once in onLoginSuccess and reused; onRequestPermissionsResult forwards
     * non-notification results here.
     */
    private PermissionHelper systemAccountPermission;
    private PermissionHelper notificationPermission;
    /**
     * Read from the intent in onCreate and onNewIntent; when non-null, finishLogin opens it and
     * finishes without the device fetch or home routing.
     */
    private String schemaUri;

    /**
     * Only on API 33 and up, where POST_NOTIFICATIONS exists; the preference flag is stored before
     * asking, so later calls return early whatever the user answered.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (UserPreference.isPermissionNotification()) {
            return;
        }
        UserPreference.setPermissionNotification(true);
        notificationPermission = new PermissionHelper(this);
        notificationPermission.requestPermission(
                        Manifest.permission.POST_NOTIFICATIONS,
                        R.string.request_notification_title,
                        R.string.request_notification_title)
                .setCallback(new PermissionHelper.Callback2() {

                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onNeverAskAgain() {
                        // When the system will no longer show the prompt, the app settings screen
                        // is opened instead.
                        PermissionHelper.openAppSettings(getContext());
                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                    }
                });
        notificationPermission.request();
    }

    /**
     * Fetches the stereo group only when no group JSON is cached; success and failure both
     * continue to routeAfterLogin, so a failed fetch never blocks login.
     */
    private void loadStereoGroup() {
        if (TextUtils.isEmpty(MicoManager.getInstance().getStereoGroupJson())) {
            ApiHelper.getMicoLanGroup("", "", "", new ApiRequest.Listener<MicoLanGroup>() {
                @Override
                public void onSuccess(MicoLanGroup group) {
                    Logger3.debug("LoginActivity loadStereoGroup onSuccess exist stereo");
                    routeAfterLogin();
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.info("LoginActivity loadStereoGroup %s ", error);
                    routeAfterLogin();
                }
            }).bindToLifecycle(this);
        } else {
            routeAfterLogin();
        }
    }

    /**
     * Clears the device manager state and refetches the device list behind a progress dialog; on
     * failure the dialog closes, a retry toast shows and the user stays on this screen.
     */
    private void resetAndFetchMico() {
        showProgressDialog(getString(R.string.boot_refreshing_mico));
        MicoManager.getInstance().reset();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {

            @Override
            public void onSuccess() {
                LargeModelDialogManager.getInstance().setLargeModelAgreement(true);
                loadStereoGroup();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_hint_retry);
            }
        }, true);
    }

    private void onLocalLoginDone(Object login) {
        finishLogin();
    }

    private void onStartConfigDone() {
        resetAndFetchMico();
    }

    /**
     * Used after the account chooser returns OK; success continues in finishLogin on the main
     * thread, and an error is logged, counted as login_fail and toasted.
     */
    private void handleLocalLoginResult() {
        LoginManager.getInstance().onLocalLoginSuccess()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> onLocalLoginDone(login), e -> {
                    Logger3.exception(e);

                    StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
                    ToastUtil.showToastResId(R.string.login_error);
                });
    }

    /**
     * The token refresh is started and not waited for; its outcome is only logged and the steps
     * below run at once.
     */
    private void finishLogin() {
        LoginManager.getInstance().refreshServiceToken("i.ai.mi.com").observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> LogChannels.loginLogger.info("refresh AI_MICO_SID serviceToken success"),
                        t -> LogChannels.loginLogger.error("refresh AI_MICO_SID serviceToken fail", t));
        if (schemaUri != null) {
            SchemaRouter.handleSchema(this, schemaUri);
            finish();
            return;
        }

        // These syncs run only for a normal login, never when a schema target was given.
        CommonConfigManager.INSTANCE.syncCommonConfig();
        SearchManager.INSTANCE.syncHotKeyData();
        CpAccountManager.launchLoading();
        CacheManager.cacheBindCheckConfig();

        HardwareManager.getInstance().getHardwareList();

        // If the start config is already current, its countdown is released and the device fetch
        // starts now; otherwise the fetch waits for the start config, tagged "manual_login", and
        // continues in onStartConfigDone.
        if (AppConfigMgr.isLaunchUserCurrent()) {
            AppConfigMgr.INSTANCE.countDownStartConfig();
            resetAndFetchMico();
        } else {
            AppConfigMgr.INSTANCE.launchStartConfig("manual_login", this::onStartConfigDone);
        }
    }

    /**
     * Posted to the main thread because it is reached from network callbacks. It clears the logout
     * state and the device repository, then opens home: with a valid device, the home activity
     * from HomeNavigator after an AccountLogin event; without one, HomeActivity on the device tab.
     */
    private void routeAfterLogin() {
        ThreadPoolUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                LogChannels.loginLogger.info("onLoginWorkSuccess reset logout state");
                LogoutHelper.resetLogoutState();
                DeviceRepository.Companion.getInstance().resetForAccountChange();

                if (MicoManager.getInstance().hasValidMico()) {
                    LogChannels.loginLogger.info("onLoginWorkSuccess route HomeActivity");
                    EventBus.getDefault().post(new MicoEvent.AccountLogin());
                    SplashManager.prefetchAdConfig(getApplicationContext());
                    startActivity(new Intent(LoginActivity.this, HomeNavigator.getHomeActivity()));
                    finish();
                } else {
                    LogChannels.loginLogger.info("onLoginWorkSuccess route HomeActivity with device tab");
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // The tab is passed as the ordinal of HomePageType.DEVICE under the
                    // "tab_index" key.
                    intent.putExtra("tab_index", HomePageType.DEVICE.ordinal());
                    startActivity(intent);
                    finish();
                }

                // Still runs after finish(), which only schedules the activity's end and does not
                // leave this method.
                LoginManager.getInstance().changeDeviceIdCookie();

                AppConfigMgr.INSTANCE.countDownStartConfig();
            }
        });

    }

    /**
     * An empty id falls back to local login; the system-login fragment goes on the back stack, so
     * Back returns to the start fragment.
     */
    private void showSystemLoginFragment(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Fragment fragment = new LoginSystemFragment();
            Bundle args = new Bundle();
            args.putString("userId", userId);
            fragment.setArguments(args);
            showFragment(fragment, true);
        } else {
            onOtherLogin();
        }
    }

    /**
     * A NeedUserInteractionException carries an intent the user must complete, so it is launched
     * with no failure counted; every other error counts as login_fail.
     */
    private void handleLoginError(Throwable t) {
        dismissProgressDialog();
        if (t instanceof NeedUserInteractionException) {
            NeedUserInteractionException nuie = (NeedUserInteractionException) t;
            Intent intent = nuie.getIntent();
            startActivity(intent);
        } else {
            StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
            ToastUtil.showToastResId(R.string.login_error);
        }
    }

    /**
     * A CANCELED state only closes the dialog; any other non-success state is also counted and
     * toasted.
     */
    private void handleLoginState(LoginState state) {
        if (state == LoginState.SUCCESS) {
            finishLogin();
        } else {
            dismissProgressDialog();
            if (state != LoginState.CANCELED) {
                StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
                ToastUtil.showToastResId(R.string.login_error);
            }
        }
    }

    /**
     * Replaces the whole content area; back-stack entries get slide animations, and
     * commitAllowingStateLoss keeps a commit after state saving from throwing.
     */
    private void showFragment(Fragment fragment, boolean keepInBackStack) {
        FragmentTransaction tr = getSupportFragmentManager()
                .beginTransaction();
        if (keepInBackStack) {
            tr.setCustomAnimations(R.anim.slide_in,
                    R.anim.slide_out,
                    R.anim.pop_slide_in,
                    R.anim.pop_slide_out);
            tr.addToBackStack(null);
        }
        tr.replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The progress dialog stays up until handleLoginState or handleLoginError closes it.
     */
    @Override
    public void onSwitchAccount() {
        showProgressDialog(getString(R.string.boot_waiting_login));
        LoginManager.getInstance().loginBySystemAccount(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> handleLoginState(l), e -> handleLoginError(e));
    }

    /**
     * The success value is not acted on here; only errors are logged, counted and toasted.
     */
    @Override
    public void onOtherLogin() {
        LoginManager.getInstance().loginByLocalAccount(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, error -> {
                    Logger3.exception(error);
                    StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
                    ToastUtil.showToastResId(R.string.login_error);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the account chooser started from the visibility step: OK continues the
        // local login, cancel opens the no-login route and closes this screen, and any other
        // result is only logged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    handleLocalLoginResult();
                } else if (resultCode == RESULT_CANCELED) {
                    RouterUriKt.openUriInContext(this, "mico://login/no_login");
                    finish();
                } else {
                    LogChannels.loginLogger.info("resultCode = " + resultCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added without a back-stack entry, so it is the root fragment.
        showFragment(new LoginStartFragment(), false);
        schemaUri = getIntent().getStringExtra("schemaUri");
        WebViewUtils.clearCookies();
        //-- reset velvavio iot
        IotNetService.logOut();
        AppConfigMgr.INSTANCE.cancelFetch();

        // Drawn under the status bar (the start fragments offset their status placeholder), with dark bar icons.
        EdgeToEdge.enable(this);
        StatusBarUtils2.setLightStatusBar(this, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent and schemaUri, so a new intent without the extra clears an
        // earlier target.
        setIntent(intent);
        schemaUri = intent.getStringExtra("schemaUri");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array returns early, and the superclass is not called.
        if (permissions.length == 0) {
            return;
        }
        // Dispatch is by the first permission only; each helper may still be null because it is
        // created only on its own path.
        if(permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS)){
            if (notificationPermission != null) {
                notificationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            if (systemAccountPermission != null) {
                systemAccountPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With no system account: notification prompt, then local login. With a system account and a
     * known user id: prompt, then the system-login fragment. With a system account but no id yet:
     * GET_ACCOUNTS is requested first, and the account is then made visible.
     */
    @Override
    public void onLoginSuccess() {
        if (LoginManager.getInstance().hasSystemAccount()) {
            String userId = LoginManager.getInstance().getSystemAccountUserId();
            if (TextUtils.isEmpty(userId)) {
                if (systemAccountPermission == null) {
                    systemAccountPermission = new PermissionHelper(LoginActivity.this)
                            .addPermission(
                                    Manifest.permission.GET_ACCOUNTS,
                                    R.string.request_get_account_title,
                                    R.string.request_get_account_title)
                            .setCallback(new PermissionHelper.Callback2() {
                                // future.get() waits for the visibility result. With no account,
                                // local login follows; if the id can now be read, the system-login
                                // fragment shows. Otherwise API 26 and up opens an account chooser
                                // for request code 1, handled in onActivityResult, and older
                                // versions fall back to local login.
                                private void onAccountVisibilityResult(XiaomiAccountManagerFuture future) {
                                    try {
                                        XmAccountVisibility visibility = (XmAccountVisibility) future.get();
                                        if (visibility == null || visibility.account == null) {
                                            onOtherLogin();
                                            return;
                                        }
                                        String userId = LoginManager.getInstance().getSystemAccountUserId();
                                        if (!TextUtils.isEmpty(userId)) {
                                            showSystemLoginFragment(userId);
                                        } else {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                Intent intent = AccountManager.newChooseAccountIntent(null, null,
                                                        new String[]{"com.xiaomi"}, null, null, null, null);
                                                LoginActivity.this.startActivityForResult(intent, 1);
                                            } else {
                                                onOtherLogin();
                                            }
                                        }
                                    } catch (ExecutionException e) {
                                        Logger3.error("Login makeAccountVisible error : " + e);
                                        StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
                                        ToastUtil.showToastResId(R.string.login_error);
                                    } catch (InterruptedException e) {
                                        Logger3.error("Login makeAccountVisible error : " + e);
                                        StatManger.INSTANCE.recordCountEvent(StatKey.login_fail);
                                        ToastUtil.showToastResId(R.string.login_error);
                                    }
                                }

                                @Override
                                public void onGranted() {
                                    // The notification prompt is requested before the
                                    // account-visibility call.
                                    requestNotificationPermission();
                                    XiaomiAccountManager.get(LoginActivity.this).makeAccountVisible(
                                            future -> onAccountVisibilityResult(future), null);
                                }

                                @Override
                                public void onNeverAskAgain() {
                                    // Goes to local login without the notification prompt that the
                                    // denied path requests.
                                    onOtherLogin();
                                }

                                @Override
                                public void onDenied(String deniedPermission) {
                                    requestNotificationPermission();
                                    onOtherLogin();
                                }
                            });
                }
                // Runs on every call, even though the helper and its callback are built only once.
                systemAccountPermission.request();
            } else {
                requestNotificationPermission();
                showSystemLoginFragment(userId);
            }
        } else {
            requestNotificationPermission();
            onOtherLogin();
        }
    }

}
