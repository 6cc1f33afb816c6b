/*
 * Opens the tone settings screen that suits a device and fetches, shares and trains custom voices.
 * Most calls first take an auth token from UserCredentialsManager's observable and then call a
 * SpeechService or AiService endpoint. Custom tones flow from fetchToneListForUser to
 * fetchCustomToneList and handleCustomToneResponse. That step loads a remote config whose
 * CustomToneListListener builds the final list and calls the CustomToneCallback. In the staging
 * environment the token step is skipped, and a staging endpoint keyed by the account's user id is
 * used instead. Device tone lists go through ApiManager.enqueue and ToneListAdapter.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.MicoNetWorkApiImp;
import com.xiaomi.mico.api.UserCredentialsManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.AiModel;
import com.xiaomi.mico.api.service.AiService;
import com.xiaomi.mico.api.service.SpeechService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ToneApiHelper {

    public static void startToneSettingForCurrent(Context context) {
        startToneSetting(context, MicoManager.getInstance().getCurrentMicoID());
    }

    public static void startToneSetting(Context context, String deviceID) {
        // A device id that is not in the full device list makes this return quietly without
        // opening anything.
        Admin.Mico device = MicoManager.getInstance().getMicoFromAllList(deviceID);
        if (device == null) {
            return;
        }

        ToneSettingPage page = getToneSettingPage(device);
        if (page == ToneSettingPage.H5) {
            String host = String.format("https://i%s.voice-portal.example",
                    ApiConstants.isProductionEnv() ? "" :
                            ApiConstants.isPrevEnv() ? "-preview" : "-preview4test");
            String url = host + "/h5/ai-user-info-fe/#/speakerVoice";
            CommonWebActivity.start(context, context.getString(R.string.setting_tone_setting), url, false);
            return;
        }

        // Any page other than H5 or NATIVE_V2 falls back to ToneActivity; the device id travels as
        // the "deviceId" extra.
        Class<?> toneSettingClass = (page == ToneSettingPage.NATIVE_V2) ? ToneActivityV2.class : ToneActivity.class;
        Intent intent = new Intent(context, toneSettingClass);
        intent.putExtra("deviceId", deviceID);
        context.startActivity(intent);
    }

    public static boolean isNativeV2Page(String deviceId) {
        Admin.Mico device = MicoManager.getInstance().getMicoFromAllList(deviceId);
        // An unknown device id gives false.
        return device != null && getToneSettingPage(device) == ToneSettingPage.NATIVE_V2;
    }

    /**
     * The choice of page rests on three inputs: the hardware, the device's tone-setting flag and
     * whether it has the YUNDUANTTS capability.
     */
    private static ToneSettingPage getToneSettingPage(Admin.Mico micoDevice) {
        return ToneSettingPageSelector.selectToneSettingPage(
                micoDevice.hardware,
                MicoDeviceUtils.getToneSettingFlag(micoDevice),
                micoDevice.hasCapability(MicoCapability.YUNDUANTTS)
        );
    }

    /**
     * As used here, onToneList also reports failures, with an empty list, while onError is called
     * only when fetchToneListForUser cannot get an auth token.
     */
    public interface CustomToneCallback {
        void onToneList(List toneList);
        void onError();
    }

    public interface SharedTtsCallback {
        void onResponse(Response response);
        void onFailure(Throwable error);
    }

    public interface ToneListCallback {
        void onSuccess(List<AiModel.Language> toneList);
        void onFailure(Throwable error);
    }

    public void fetchToneListForUser(CustomToneCallback callback) {
        // Staging needs no token, so an empty string is passed in its place.
        if (ApiConstants.isStagingEnv()) {
            fetchCustomToneList(callback, "");
            return;
        }

        UserCredentialsManager.getInstance().getAuthTokenObservable().subscribe(
                authToken -> fetchCustomTonesFromHelper(callback, authToken),
                throwable -> callback.onError());
    }

    private void fetchCustomTonesFromHelper(CustomToneCallback callback, String authToken) {
        fetchCustomToneList(callback, authToken);
    }

    public void fetchCustomToneList(CustomToneCallback callback, String authToken) {
        SpeechService speechService = ApiManager.getThirdPartyInstance().getService(
                SpeechService.class, MicoNetWorkApiImp.INSTANCE.getCustomToneUrl());

        (ApiConstants.isStagingEnv()
                ? speechService.getCustomToneListInStaging(
                        AccountProfile.getInstance().getUserId(),
                        "voice_list_001",
                        Boolean.FALSE
                )
                : speechService.getCustomToneList(authToken))
                .subscribe(response -> handleCustomToneResponse(callback, (Response) response),
                        throwable -> {
                            // A network or parsing failure reaches the caller as an empty list,
                            // not as onError, so the screen shows no tones.
                            callback.onToneList(new ArrayList<>());
                            Logger3.error("get tone list fail", throwable);
                        });
    }

    private void handleCustomToneResponse(CustomToneCallback callback, Response response) {
        AiModel.CustomTtsResponse customTtsResponse = (AiModel.CustomTtsResponse) response.body();
        ArrayList toneLists = new ArrayList();
        // With no body, or later with no models, the still-empty list is returned and the config
        // lookup is skipped.
        if (customTtsResponse == null) {
            Logger3.tag(ToneApiHelper.class.getSimpleName()).warn("get tone list fail, customTtsResponse == nul");
            callback.onToneList(toneLists);
            return;
        }

        AiModel.Models models = customTtsResponse.models;
        if (models == null) {
            Logger3.tag(ToneApiHelper.class.getSimpleName()).warn("get tone list fail, models == nul");
            callback.onToneList(toneLists);
            return;
        }

        // This list starts empty and is filled by the listener once the supported-phone config
        // returns, whether that call succeeds or fails.
        ApiHelper.loadConfig("custom_tts_support_phone_model",
                new CustomToneListListener(this, models, toneLists, callback));
    }

    public void fetchToneListForDevice(String deviceID, ToneListCallback callback) {
        Admin.Mico micoDevice = MicoManager.getInstance().getMicoFromAllList(deviceID);
        if (micoDevice == null) {
            // A missing device fails at once, before any token is requested.
            callback.onFailure(new IllegalStateException("Device not found: " + deviceID));
            return;
        }

        UserCredentialsManager.getInstance().getAuthTokenObservable().subscribe(
                authToken -> requestToneListForMico(micoDevice, callback, authToken),
                throwable -> {
                    Logger3.error("MicoBridgeForPersonalInfo.getAccessToken fail", throwable);
                    callback.onFailure(throwable);
                });
    }

    private void requestToneListForMico(Admin.Mico micoDevice, ToneListCallback callback, String authToken) {
        enqueueToneList(micoDevice, authToken, new ToneListAdapter(this, callback));
    }

    private static void enqueueToneList(Admin.Mico micoDevice, String authToken, ApiRequest.Listener listener) {
        ApiManager.getInstance().enqueue(service -> {
            // The AI client id is worked out inside the lambda, so it is read only when enqueue
            // builds the request.
            String aiClientId = micoDevice.getHardwareType().getAIClientId();
            return service.getToneList(authToken, aiClientId);
        }, AiService.class, listener);
    }

    /**
     * The body is built inside flatMap, so a new request id is made for each token emitted; the
     * callback gets the raw response and must check its body itself.
     */
    public static void addSharedTts(String uid, SharedTtsCallback callback) {
        UserCredentialsManager.getInstance().getAuthTokenObservable().flatMap(
                authToken -> ApiManager.getThirdPartyInstance()
                        .getService(SpeechService.class, MicoNetWorkApiImp.INSTANCE.getCustomToneUrl())
                        .addSharedTts(
                                buildSharedTtsBody(uid),
                                authToken)).subscribe(response -> {
            Logger3.info("addSharedTts, stringResponse:%s", ((Response) response).body());
            callback.onResponse((Response) response);
        }, throwable -> {
            Logger3.error("addSharedTts, stringResponse failed", throwable);
            callback.onFailure(throwable);
        });
    }

    private static RequestBody buildSharedTtsBody(String uid) {
        AiModel.RequestBody requestBody = new AiModel.RequestBody();
        requestBody.vendor_id = uid;
        // The request id is "app_android_" followed by a random UUID, so each request carries a
        // different id.
        requestBody.requet_id = "app_android_" + UUID.randomUUID().toString();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson2(requestBody));
    }

    /**
     * The training request has no callback: both its outcome and any failure are only logged.
     */
    public static void trainCustomTone() {
        UserCredentialsManager.getInstance().getAuthTokenObservable().flatMap(
                authToken -> ApiManager.getThirdPartyInstance()
                        .getService(SpeechService.class, MicoNetWorkApiImp.INSTANCE.getCustomToneUrl())
                        .postTrain(authToken))
                .subscribe(response -> Logger3.info("postTrain, stringResponse:%s", (Response) response),
                        throwable -> Logger3.error("postTrain, stringResponse failed", throwable));
    }
}
