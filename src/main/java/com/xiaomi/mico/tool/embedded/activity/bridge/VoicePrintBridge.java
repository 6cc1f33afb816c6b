/*
 * Connects a web page's voice-print enrollment to a speaker device. The page posts JSON messages
 * or calls the JavaScript interface methods, and these start a "registering" (recognition) or
 * "openning" (payment) enrollment as a remote voice_print command. Once the device accepts, a
 * three-second get_status poll runs until a success or failure status arrives. That result goes
 * back to the page's callback as the JSON of postData. Construction also requests fine location
 * and fetches the device's network info, which getDeviceInfo reports later. cleanup should run
 * when the page closes, to stop polling and location and to cancel an unfinished enrollment.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import skill.LocationHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.diagnostics.LogChannels;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;

import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import app.push3.PushManager;

public class VoicePrintBridge extends MicoBridge {

    /**
     * Shared location helper. The listener is registered and updates started only after the
     * fine-location permission is granted.
     */
    private LocationHelper locationClient;
    private PermissionHelper permissionHelper;
    /**
     * Most recent fix from LocationReceiver. getDeviceInfo reads it, so until a fix arrives it
     * reports the coordinates of this freshly constructed object.
     */
    private BDLocation lastLocation = new BDLocation();
    private LocationReceiver locationListener;
    /**
     * The constructor sets this to true, so initLocation runs and cleanup always calls
     * stopLocation.
     */
    private boolean locationEnabled = true;
    /**
     * Active status poll, or null. startGetStatus replaces it and stopGetStatus ends it.
     */
    private Subscription pollSubscription;
    /**
     * Enrollment in progress ("registering" or "openning"). It is cleared once a final status is
     * reported, so cleanup does not cancel a finished enrollment.
     */
    private String eventName;
    /**
     * Page callback that sendResponse targets with the enrollment result. For NOTIFY_EVENT it
     * comes from the message's response field.
     */
    private String callbackId;
    private String voicePrintId;
    private String voicePrintName;
    private String registerIp;
    /**
     * Replaced by the BSSID from the get_network_info reply. getDeviceInfo sends it as both bssid
     * and registerBSSID.
     */
    private String bssid = "00:00:00:00:00:00";
    private String ssid;
    /**
     * Device captured at construction. getDeviceId and registerVoiceDeviceId read this, not the
     * page-chosen deviceId.
     */
    private Admin.Mico currentMico;
    /**
     * Device chosen by the page through the five-argument notifyEvent. When it is empty, each
     * remote call falls back to the current device ID.
     */
    private String deviceId;

    /**
     * Starts the location permission request and the network-info fetch immediately, so the host
     * activity must forward permission results to onRequestPermissionsResult. postData gets an
     * empty data field so status handling can compare and overwrite it before the page posts any
     * message.
     */
    public VoicePrintBridge(WebView webView, Activity activity, TitleBar titleBar) {
        super(webView, activity, titleBar);
        locationEnabled = true;
        currentMico = MicoManager.getInstance().getCurrentMico();
        if (locationEnabled) {
            initLocation();
        }
        loadNetworkInfo();
        postData = new MicoBridgeData.JSPostData();
        postData.data = "";
    }


    /**
     * Last message parsed from the page. Its data field is overwritten with "success" or "error"
     * and the whole object is serialized back as the callback payload, so the page gets its own
     * action and response fields along with the result.
     */
    private MicoBridgeData.JSPostData postData;

    /**
     * Asks the device once for its Wi-Fi info. The reply arrives asynchronously on the main
     * thread, so getDeviceInfo may run before ssid and bssid are filled. Failures are logged only
     * when they are ApiErrorException; other errors are dropped.
     */
    private void loadNetworkInfo() {

        String deviceId = this.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }

        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "get_network_info",
                        "{}",
                        RemoteResponse.SoundBoxNetworkStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkStatus -> {
                    LogChannels.voicePrintLogger.info("getNetworkInfo %s", networkStatus.toString());
                    registerIp = networkStatus.bssid;
                    VoicePrintBridge.this.ssid = networkStatus.ssid;
                    VoicePrintBridge.this.bssid = networkStatus.bssid;
                },throwable -> {
                    if(throwable instanceof ApiError.ApiErrorException) {
                        ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
                        LogChannels.voicePrintLogger.warn("getNetworkInfo Error %s %s ",errorException.getCode(),errorException.getMessage());
                    }
                });
    }


    /**
     * Runs on each poll tick: sends get_status to the resolved device and hands the reply to
     * onVoicePrintStatus on the main thread. Errors are logged and the poll keeps running, so the
     * next tick retries.
     */
    private void queryVoicePrintStatus() {

        String deviceId = this.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }

        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "get_status",
                        "{}",
                        RemoteResponse.VoicePrintStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status ->  onVoicePrintStatus(status),throwable -> {
                    if(throwable instanceof ApiError.ApiErrorException) {
                        ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
                        LogChannels.voicePrintLogger.info("getStatus Error %s %s ",errorException.getCode(),errorException.getMessage());
                    }

                });
    }

    /**
     * Turns a polled status into the page response. REGISTER_SUCCESS and REGISTER_FAIL each answer
     * the callback and stop polling. Idle or in-progress keeps polling unless data already holds
     * "error", in which case that error is sent. Any other status string is ignored and polling
     * continues.
     */
    private void onVoicePrintStatus(RemoteResponse.VoicePrintStatus status) {

        LogChannels.voicePrintLogger.info("getStatus : %s, callback : %s, jsonPostData : %s", status.status, callbackId, GsonUtil.getGson().toJson(postData));
        switch (status.status) {
            case "REGISTER_SUCCESS":
                postData.data = "success";
                sendResponse(callbackId, GsonUtil.getGson().toJson(postData));


                stopGetStatus();
                eventName = null;
                break;
            case "REGISTER_IDLE":
            case "REGISTER_ING":

                // data can already be "error" because the register error handlers write it into
                // the shared postData. Reporting it here ends the poll.
                if ("error".equals(postData.data)) {
                    sendResponse(callbackId, GsonUtil.getGson().toJson(postData));
                    stopGetStatus();
                    eventName = null;
                }
                break;
            case "REGISTER_FAIL":
                postData.data = "error";
                sendResponse(callbackId, GsonUtil.getGson().toJson(postData));
                stopGetStatus();
                eventName = null;
                break;
            default:
                break;
        }
    }

    /**
     * Polling begins only when the device accepts the payment enrollment; the returned status
     * string is just logged.
     */
    private void onRegisterVoicePaymentStarted(String status) {
        LogChannels.voicePrintLogger.info("registerVoicePayment %s", status);
        startGetStatus();
    }

    /**
     * A rejected start answers the page with "error" right away and starts no poll.
     */
    private void onRegisterVoicePaymentError(Throwable throwable) {
        if(throwable instanceof ApiError.ApiErrorException) {
            ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
            LogChannels.voicePrintLogger.warn("registerVoicePayment Error %s %s ",errorException.getCode(),errorException.getMessage());
        }
        postData.data = "error";
        sendResponse(callbackId, GsonUtil.getGson().toJson(postData));

    }


    /**
     * Same flow as the payment start: acceptance by the device begins the status poll.
     */
    private void onRegisterVoiceRecognizeStarted(String status) {

        LogChannels.voicePrintLogger.info("registerVoiceRecognize %s", status);

        startGetStatus();
    }


    /**
     * Mirrors onRegisterVoicePaymentError for the recognition enrollment.
     */
    private void onRegisterVoiceRecognizeError(Throwable throwable) {
        if(throwable instanceof ApiError.ApiErrorException) {
            ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
            LogChannels.voicePrintLogger.warn("registerVoiceRecognize Error %s %s ",errorException.getCode(),errorException.getMessage());
        }
        postData.data = "error";
        sendResponse(callbackId, GsonUtil.getGson().toJson(postData));
    }


    /**
     * Ignores the tick count; every tick issues one status query.
     */
    private void onPollTick(Long n) {
        queryVoicePrintStatus();
    }

    /**
     * The outcome of asking the speaker to say the text is only logged; nothing is returned to the
     * page.
     */
    private void sendTts(String text) {

        ApiHelper.sendTtsTextNew(text, new ApiRequest.Listener<Remote.Response.NullInfo>() {

            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                LogChannels.voicePrintLogger.info("playTtsInSoundBox %s", nullInfo);
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voicePrintLogger.warn("playTtsInSoundBox Error %s %s ",error.getCode(),error.getMessage());
            }
        });
    }

    /**
     * Builds the payload from the ID and name stored by notifyEvent, so notifyEvent must set them
     * first. An empty deviceId parameter targets the current device.
     */
    private void startRegisterVoicePayment(String deviceId) {
        MicoBridgeData.VoiceNotifyEvent notifyEvent = new MicoBridgeData.VoiceNotifyEvent();
        notifyEvent.voicePrintId = voicePrintId;
        notifyEvent.voicePrintName = voicePrintName;
        String message = GsonUtil.getGson().toJson(notifyEvent);

        LogChannels.voicePrintLogger.warn("registerVoicePayment message %s", message);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }
        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "register_voice_payment",
                        message,
                        String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> onRegisterVoicePaymentStarted(status), throwable -> onRegisterVoicePaymentError(throwable));
    }

    /**
     * Unlike the payment variant, the payload also carries the field this.deviceId. This can
     * differ from the parameter when the four-argument notifyEvent passed an empty string.
     */
    private void startRegisterVoiceRecognize(String deviceId) {
        MicoBridgeData.VoiceNotifyEvent notifyEvent = new MicoBridgeData.VoiceNotifyEvent();
        notifyEvent.voicePrintId = voicePrintId;
        notifyEvent.voicePrintName = voicePrintName;
        notifyEvent.deviceId = this.deviceId;
        String message = GsonUtil.getGson().toJson(notifyEvent);

        LogChannels.voicePrintLogger.warn("registerVoicePayment message %s", message);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }
        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "register_voice_recognize",
                        message,
                        String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> onRegisterVoiceRecognizeStarted(status), throwable -> onRegisterVoiceRecognizeError(throwable));
    }

    /**
     * Requests fine location. onRequest records two stat events while the permission is still
     * missing. onGranted registers the listener and starts updates. The no-argument onDenied sends
     * the user to app settings and closes the activity, so the page cannot be used without
     * location.
     */
    private void initPermission() {
        permissionHelper = new PermissionHelper(this.activity)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2131954299, 2131954299)
                .setRequestListener(new PermissionHelper.RequestListener() {
                    @Override
                    public void onRequest(String permission) {
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && !PermissionHelper.isGranted(permission)) {
                            StatManger.INSTANCE.recordCountEventBySelf(StatKey.PERMISSION_PRECISE_POSITION, MicoManager.getInstance().getCurrentMicoSN(), MicoManager.getInstance().getCurrentMico().hardware,
                                    "privacy_agreement_version", PrivacyDotUtil.getPrivacyVersion(activity, "micoapp"));
                            StatManger.INSTANCE.recordCountEventBySelf(StatKey.PERMISSION_ROUGH_POSITION, MicoManager.getInstance().getCurrentMicoSN(), MicoManager.getInstance().getCurrentMico().hardware,
                                    "privacy_agreement_version", PrivacyDotUtil.getPrivacyVersion(activity, "micoapp"));
                        }
                    }
                })
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        locationClient.registerListener(locationListener);
                        locationClient.start();
                    }

                    @Override
                    public void onDenied() {
                        PermissionHelper.openAppSettings(activity);
                        activity.finish();
                    }

                    @Override
                    public void onDenied(String permission) {

                    }

                });
        permissionHelper.request();
    }

    /**
     * Cancels any running poll first so two intervals never overlap. Observable.interval emits its
     * first value after one period, so the first status query comes 3 seconds after start and then
     * every 3 seconds. Ticks move to the main thread before querying.
     */
    private void startGetStatus() {
        LogChannels.voicePrintLogger.debug("startGetStatus");
        stopGetStatus();
        pollSubscription = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onPollTick(aLong));
    }

    /**
     * The helper and receiver must exist before initPermission, because the grant callback
     * registers locationListener on locationClient.
     */
    private void initLocation() {
        locationClient = LocationHelper.getInstance();
        locationListener = new LocationReceiver();
        initPermission();
    }

    /**
     * With no active poll this only logs. The reference is cleared only when an active
     * subscription was ended.
     */
    private void stopGetStatus() {

        LogChannels.voicePrintLogger.debug("stopGetStatus");
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * cleanup calls this whether or not the permission was granted and the listener registered.
     */
    private void stopLocation() {
        locationClient.unregisterListener(locationListener);
        locationClient.stop();
    }


    /**
     * 给百度实位回调使用
     */
    private class LocationReceiver extends BDAbstractLocationListener {
        /**
         * A null fix is ignored, so lastLocation keeps the previous one.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }

            LogChannels.voicePrintLogger.debug("onReceiveLocation:Longitude:" + bdLocation.getLongitude() + " ,latitude" + bdLocation.getLatitude());
            lastLocation = bdLocation;
        }
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    }

    /**
     * Does nothing if initPermission has not yet created the helper.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper == null) {
            return;
        }
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tells the device to abandon the payment enrollment. The outcome is only logged and no page
     * callback is answered.
     */
    private void cancelRegisterVoicePayment() {
        String deviceId = this.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }
        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "register_voice_payment_cancel",
                        "{}",
                        String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LogChannels.voicePrintLogger.info("cancelRegisterVoicePayment %s", s),throwable -> {
                    if(throwable instanceof ApiError.ApiErrorException) {
                        ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
                        LogChannels.voicePrintLogger.warn("cancelRegisterVoicePayment Error %s %s ",errorException.getCode(),errorException.getMessage());
                    }
                });
    }

    /**
     * Recognition counterpart of cancelRegisterVoicePayment, with the same device fallback.
     */
    private void cancelRegisterVoiceRecognize() {

        String deviceId = this.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MicoManager.getInstance().getCurrentMicoID();
        }
        ObservableApiHelper.remote(
                        deviceId,
                        "voice_print",
                        "register_voice_recognize_cancel",
                        "{}",
                        String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> LogChannels.voicePrintLogger.info("cancelRegisterVoiceRecognize %s", result),throwable -> {
                    if(throwable instanceof ApiError.ApiErrorException) {
                        ApiError.ApiErrorException errorException = (ApiError.ApiErrorException)throwable;
                        LogChannels.voicePrintLogger.warn("cancelRegisterVoiceRecognize Error %s %s ",errorException.getCode(),errorException.getMessage());
                    }
                });
    }

    /**
     * Parses each JSON message into postData, replacing the previous one, then dispatches on
     * action; the first match handles it and returns. For NOTIFY_EVENT the data field is itself
     * JSON holding device, event, ID and name, and response becomes the callback ID. Unknown
     * actions get nothing beyond the superclass handling.
     */
    @Override
    @JavascriptInterface
    public void postMessage(String message) {
        super.postMessage(message);
        LogChannels.voicePrintLogger.debug("postMessage  queryAction :" + message);
        postData = GsonUtil.getGson().fromJson(message, MicoBridgeData.JSPostData.class);
        if (BridgeMethod.NOTIFY_EVENT.toString().equals(postData.action)) {
            MicoBridgeData.VoiceNotifyEvent notifyEvent = GsonUtil.getGson().fromJson(postData.data, MicoBridgeData.VoiceNotifyEvent.class);
            notifyEvent(notifyEvent.deviceId, notifyEvent.eventName, notifyEvent.voicePrintId, notifyEvent.voicePrintName, postData.response);
            return;
        }
        if (BridgeMethod.EXIT_VOICE_REGISTERING.toString().equals(postData.action)) {
            exitVoiceRegistering();
            return;
        }
        if (BridgeMethod.SET_NAV_BAR_BG_COLOR.toString().equals(postData.action)) {
            try {
                // Parsed as a long so decimal ARGB values above Integer.MAX_VALUE are accepted.
                // For example, 4294901760 (0xFFFF0000) becomes -65536 after the int cast in
                // setNavBarBgColor keeps the low 32 bits. Non-numeric data is caught and ignored.
                long color = Long.parseLong(postData.data);
                setNavBarBgColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (BridgeMethod.EXIT_VOICE_OPENNING.toString().equals(postData.action)) {
            exitVoiceOpenning();
            return;
        }
        if (BridgeMethod.GET_DEVICE_ID.toString().equals(postData.action)) {
            getDeviceId();
            return;
        }
        if (BridgeMethod.GET_USER_ID.toString().equals(postData.action)) {
            getUserId();
            return;
        }
        if (BridgeMethod.BROADCAST_TTS.toString().equals(postData.action)) {
            broadcastTTS(postData.data);
        }
    }

    @JavascriptInterface
    public void notifyEvent(String eventName, String voicePrintId, String voicePrintName, String callback) {
        this.eventName = eventName;
        this.callbackId = callback;
        this.voicePrintId = voicePrintId;
        this.voicePrintName = voicePrintName;

        LogChannels.voicePrintLogger.debug("notifyEvent, name:" + eventName);
        if (eventName != null) {
            switch (eventName) {
                case "registering":
                    startRegisterVoiceRecognize("");
                    break;
                case "openning":
                    startRegisterVoicePayment("");
                    break;
            }
        }
    }

    @JavascriptInterface
    public void notifyEvent(String deviceId, String eventName, String voicePrintId, String voicePrintName, String callback) {
        this.eventName = eventName;
        this.callbackId = callback;
        this.voicePrintId = voicePrintId;
        this.voicePrintName = voicePrintName;
        this.deviceId = deviceId;

        LogChannels.voicePrintLogger.debug("notifyEvent, name:" + eventName);
        if (eventName != null) {
            switch (eventName) {
                case "registering":
                    startRegisterVoiceRecognize(deviceId);
                    break;
                case "openning":
                    startRegisterVoicePayment(deviceId);
                    break;
            }
        }
    }

    @Override
    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getDeviceId() {
        // Returns the device captured at construction, ignoring any device ID the page set through
        // notifyEvent.
        return currentMico.deviceID;
    }


    @Override
    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getDeviceInfo() {

        // Builds requestInfo, soundBoxInfo and financeInfo in that order inside one try. If a step
        // throws, the exception is printed and the sections already attached are still returned;
        // for example, a failure while filling financeInfo returns only the first two.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("appId", MicoManager.getInstance().getCurrentMico().getHardwareType().getAIClientId());
            requestInfo.put("deviceId", MicoManager.getInstance().getCurrentMicoID());
            ServiceTokenResult token = LoginManager.getInstance()
                                                   .getServiceTokenResult();
            if (token != null) {
                // The token field is added only when a service token exists.
                requestInfo.put("i.ai.mi.com_ph", token.ph);
            }
            jsonObject.put("requestInfo", requestInfo);

            JSONObject soundBoxInfo = new JSONObject();
            soundBoxInfo.put("name", MicoManager.getInstance().getCurrentMico().getDisplayName());
            activity.getResources().getDrawable(2131231708);
            jsonObject.put("soundBoxInfo", soundBoxInfo);

            JSONObject financeInfo = new JSONObject();
            financeInfo.put("voiceDeviceType", "MISOUND");
            financeInfo.put("bssid", bssid);
            // Formatted as "longitude,latitude"; for example, 116.4 and 39.9 give "116.4,39.9".
            // registerGPS repeats the same value.
            financeInfo.put("gps", lastLocation.getLongitude() + "," + lastLocation.getLatitude());
            // Milliseconds since the epoch as a string, taken when this is called, not when the
            // enrollment started.
            financeInfo.put("registerTime", "" + System.currentTimeMillis());
            financeInfo.put("registerDeviceId", PushManager.getInstance().getRegId());
            financeInfo.put("registerIp", registerIp);
            financeInfo.put("registerBSSID", bssid);
            financeInfo.put("registerGPS", lastLocation.getLongitude() + "," + lastLocation.getLatitude());
            financeInfo.put("registerVoiceDeviceType", "MISOUND");
            financeInfo.put("registerVoiceDeviceId", currentMico.getHardwareType().getAIClientId());
            financeInfo.put("xiaomiId", LoginManager.getInstance().getPassportInfo().getUserId());

            jsonObject.put("financeInfo", financeInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        // requestInfo carries the service token, so it stays out of the log
        LogChannels.voicePrintLogger.debug("getDeviceInfo:" + jsonObject.optJSONObject("soundBoxInfo") + jsonObject.optJSONObject("financeInfo"));
        return jsonStr;
    }

    @Override
    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getUserId() {
        // Read from the login state on every call.
        return LoginManager.getInstance().getPassportInfo().getUserId();
    }

    @JavascriptInterface
    public void exitVoiceRegistering() {
        cancelRegisterVoiceRecognize();
    }

    @JavascriptInterface
    public void exitVoiceOpenning() {
        cancelRegisterVoicePayment();
    }

    @JavascriptInterface
    public void broadcastTTS(String text) {
        sendTts(text);
    }


    @JavascriptInterface
    public void setNavBarBgColor(long color) {
        activity.runOnUiThread(() -> titleBar.setBackgroundColor((int) color));
    }

    /**
     * Stops new status queries before sending any cancel. The cancel command goes only for the
     * enrollment type still recorded in eventName, which is null after a final status.
     */
    public void cleanup() {
        stopGetStatus();
        if (locationEnabled) {
            stopLocation();
        }

        if (eventName != null) {
            switch (eventName) {
                case "openning":
                    cancelRegisterVoicePayment();
                    break;
                case "registering":
                    cancelRegisterVoiceRecognize();
                    break;
            }
        }
    }


}
