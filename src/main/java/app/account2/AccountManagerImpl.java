/*
 * Logs a device account in through DeviceAccountApi on a background task, reports the outcome to
 * onLoginDone as an integer code, then waits until DrariroAdapter reports both logged in and
 * connected before running InitManager.initAfterLogin and reporting true or false to onSyncDone.
 * login is the entry point. Its success handler calls InitManager.onLogin and then
 * loginWhenDrariroReady, which either syncs at once or listens for DrariroLoginEvent.
 * syncAccountData is where the sync itself runs. The id, uid and status getters only read the
 * AccountManager2 singleton.
 */
package app.account2;

import app.core.WelriTecManager;

import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Build;

import account.AccountManager2;
import account.DeviceAccountApi;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.InitManager;
import app.bus.DrariroLoginEvent;
import app.bus.RxHelper;
import app.bus.Subscriptions;

import app.drariro.adapter.DrariroAdapter;

import app.api.AccountSession;
import app.api.CallEvent;

/**
 * Handles device login, then runs account sync once drariro is logged in and connected.
 */
public class AccountManagerImpl implements AccountSession {

    /**
     * The readiness check is scheduled through RxHelper.runInBackgroundDelayed with 50, so it runs
     * on a background task and not inside the login callback. Each call gets a fresh synced flag.
     * The first listener, the second listener and the recheck below all race on
     * compareAndSet(false, true), and only the winner syncs, so syncAccountData runs at most once
     * per call.
     */
    private void loginWhenDrariroReady(final CallEvent onSyncDone) {
        RxHelper.runInBackgroundDelayed(() -> {
            final AtomicBoolean synced = new AtomicBoolean(false);
            if (!DrariroAdapter.getInstance().isLogined() ||
                    !DrariroAdapter.getInstance().isConnected()) {
                LogUtil.warn("AccountManagerImpl", "wait for drariro login and connect");

                // Waits for one DrariroLoginEvent. If drariro is still not ready then, it waits for
                // exactly one more.
                Subscriptions.getInstance().subscribeTo(DrariroLoginEvent.class, event -> {
                            if (DrariroAdapter.getInstance().isLogined() && DrariroAdapter.getInstance().isConnected()) {
                                if (synced.compareAndSet(false, true)) {
                                    syncAccountData(onSyncDone);
                                }
                                return;
                            }
                            LogUtil.warn("AccountManagerImpl", "drariro still not ready");
                            // This second listener syncs on the next event without checking drariro
                            // state again.
                            Subscriptions.getInstance().subscribeTo(DrariroLoginEvent.class,
                                            retryEvent -> {
                                                if (synced.compareAndSet(false, true)) {
                                                    syncAccountData(onSyncDone);
                                                }
                                            })
                                    .once()
                                    .register();
                        })
                        .once()
                        .register();
                // This recheck runs after the listener is registered. It covers drariro becoming
                // ready between the first check and the subscription. The shared flag stops a
                // second sync if the listener also fires.
                if (DrariroAdapter.getInstance().isLogined() && DrariroAdapter.getInstance().isConnected()
                        && synced.compareAndSet(false, true)) {
                    syncAccountData(onSyncDone);
                }
            } else {
                LogUtil.warn("AccountManagerImpl", "drariro login and connected");
                syncAccountData(onSyncDone);
            }
        }, 50);
    }

    /**
     * Runs InitManager.initAfterLogin asynchronously; the constant true only gives the success
     * handler a value. Success reports true to onSyncDone, and any thrown error reports false on a
     * background task. A null onSyncDone is allowed on both paths.
     */
    private void syncAccountData(final CallEvent onSyncDone) {
        RxHelper.subscribeAsyncWithError(() -> {
                    InitManager.initAfterLogin();
                    return true;
                },
                success -> {
                    LogUtil.warn("AccountManagerImpl", "onSyncDone");
                    if (onSyncDone != null) {
                        onSyncDone.accept(true);
                    }
                },
                error -> RxHelper.runInBackground(() -> {
                    if (onSyncDone != null) {
                        onSyncDone.accept(false);
                    }
                }));
    }

    @Override
    public long getAccountId() {
        // Reads the id straight from the AccountManager2 singleton on every call; nothing is
        // cached here.
        return AccountManager2.getInstance().getXiaomiId();
    }

    @Override
    public void login(String passToken, final long uid, String serviceId, final CallEvent onLoginDone, final CallEvent onSyncDone) {
        LogUtil.warn("AccountManagerImpl", "login");
        // One DeviceAccountApi.deviceLogin call, run asynchronously, receives the device fields
        // from android.os.Build, the app identity from the WelriTecManager session, the caller's
        // pass token, uid and serviceId, and the package name.
        RxHelper.subscribeAsyncWithError(() -> DeviceAccountApi.deviceLogin(
                        Build.MANUFACTURER,
                        Build.BRAND,
                        Build.MODEL,
                        WelriTecManager.getInstance().getSession().getAppId(),
                        WelriTecManager.getInstance().getSession().getAppKey(),
                        WelriTecManager.getInstance().getSession().getAppVersion(),
                        WelriTecManager.getInstance().getSession().getChannel(),
                        passToken,
                        uid, serviceId,
                        WelriTecManager.getInstance().getApplication().getPackageName()),
                loginRsp -> {
                    LogUtil.warn("AccountManagerImpl", "onLoginDone");
                    // Codes passed to onLoginDone are as follows. A null response, a nonzero
                    // retCode or a thrown error gives 3. Otherwise the result is 2 when the
                    // response has both an inner nickname and an inner avatar, and 1 when either
                    // is missing. For example, a nickname with no avatar gives 1.
                    if (loginRsp == null || loginRsp.getRetCode() != 0) {
                        if (onLoginDone != null) {
                            onLoginDone.accept(3);
                        }
                        return;
                    }

                    // InitManager.onLogin receives the response before onLoginDone hears of
                    // success. It is never called when login fails.
                    InitManager.onLogin(uid, serviceId, loginRsp);
                    if (loginRsp.getHasInnerNickname() && loginRsp.getHasInnerAvatar()) {
                        if (onLoginDone != null) {
                            onLoginDone.accept(2);
                        }
                    } else if (onLoginDone != null) {
                        onLoginDone.accept(1);
                    }

                    // The drariro wait and the sync start only after a successful login, wrapped
                    // in RxHelper.runAllSafely, so a failed login never calls onSyncDone.
                    RxHelper.runAllSafely(() -> loginWhenDrariroReady(onSyncDone));
                },
                error -> RxHelper.runInBackground(() -> {
                    if (onLoginDone != null) {
                        onLoginDone.accept(3);
                    }
                }));
    }

    @Override
    public int getLoginStatus() {
        return AccountManager2.getInstance().getLoginStatus();
    }

    @Override
    public long getUid() {
        return AccountManager2.getInstance().getUuid();
    }
}
