/*
 * Gathers static camera helpers: Rx wrappers around the status API, a bounded retry poll on that
 * status, the cloud request bridge handed to the camera SDK in initCameraSdk, a hardware-to-model
 * mapping and a privacy dialog launcher. A status request is sent once per subscription, and its
 * listener turns the API callback into one value plus completion, or one error. The poll keeps its
 * attempt count in a static field that startCheckMissStatus resets. It posts an event when a
 * status of 1 or 2 comes back.
 */
package com.xiaomi.mico.camera;

import com.elvishew.xlog.XLog;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Model;
import com.xiaomi.mico.api.model.Privacy;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.smarthome.camera.mico.MiCoCameraSDK;
import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;
import com.xiaomi.smarthome.device.api.Callback;
import com.xiaomi.smarthome.device.api.DeviceStat;
import com.xiaomi.smarthome.device.api.Parser;

import java.util.ArrayList;
import java.util.List;

import app.dialog.HouseKeepingPrivacyDialog;
import app.diagnostics.LogChannels;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public abstract class CameraHelper {

    /**
     * Request type values passed through to ApiHelper.getCameraStatus; the retry poll always sends
     * typeRetry.
     */
    public static int typeDefault = 0;
    public static int typeNormal = 1;
    public static int typeRetry = 2;
    /**
     * Attempts made by the running poll; one count is shared by every poll in the process, so
     * starting a new poll resets it for any other.
     */
    private static int retryCount;

    /**
     * Queries status without a device id; nothing is sent until something subscribes, and each
     * subscriber triggers its own request.
     */
    public static Observable<RemoteResponse.CameraStatus> getCameraStatusObservable(int type) {
        return Observable
                .<RemoteResponse.CameraStatus>create(emitter -> ApiHelper.getCameraStatus(type, new CameraStatusListener((Subscriber) emitter)));
    }

    /**
     * Same as above for one device id, with replies handled by ServerCameraStatusListener.
     */
    public static Observable<RemoteResponse.CameraStatus> getCameraStatusObservable(String did, int type) {
        return Observable
                .<RemoteResponse.CameraStatus>create(emitter -> ApiHelper.getCameraStatus(did, type, new ServerCameraStatusListener((Subscriber) emitter)));
    }

    public static Observable<RemoteResponse.CameraStatus> getCameraStatusOrFetch(String did, int type, RemoteResponse.CameraStatus status) {
        // A non-null status is emitted at once with no network call; null falls back to a fresh
        // request for did.
        if (status != null) {
            return Observable.just(status);
        } else {
            return getCameraStatusObservable(did, type);
        }
    }

    private static void checkCameraStateWithRetry(final String did) {
        // The count is checked before it is incremented, so from a reset of 0 attempts run at
        // counts 0, 1, 2 and 3, and the fifth call sees 4, logs and stops: four requests at most.
        if (retryCount > 3) {
            LogChannels.cameraLogger.error("getCameraStateForStartMiss error retry");
            return;
        }
        retryCount++;
        // A null did selects the overload without a device id.
        Observable<RemoteResponse.CameraStatus> observable = did == null ? getCameraStatusObservable(CameraHelper.typeRetry)
                : getCameraStatusObservable(did, CameraHelper.typeRetry);
        observable.subscribe(
                cameraStatus -> {
                    LogChannels.cameraLogger.info("getCameraStateForStartMiss miss_server_status:" + cameraStatus.miss_server_status);
                    // Only statuses 1 and 2 end the poll with an event; any other value, like a
                    // failed request below, schedules another attempt 2000 ms later on the main
                    // thread.
                    if (cameraStatus.miss_server_status == 2 || cameraStatus.miss_server_status == 1) {
                        EventBus.getDefault().post(new CameraEvent.GetCameraStatusEvent());
                    } else {
                        Runnable runnable = () -> checkCameraStateWithRetry(did);
                        ThreadPoolUtils.postToMainDelayed(runnable, 2000L);
                    }
                },
                throwable -> {
                    LogChannels.cameraLogger.error("getCameraStateForStartMiss" + Log.getStackTraceString(throwable));
                    Runnable runnable = () -> checkCameraStateWithRetry(did);
                    ThreadPoolUtils.postToMainDelayed(runnable, 2000L);
                });
    }

    /**
     * The did is always the Mico's miotDID; hardware is matched ignoring case, so "x6a" gives
     * "xiaomi.wifispeaker.x6a", and a code not listed leaves model unassigned.
     */
    public static DeviceStat buildDeviceStat(Admin.Mico mico) {
        DeviceStat mDeviceStat = new DeviceStat();
        mDeviceStat.did = mico.miotDID;
        if ("X10A".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.x10a";
        } else if ("X6A".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.x6a";
        } else if ("X8F".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.x8f";
        } else if ("OH27".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.oh27";
        } else if ("OH8".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.oh8";
        } else if ("OH11".equalsIgnoreCase(mico.hardware)) {
            mDeviceStat.model = "xiaomi.wifispeaker.oh11";
        }
        return mDeviceStat;
    }

    /**
     * Resets the shared count first so the new poll gets its full four attempts.
     */
    public static void startCheckMissStatus(String did) {
        retryCount = 0;
        checkCameraStateWithRetry(did);
    }

    public static void sendCloudRequest(String method, String url, String data, Callback<JSONObject> callback, Parser<JSONObject> parser) {
        List<KeyValuePair> keyValuePairsList = new ArrayList();
        //注意: 只有 data 一个参数.
        keyValuePairsList.add(new KeyValuePair("data", data));
        // Sent as POST to url as the path, with data as its only query parameter.
        NetRequest request = new NetRequest.Builder().
                method("POST").
                path(url).
                addQueries(keyValuePairsList).
                build();
        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            // Cached results are ignored; only network success or failure reaches the callback.
            public void handleCache(NetResult netResult) {
            }

            public void handleFailure(NetError netError) {
                LogChannels.cameraLogger.info("sendCloudRequest onFailure " + netError.toString());
                // Network failures reach the caller as code 0 with an empty message.
                callback.onFailure(0, "");
            }

            public void handleSuccess(NetResult netResult) {
                LogChannels.cameraLogger.info("sendCloudRequest onSuccess " + netResult.mResponse);
                JSONObject jSONObject = null;
                // A body that is not valid JSON is reported like a network failure, code 0 and
                // empty message, and handling stops.
                try {
                    jSONObject = new JSONObject(netResult.mResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(0, "");
                    return;
                }
                // Parsed up front so its code and message can be passed on if the result object is
                // missing.
                Model.MissResult result = GsonUtil.fromJsonClass(netResult.mResponse, Model.MissResult.class);
                try {
                    // Success needs a JSON object under "result", which alone reaches the
                    // callback; a body with a code and message but no result object lands in the
                    // catch, which marks cloud auth as expired and forwards that code and message.
                    JSONObject resultMap = jSONObject.getJSONObject("result");
                    callback.onSuccess(resultMap);
                } catch (Exception e) {
                    CloudAuthState.getInstance().authExpired = true;
                    callback.onFailure(result.code, result.message);
                }
            }

            // The three interface callbacks only forward to the handle methods above.
            @Override
            public void onCache(NetResult o) {
                handleCache(o);
            }

            @Override
            public void onFailure(NetError error) {
                handleFailure(error);
            }

            @Override
            public void onSuccess(NetResult o) {
                handleSuccess(o);
            }
        });
    }

    public static void initCameraSdk(Context context) {
        //实例化CameraSDK
        MiCoCameraSDK.INSTANCE.init(context, new MiCoCameraSDK.ICameraSDKInject() {

            @Override
            public void callSmartHomeApi(String method, String url, JSONObject data, Callback callback, Parser parser) {
                CameraHelper.sendCloudRequest(method, url, data.toString(), callback, parser);
            }

            @Override
            public void log(String tag, String msg) {
                XLog.tag(tag).w(msg);
            }
        });
        MiCoCameraSDK.INSTANCE.setLogLever(3);
    }

    public static void showPrivacyDialog(Context context) {
        // Fills description and link text resources plus the agreement page and its title, then
        // shows the dialog built from them.
        Privacy.PrivacyAuthInfo info = new Privacy.PrivacyAuthInfo();
        info.privacyDescTvId = R.string.authorize_camera_mic_desc;
        info.privacyLinkTvId = R.string.user_agreement;
        info.webTitle = context.getString(R.string.user_agreement);
        info.webUrl = "https://terms.example/views/user-terms.html?locale=zh_CN&type=userPrivacy&version=latest&countryCode=CN";
        new HouseKeepingPrivacyDialog(context, info).show();
    }
}
