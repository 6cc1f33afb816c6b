/*
 * Sets up the SDK's process-wide services and keeps the stored account in step with logins.
 * initBase configures the DrariRo client (servers, log printer, log path, device-id provider),
 * then starts the thread pool, the device-id client and the network receiver. initWithCallback
 * runs initAccountSession on an io thread, then on the main thread either finishes at once or
 * waits for a DrariroLoginEvent. Finishing sets the static initialized flag, posts
 * InitFinishedEvent and calls notifyInitDone, which attaches a lifecycle observer that re-runs
 * DrariRo setup after a stop and resume. onLogin stores a new account, first wiping the old one
 * when the uuid changes.
 */
package app.bus;

import app.api.CallEvent;
import app.core.WelriTecManager;
import app.database.DatabaseManager;
import app.device3.MiotDeviceIdClient;
import app.device3.DeviceIds;
import app.device3.ThreadPool;
import app.drariro.adapter.DrariroAdapter;
import app.welritec.signal.SignalHandler;
import account.AccountManager2;
import account.OwnUserInfoManager;
import db.dao.UserAccount;
import voip.prefs.VoipPreferences;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mi.drariro.sdk.base.GlobalCompat;
import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.callback.DrariRoPrinter;
import com.mi.drariro.sdk.data.DrariRoIpConfig;
import com.mi.drariro.sdk.data.ClientAppInfo;
import com.mi.drariro.sdk.data.ServerProfile;
import com.xiaomi.channel.welritec.network.NetworkReceiver;
import com.xiaomi.channel.welritec.proto.Account.DeviceLoginC2sRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All members are static and the class is abstract, so it is never created with new.
 */
public abstract class InitManager {
    /**
     * Becomes true when initWithCallback completes; later calls then skip setup and only notify.
     * Only initWithCallback assigns it, so initForSwitchAccount leaves it true.
     */
    private static boolean initialized = false;
    /**
     * compareAndSet on this flag keeps the lifecycle observer to a single instance, even when
     * several notifyInitDone tasks run at once on io threads.
     */
    private static final AtomicBoolean loginObserverAdded = new AtomicBoolean(false);

    /**
     * Stores the account from a device-login response and announces it with LoginEvent.
     */
    public static void onLogin(long accountId, String secret, DeviceLoginC2sRsp response) {
        // A stored uuid of 0 means no earlier account, so nothing is wiped. Example: stored 100
        // and response 200 wipe account 100's data first; stored 200 and response 200 skip the
        // wipe, and saveAccount simply overwrites.
        if (AccountManager2.getInstance().getUuid() > 0 && AccountManager2.getInstance().getUuid() != response.getUuid().longValue()) {
            initForSwitchAccount();
        }
        LogUtil.info("InitManager", "login l = " + response.getUuid());
        // The account is stored before LoginEvent is posted.
        saveAccount(accountId, secret, response);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Its only step is ThreadPool.init(); initBase calls it after DrariRo setup and before the
     * device-id client starts.
     */
    private static void teardown() {
        ThreadPool.init();
    }

    /**
     * Maps an android.util.Log priority to one letter for DrariRo log lines. Log.ASSERT and any
     * unknown value fall through to "A".
     */
    private static String levelToTag(int level) {
        if (level == Log.VERBOSE) {
            return "V";
        }
        if (level == Log.DEBUG) {
            return "D";
        }
        if (level == Log.INFO) {
            return "I";
        }
        if (level == Log.WARN) {
            return "W";
        }
        if (level == Log.ERROR) {
            return "E";
        }
        return "A";
    }

    /**
     * Gives <root>/WelriTec/<dirName>. Both LogUtil ("Logs/") and DrariRo ("DrariRoLogs/") use it,
     * so their folders sit side by side.
     */
    private static String buildLogPath(String dirName) {
        String rootDirName = WelriTecManager.getInstance().getToken();
        // With no token, files go under the app's external files directory. Example: token
        // "/sdcard/app" and dirName "Logs/" give "/sdcard/app/WelriTec/Logs", since File drops the
        // trailing separators.
        if (TextUtils.isEmpty(rootDirName)) {
            return new File(new File(WelriTecManager.getInstance().getContext().getExternalFilesDir((String) null).getAbsolutePath(), "WelriTec/").getAbsolutePath(), dirName).getAbsolutePath();
        }
        String welriTecDir = new File(rootDirName, "WelriTec/").getAbsolutePath();
        String logPath = new File(welriTecDir, dirName).getAbsolutePath();
        // Only the token branch logs the path it built.
        Log.d("InitManager", "logPath is " + logPath);
        return logPath;
    }

    /**
     * Runs on an io thread, so the callback is called off the main thread and after the caller has
     * returned. It always receives true.
     */
    private static void notifyInitDone(CallEvent onLoginCompleted) {
        RxHelper.runInBackground(() -> {
            if (WelriTecManager.getInstance().isActive() && loginObserverAdded.compareAndSet(false, true)) {
                // Added only while the SDK is active, and only once for the process.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new LoginStateObserver());
            }
            // A null callback is allowed; the observer step still runs.
            if (onLoginCompleted != null) {
                onLoginCompleted.accept(true);
            }
        });
    }

    /**
     * Runs only from initAccountSession when an account was already logged in at startup.
     * runAllSafely logs a failure instead of throwing.
     */
    private static void initAfterAccountLoad() {
        LogUtil.warn("InitManager", "initAfterLoadAccount");
        RxHelper.runAllSafely(() -> {
            OwnUserInfoManager.getInstance().init();
        });
    }

    /**
     * Public entry that syncs the user's own info; a failure is logged and not thrown to the
     * caller.
     */
    public static void initAfterLogin() {
        LogUtil.warn("InitManager", "initAfterLogin");
        RxHelper.runAllSafely(() -> {
            OwnUserInfoManager.getInstance().syncOwnInfo();
        });
    }

    /**
     * It keeps no flag, so each call repeats every step, including a second SDK init and another
     * receiver registration.
     */
    public static void initBase() {
        Log.d("InitManager", "init Base called");
        initDrariRoSdk();
        teardown();
        initMonitor();
        NetworkReceiver.registerNetReceiver(WelriTecManager.getInstance().getContext());
    }

    private static void initMonitor() {
        MiotDeviceIdClient.getInstance().start();
    }

    /**
     * Called from onLogin when the uuid changes. It resets neither the initialized flag nor the
     * lifecycle observer.
     */
    public static void initForSwitchAccount() {
        LogUtil.warn("InitManager", "initForSwitchAccount");
        // Each step runs in order and a failure is only logged, so a failed DrariRo logoff still
        // clears user info, the account, the database and preferences.
        RxHelper.runAllSafely(
                () -> DrariroAdapter.getInstance().logoff(),
                () -> OwnUserInfoManager.getInstance().clear(),
                () -> AccountManager2.getInstance().deleteUserAccount(),
                DatabaseManager::clearAll,
                VoipPreferences::clearPreferences
        );
    }

    /**
     * isInCall is read once. Example: in a call, LogUtil gets VERBOSE and DrariRo gets 0x3F;
     * otherwise INFO and 0x38. The level stays until this runs again.
     */
    private static void configureLogging() {
        boolean sdkInCall = WelriTecManager.getInstance().isInCall();
        LogUtil.Level logLevel = sdkInCall ? LogUtil.Level.VERBOSE : LogUtil.Level.INFO;
        LogUtil.init(buildLogPath("Logs/"), logLevel);
        DrariroAdapter.getInstance().setLogLevel(sdkInCall ? 0x3F : 0x38);
    }

    /**
     * getContext() must return the Application object, because it is cast to Application for
     * GlobalCompat.init.
     */
    private static void initDrariRoSdk() {
        // Read once and captured by the printer, so each printed entry starts on a new line.
        String newLine = System.getProperty("line.separator");
        // All five profiles share the trailing arguments (0, 1, 0); only the address differs. The
        // second array goes in DrariRoIpConfig's third slot.
        ServerProfile[] profiles = {
                new ServerProfile("203.0.113.1", 0, 1, 0),
                new ServerProfile("203.0.113.2", 0, 1, 0),
                new ServerProfile("203.0.113.3", 0, 1, 0),
                new ServerProfile("203.0.113.4", 0, 1, 0)
        };
        ServerProfile[] ipv6s = {
                new ServerProfile("203.0.113.5", 0, 1, 0)
        };
        DrariRoIpConfig config = new DrariRoIpConfig(
                "voip-gateway.example",
                profiles,
                ipv6s
        );
        // App name and package name are both the package name. Example: package "pkg.name" gives
        // the service process name "pkg.name:drariroSvc". The version name is repeated as a
        // separate literal in the log line in initAccountSession.
        ClientAppInfo.Builder builder = new ClientAppInfo.Builder(WelriTecManager.getInstance().getAppId())
                .setIPConfig(config)
                .setAppName(WelriTecManager.getInstance().getContext().getPackageName())
                .setPackageName(WelriTecManager.getInstance().getContext().getPackageName())
                .setReleaseChannel("DEFAULT")
                .setVersionName("0.1.5-p39-ip-mico-SNAPSHOT")
                .setVersionCode(1005)
                .setLanguageCode(Locale.getDefault().toString())
                .setServiceProcessName(WelriTecManager.getInstance().getContext().getPackageName() + ":drariroSvc")
                .setGv("4001000")
                .setOpenPrinter(new DrariRoPrinter() {
                    // Example: level Log.DEBUG, pid 42, thread "main", tag "Net", message "ok"
                    // logs a line break followed by "pid_42/main D/Net: ok".
                    @Override
                    public void print(
                            int level,
                            int pid,
                            String threadName,
                            String tag,
                            String message
                    ) {
                        // Every DrariRo message is written at LogUtil's error level whatever its
                        // own level; the original level survives only as the letter from
                        // levelToTag. The leading line separator starts each entry on its own
                        // line.
                        LogUtil.error(
                                "InitManager",
                                newLine
                                        + "pid_"
                                        + pid
                                        + "/"
                                        + threadName
                                        + " "
                                        + levelToTag(level)
                                        + "/"
                                        + tag
                                        + ": "
                                        + message
                        );
                    }
                })
                .setLog2FileEnable(true)
                .setLogPath(buildLogPath("DrariRoLogs/"));
        // Cap handed to DrariRo: 5 × 1024 × 1024 = 5,242,880.
        int cacheSize = 1024 * 1024 * 5; // 5MB
        builder.setMaxLog(cacheSize);
        // build() comes after every setter, so the log cap and log path are part of clientAppInfo.
        ClientAppInfo clientAppInfo = builder.build();
        GlobalCompat.init((Application) WelriTecManager.getInstance().getContext(), clientAppInfo, new DeviceInfoProvider() {
            @Override
            public String getGAID() {
                // No GAID is ever supplied.
                return null;
            }

            @Override
            public String getIMEI() {
                return DeviceIds.getImei();
            }

            @Override
            public String getOAID() {
                // The value reported as OAID is whatever DeviceIds.getAndroidId returns, and each
                // call logs it.
                String oaid = DeviceIds.getAndroidId();
                LogUtil.infoFormatted("InitManager", "init drariro getOaid:%s", oaid);
                return oaid;
            }
        });
    }

    /**
     * Example: a second call after completion logs "already init" and only schedules the callback;
     * nothing is set up again.
     */
    public static void initWithCallback(CallEvent callback) {
        if (initialized) {
            LogUtil.warn("InitManager", "already init");
            notifyInitDone(callback);
            return;
        }
        // initAccountSession runs on an io thread and the lambda below on the main thread. Its
        // return value is ignored.
        RxHelper.subscribeAsync(
                () -> initAccountSession(),
                (val) -> {
                    // Either case completes at once: with no account there is no DrariRo login to
                    // wait for.
                    if (!AccountManager2.getInstance().isLoggedIn() || (DrariroAdapter.getInstance().isLogined() && DrariroAdapter.getInstance().isConnected())) {
                        LogUtil.warn("InitManager", "no account or drariro login and connected");
                        notifyInitDone(callback);
                        // notifyInitDone only schedules its work, so the callback may run after
                        // this flag is set and InitFinishedEvent is posted.
                        initialized = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new InitFinishedEvent());
                        return;
                    }
                    // With an account present, finish only once DrariRo has logged in and connected
                    LogUtil.warn("InitManager", "wait for drariro login and connect");
                    // Until a DrariroLoginEvent arrives, initialized stays false and the callback
                    // is not called.
                    Subscriptions.getInstance().subscribeTo(DrariroLoginEvent.class, (event) -> {
                        notifyInitDone(callback);
                        initialized = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new InitFinishedEvent());
                    }).once().register();
                }
        );
    }

    /**
     * Copies the login response into a new UserAccount and makes it current.
     */
    private static void saveAccount(long accountId, String ssecurity, DeviceLoginC2sRsp rsp) {
        UserAccount acPojo = new UserAccount();
        acPojo.setXiaomiId(accountId);
        acPojo.setXiaomiServiceToken(ssecurity);
        acPojo.setUuid(rsp.getUuid());
        acPojo.setServiceToken(rsp.getServiceToken());
        acPojo.setSecurityKey(rsp.getSecurityKey());
        acPojo.setPassToken(rsp.getPassToken());
        // Example: avatar present but no nickname gives true; both present gives false.
        acPojo.setNeedFillUserInfo(!rsp.getHasInnerAvatar() || !rsp.getHasInnerNickname());
        acPojo.setLoginStatus(1);
        AccountManager2.getInstance().setAccount(acPojo);
    }

    /**
     * Runs five steps in order; runAllSafely logs any step that fails and still runs the later
     * ones. The 0 only gives the Callable a result.
     */
    private static int initAccountSession() {
        RxHelper.runAllSafely(
                () -> {
                    // greenrobot EventBus throws if the same subscriber registers twice, so the
                    // check lets this run more than once.
                    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(AccountSubscriber.getInstance())) {
                        org.greenrobot.eventbus.EventBus.getDefault().register(AccountSubscriber.getInstance());
                    }
                },
                () -> configureLogging(),
                () -> {
                    LogUtil.warn("InitManager", "sdk version = 0.1.5-p39-ip-mico-SNAPSHOT");
                    DrariroAdapter.getInstance().registerObservers();
                    DrariroAdapter.getInstance().addPacketListener(new SignalHandler());
                },
                () -> AccountManager2.getInstance().init(),
                () -> {
                    if (AccountManager2.getInstance().isLoggedIn()) {
                        LogUtil.info("InitManager", "l = " + AccountManager2.getInstance().getUuid());
                        initAfterAccountLoad();
                    }
                }
        );
        return 0;
    }

    /**
     * Stores DrariRo login and connection state on ON_STOP and compares it on ON_RESUME. Example:
     * logged in at stop but not logged in at resume triggers AccountSubscriber.initDrariro.
     */
    private static class LoginStateObserver implements LifecycleEventObserver {
        /**
         * null means no ON_STOP has been seen yet, so a resume before any stop does nothing.
         */
        private Boolean wasLoggedIn = null;
        private Boolean wasConnected = null;

        private void rememberState() {
            wasLoggedIn = DrariroAdapter.getInstance().isLogined();
            wasConnected = DrariroAdapter.getInstance().isConnected();
        }

        // Re-initialises DrariRo when login or connection was lost while the app was stopped
        private void onResumeCheck() {
            // Lost login is checked first; when both login and connection were lost, initDrariro
            // runs once, not twice.
            if (wasLoggedIn != null && wasLoggedIn && !DrariroAdapter.getInstance().isLogined())
                AccountSubscriber.initDrariro();
            else if (wasConnected != null && wasConnected && !DrariroAdapter.getInstance().isConnected()) {
                AccountSubscriber.initDrariro();
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
            // Every other lifecycle event is ignored.
            if (event == Lifecycle.Event.ON_RESUME)
                onResumeCheck();
            else if (event == Lifecycle.Event.ON_STOP)
                rememberState();
        }
    }
}
