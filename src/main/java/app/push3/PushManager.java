/*
 * Keeps one shared push state for the app. The constructor picks a vendor PushPlatform from
 * SystemUtil checks, and initPush registers and starts it at most once. onRegIdReceived stores the
 * registration id, uploads it with device and version info, and then sets up MIMC voice calling
 * from a server-issued id cached per user. Incoming notification extras are parked in a field
 * while the app is opened, and processPendingMessage later routes the parked data through
 * DeepLinkHandler and clears it.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.detail.HomeNavigator;
import app.diagnostics.LogChannels;
import app.log3.Logger2;
import app.push4.MiPushPlatform;
import app.voip.MimcTokenFetcherImpl;
import app.voip.VoipManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.crash.DeviceInfo;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.tool.DeviceUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.SystemUtil;
import com.xiaomi.mico.module.push.huawei.HuaweiMessageActivity;
import com.xiaomi.mico.module.push.oppo.OppoMessageActivity;
import com.xiaomi.mico.module.push.vivo.VivoMessageActivity;
import com.xiaomi.mimc.MimcVoipModel;

import logging.Logger3;

import huaweipush.HuaweiPushProvider;

import oppopush.OppoPushPlatform;

import vivo.VivoPushInitializer;

import java.util.Map;

public class PushManager {

    private static PushManager instance;
    /**
     * Extras from the last notification, waiting for processPendingMessage; a newer notification
     * replaces an unprocessed one.
     */
    private Map pendingNotification;
    private Map pendingMessage;

    private PushPlatform platformPush;

    private String pushAlias;
    /**
     * volatile so a value written in onRegIdReceived is visible to later reads on other threads.
     */
    private volatile String regId;
    /**
     * Passport user id captured by registerPushInfo; it scopes the cached MIMC id key and is
     * passed to MIMC init.
     */
    private String userId;

    private boolean initialized;

    public PushManager() {
        initPushSdk();
    }

    /**
     * for mimc
     * @param mimcLoginId
     */
    private void initMimc(Context context, String mimcLoginId) {
        Logger3.infoFormat("init Mimc mimcLoginId=%s", mimcLoginId);
        if (!MimcVoipModel.getInstance().isInit()) {
            Logger3.infoFormat("init Mimc isInit=%b", MimcVoipModel.getInstance().isInit());
            Logger2.setLogLevel(Integer.MAX_VALUE);
            // Reads the userId field, so registerPushInfo must already have run or MIMC is
            // initialised with a stale or null user.
            MimcVoipModel.getInstance().init(userId, mimcLoginId, "and", context, new MimcTokenFetcherImpl(mimcLoginId));
            Logger3.info("init mimc with userId:" + userId);
        }
    }

    /**
     * synchronized so two first callers cannot each construct a PushManager and both run
     * initPushSdk.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private void initPushSdk() {
        DeviceInfo info = DeviceInfo.create(MicoApplication.globalContext);
        LogChannels.debugLogger.log(info.toString());

        // Checks run in this order, so a device matching more than one would get the first; any
        // other device falls back to MiPushPlatform.
        if (SystemUtil.isHuawei()) {
            LogChannels.pushLogger.log("init push huawei sdk");
            platformPush = new HuaweiPushProvider();
        } else if (SystemUtil.isVivo()) {
            LogChannels.pushLogger.log("init push vivo sdk");
            platformPush = new VivoPushInitializer();
        } else if (SystemUtil.isOppo()) {
            LogChannels.pushLogger.log("init push oppo sdk");
            platformPush = new OppoPushPlatform();
        } else {
            LogChannels.pushLogger.log("init push mipush sdk");
            platformPush = new MiPushPlatform();
        }
    }


    public String getPushAlias() {
        return pushAlias;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public String getRegId() {
        return regId;
    }

    public Map getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(Map pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    /**
     * init sdk
     *
     * @param context
     */
    public synchronized void initPush(Context context) {

        LogChannels.pushLogger.log("push sdk init");
        // The permission check comes before the initialized flag, so a refused call leaves the
        // flag false and a later allowed call can still initialise.
        if (!ObjectUtils.isPushAllowed(context)) {
            return;
        }
        if (initialized) {
            return;
        }

        platformPush.registerPush(context);
        platformPush.initSdk(context);
        initialized = true;
    }


    public void onRegIdReceived(Context context, String regId) {
        // Stored before the upload so registerPushInfo sends the new id instead of an empty
        // string.
        this.regId = regId;
        LogChannels.pushLogger.logFormat("pushId %s", regId);

        //上传 appVersion
        registerPushInfo(context);
        // registerMimc does not wait for the upload's listener; if no MIMC id is cached yet, it
        // fetches one itself through pullMimcId.
        registerMimc(context);
    }

    /**
     * Opens the app to handle the pending push
     *
     * @param context
     */
    public void openMessageActivity(Context context) {
        String category;

        // The channel comes from the vendor activity that received the push, e.g. a
        // HuaweiMessageActivity yields micoApp_push_huawei; any other context counts as Xiaomi.
        if (context instanceof VivoMessageActivity) {
            category = "micoApp_push_vivo";
        } else if (context instanceof HuaweiMessageActivity) {
            category = "micoApp_push_huawei";
        } else if (context instanceof OppoMessageActivity) {
            category = "micoApp_push_oppo";
        } else {
            category = "micoApp_push_xiaomi";
        }

        // Builds a URI holding only the query ?channel_source=<category>, which travels as the
        // intent data.
        Uri uri = Uri.EMPTY.buildUpon().appendQueryParameter("channel_source", category).build();

        // With the home screen active, the home activity gets the PROCESS_PUSH action directly;
        // otherwise the app is launched with the same URI.
        if (MicoApplication.homeActive) {
            Intent intent = new Intent(context, HomeNavigator.getHomeActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("mico.action.PROCESS_PUSH");
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            ObjectUtils.launchApp(context, uri, null);
        }
    }


    /**
     * 收到push notification时调用
     *
     * @param context context
     * @param extras  notification的extra数据
     */
    public void processPushNotification(Context context, Map extras) {
        LogChannels.pushLogger.log("processPushNotification : " + extras);
        pendingNotification = extras;
        openMessageActivity(context);
    }

    public void processPendingMessage(Context context) {
        Logger3.debug("processPendingMessage");
        // At most one item is handled per call, notification first: with both set, the
        // notification is routed and cleared and the message waits for the next call.
        if (pendingNotification != null) {
            new DeepLinkHandler(context).handleDeepLink(pendingNotification);
            pendingNotification = null;
        } else if (pendingMessage != null) {
            new DeepLinkHandler(context).handleDeepLink(pendingMessage);
            pendingMessage = null;
        }
    }

    /**
     * 登录后上传信息
     *
     * @param context
     */
    public void registerPushInfo(Context context) {
        userId = LoginManager.getInstance().getPassportInfo().getUserId();
        if (LoginManager.getInstance().hasValidAccount()) {
            // A missing regId is sent as an empty string; the platform code is sent as its decimal
            // string, e.g. 5 becomes "5".
            ApiHelper.registerPushInfo(DeviceUtils.getDeviceId(context), String.valueOf(platformPush.getPlatform()), AppVersionUtil.getFormattedVersion(context), TextUtils.isEmpty(regId) ? "" : regId,
                    new ApiRequest.Listener<String>() {
                        @Override
                        public void onSuccess(String id) {
                            LogChannels.pushLogger.log("push register success");
                            saveMimcId(context, id);
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            LogChannels.pushLogger.logFormat("push register fail", error);
                        }
                    });
        }
    }


    /**
     * for mimc
     *
     * @param context
     */
    public void registerMimc(Context context) {
        // Any exception, including one from MIMC init, is caught and only its stack trace logged,
        // so it never reaches onRegIdReceived.
        try {
            String mimcId = loadMimcId(context);
            Logger3.debugFormat("mimcId=%s", mimcId);
            if (!TextUtils.isEmpty(mimcId)) {
                initMimc(context, mimcId);
                VoipManager.getInstance().setDeviceId(mimcId);
            } else {
                pullMimcId(context);
            }
        }catch (Exception e) {
            LogChannels.debugLogger.logStackTrace(e.getStackTrace());
        }

    }


    private String loadMimcId(Context context) {
        // The key is per user, e.g. userId 42 gives mimc_id42; the empty default sends
        // registerMimc to pullMimcId.
        return PreferenceUtils.getString2(context, "mimc_id" + userId, "");
    }

    private void saveMimcId(Context context, String id) {
        // Empty ids are not stored, so an earlier cached id is kept.
        if (!TextUtils.isEmpty(id)) {
            PreferenceUtils.putString2(context, "mimc_id" + userId, id);
        }
    }

    private void pullMimcId(final Context context) {
        Logger3.info("pullMimcId");
        // Same registration request as registerPushInfo, but sent without the account check.
        ApiHelper.registerPushInfo(DeviceUtils.getDeviceId(context), String.valueOf(platformPush.getPlatform()),
                AppVersionUtil.getFormattedVersion(context), TextUtils.isEmpty(regId) ? "" : regId,
                new ApiRequest.Listener<String>() {

                    public void handleRegId(String id) {
                        // Saving first is harmless for empty ids, since saveMimcId skips them;
                        // MIMC is started only for a non-empty id.
                        saveMimcId(context, id);
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }
                        initMimc(context, id);
                        VoipManager.getInstance().setDeviceId(id);
                    }

                    @Override
                    public void onSuccess(String id) {
                        handleRegId(id);
                    }

                    @Override
                    public void onFailure(ApiError error) {

                    }
                });
    }
}
