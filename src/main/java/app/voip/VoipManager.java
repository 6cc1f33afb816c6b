/*
 * Runs VoIP startup as a singleton. init runs initVoip once, which sends an event through
 * WelriTecManager and also starts the contacts and config requests without waiting for it. When
 * the event answers, onInitialized compares the passport user id with the account stored in the
 * SDK and either logs in or goes straight to updateUserInfo. updateUserInfo queries the bound
 * device list only after both setDeviceId and initialization have happened, in whichever order
 * they arrive. The link listener logs in again on logout or kick.
 */
package app.voip;

import android.os.PowerManager;

import app.core.WelriTecManager;
import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.OaidHelper;

import java.util.ArrayList;
import java.util.List;

import model.CallParticipant;
import app.api.AccountSession;
import app.api.LinkListener;

public class VoipManager {

    /**
     * Created eagerly when the class loads; the field is public and not final, so callers can
     * replace it.
     */
    public static VoipManager instance = new VoipManager();
    /**
     * started guards initVoip and listenersRegistered guards initListeners. reset clears only
     * started, so a later init repeats initVoip but does not register the listeners a second time.
     */
    private boolean started;
    /**
     * Set at the start of onInitialized, before any check, so it stays true even when that call
     * returns early because login info is missing.
     */
    private boolean initDone;
    private boolean listenersRegistered;
    public int status;

    private String deviceId;
    /**
     * Raw list replaced on each device query, null included; findDevice reads its elements as
     * CallParticipant.
     */
    private List deviceList;

    /**
     * 联系人列表
     */
    public Voip.ContactsData contactsData = new Voip.ContactsData();
    /**
     * voip配置
     */
    public Voip.Config config = new Voip.Config();

    public List<Voip.CallTime> contactEntries = new ArrayList<>();
    public List<Voip.CallTimeOld> allEntries = new ArrayList<>();

    public static VoipManager getInstance() {
        return instance;
    }

    private void initVoip() {
        LogChannels.voipLogger.info("initXiaoMiVoip");
        // The callback casts its result to Boolean and runs onInitialized. The contacts and config
        // requests below are sent at once and do not depend on that callback.
        WelriTecManager.getInstance().sendEvent(result -> onInitialized((Boolean) result));
        WelriTecManager.getInstance().getConfig().setBeautyLevel(9);
        loadContacts();
        loadVoipConfig();
    }

    private void initListeners() {
        LogChannels.voipLogger.info("initXiaoMiVoipListener and setVoipLogoutListener");
        registerLoginListener();
        CallManager.getInstance().init(AppContext.getAppContext());
    }

    private void onInitialized(Boolean initResult) {
        this.initDone = true;
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();
        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid());
        if (userId == null || serviceInfo == null) {
            LogChannels.voipLogger.warn("miss info when init xiao mi voip, userId:" + userId + " serviceInfo:" + serviceInfo);
            return;
        }
        // The passport user id must be numeric; otherwise parseLong throws NumberFormatException
        // inside this callback.
        long miId = Long.parseLong(userId);
        int sdkStatus = WelriTecManager.getInstance().getStorage().getLoginStatus();
        long miIdInSdk = WelriTecManager.getInstance().getStorage().getAccountId();
        long uid = WelriTecManager.getInstance().getStorage().getUid();
        LogChannels.voipLogger.info("init success, status:" + sdkStatus + " uid:" + uid + " userId:" + miId + " miIdInSdk:" + miIdInSdk);
        // Example: an SDK status of 1 with stored id 456 and passport id 456 skips login. A status
        // of 1 with stored id 123 and passport id 456 logs in again.
        if (sdkStatus != 1 || miId != miIdInSdk) {
            LogChannels.voipLogger.info("begin login");
            // Sets the OAID with an "oaid_" prefix on the session before login.
            WelriTecManager.getInstance().getSession().setOaid("oaid_" + OaidHelper.getOaid(AppContext.getAppContext()));
            login(serviceInfo, userId);
            return;
        }
        LogChannels.voipLogger.info("no need to login.");
        updateUserInfo();
    }

    /**
     * A null list is stored as well, which drops any earlier list, and only its count is logged.
     */
    private void onDeviceListLoaded(List list) {
        this.deviceList = list;
        if (list != null) {
            LogChannels.voipLogger.debug("queryDeviceList count:" + list.size());
        }
    }

    private void onLoginResult(String userId, Integer result) {
        AccountSession storage = WelriTecManager.getInstance().getStorage();
        // Only result code 3 counts as failure and stops here. Any other code, for example 0, is
        // treated as success and continues to updateUserInfo.
        if (result.intValue() != 3) {
            LogChannels.voipLogger.info("xiao mi voip login success, uid:" + storage.getUid() + " userId:" + userId);
            updateUserInfo();
        } else {
            LogChannels.voipLogger.info("xiao mi voip login failed, userId:" + userId);
        }
    }

    /**
     * Called from setDeviceId, from onInitialized and after a successful login, so whichever of
     * deviceId and initDone is set last starts the query.
     */
    private void updateUserInfo() {
        if (this.deviceId == null) {
            LogChannels.voipLogger.info("updateUserInfo, deviceId null, waiting...");
        } else if (!this.initDone) {
            LogChannels.voipLogger.info("updateUserInfo, isInitDone false, waiting...");
        } else {
            queryDeviceList();
        }
    }

    /**
     * Returns true if the screen is already on. Otherwise it turns the screen on through
     * ACQUIRE_CAUSES_WAKEUP and returns false. The lock is released right after acquire, so
     * timeoutMs does not keep the screen on.
     */
    static boolean wakeScreenFor(int timeoutMs) {
        PowerManager powerManager = (PowerManager) AppContext.getAppContext().getSystemService("power");
        boolean isScreenOn = powerManager.isScreenOn();
        LogChannels.voipLogger.info("screenOn : " + isScreenOn);
        if (isScreenOn) {
            return true;
        }
        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
        newWakeLock.acquire(timeoutMs);
        newWakeLock.release();
        return false;
    }

    /**
     * Linear search that returns the first participant whose peer device id equals the argument.
     * It returns null for a null id, a list that was never loaded, or no match.
     */
    public CallParticipant findDevice(String deviceId) {
        List<CallParticipant> list;
        if (deviceId == null || (list = this.deviceList) == null) {
            return null;
        }
        for (CallParticipant participant : list) {
            if (deviceId.equals(participant.getPeerInfo().getDeviceId())) {
                return participant;
            }
        }
        return null;
    }

    /**
     * synchronized so that concurrent callers cannot both see a flag as false and run the same
     * setup twice.
     */
    public synchronized void init(boolean z) {
        if (!this.started) {
            this.started = true;
            initVoip();
        }
        if (!this.listenersRegistered) {
            this.listenersRegistered = true;
            initListeners();
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isInitDone() {
        return this.initDone;
    }

    /**
     * On success the parsed config replaces the field. On failure nothing happens, so the previous
     * config, at first an empty Config, stays in place.
     */
    public void loadVoipConfig() {
        ApiHelper.voipCommonConfig(new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object response) {
                parseConfig((String) response);
            }

            @Override
            public void onFailure(ApiError apiError) {
            }

            public void parseConfig(String json) {
                VoipManager.this.config = GsonUtil.fromJsonClass(json, com.xiaomi.mico.api.model.Voip.Config.class);
            }
        });
    }

    /**
     * Same pattern as loadVoipConfig: a successful response replaces contactsData, and a failure
     * keeps the old value.
     */
    public void loadContacts() {
        LogChannels.voipLogger.info("loadContactsData");
        ApiHelper.voipUserContacts(new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object response) {
                parseContacts((String) response);
            }

            @Override
            public void onFailure(ApiError apiError) {
            }

            public void parseContacts(String json) {
                VoipManager.this.contactsData = GsonUtil.fromJsonClass(json, com.xiaomi.mico.api.model.Voip.ContactsData.class);
                LogChannels.voipLogger.info("voipUserContacts response : " + json);
            }
        });
    }

    public void queryDeviceList() {
        // Checks the singleton's flag rather than this object's, which is the same object when the
        // call goes through instance.
        if (!getInstance().isInitDone()) {
            return;
        }
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();
        // Sends the numeric passport id, and the callback casts the result to List before storing
        // it.
        WelriTecManager.getInstance().getLogger().getBindUidsByMiId(Long.parseLong(userId), result -> onDeviceListLoaded((List) result));
    }

    /**
     * A false link state and every kick both call login with the current service info and passport
     * id. login only logs a warning when either of them is null.
     */
    public void registerLoginListener() {
        WelriTecManager.getInstance().setLinkListener(new LinkListener() {
            @Override
            public void onLinkRecovered(boolean connected) {
            }

            @Override
            public void onLinkStateChanged(boolean loggedIn) {
                LogChannels.voipLogger.info("onLogin " + loggedIn);
                if (!loggedIn) {
                    VoipManager voipManager = VoipManager.this;
                    voipManager.login(LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid()), LoginManager.getInstance().getPassportInfo().getUserId());
                }
            }

            @Override
            public void onKicked(int reason) {
                LogChannels.voipLogger.info("onKicked " + reason);
                VoipManager voipManager = VoipManager.this;
                voipManager.login(LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid()), LoginManager.getInstance().getPassportInfo().getUserId());
            }
        });
    }

    public synchronized void reset() {
        this.started = false;
    }

    public void setContactsData(Voip.ContactsData contactsData) {
        this.contactsData = contactsData;
    }

    /**
     * Setting the id may start the device query at once if initialization has already finished.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        updateUserInfo();
    }

    /**
     * userId must be numeric. The first callback reports the login result code; the second
     * only logs that sync is done.
     */
    public void login(AccountInfo.ServiceInfo serviceInfo, String userId) {
        if (serviceInfo == null || userId == null) {
            LogChannels.voipLogger.warn("miss info when login xiao mi voip, userId:" + userId + " serviceInfo:" + serviceInfo);
            return;
        }
        // Passes the service sid, the numeric id and the service token. The first callback casts
        // its result to Integer for onLoginResult.
        WelriTecManager.getInstance().getStorage().login(serviceInfo.getSid(), Long.parseLong(userId), serviceInfo.getServiceToken(),
                result -> onLoginResult(userId, (Integer) result),
                done -> LogChannels.voipLogger.debug("voip sync done"));
    }
}
