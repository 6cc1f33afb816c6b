/*
 * Works out the free VoIP call time left per speaker device. It combines a server config of free
 * seconds per plan with each device's carrier type and its consumed time. The constructor picks
 * one of three modes. List mode builds a MicoTimeInfo for each online device and reports the whole
 * list once every request has answered. Current mode keeps only the current device's values in
 * fields and reports each change. Single-device mode passes consumed time and free seconds
 * separately to a ConsumeTimeListener. Every mode starts a config load on construction; until it
 * returns, free seconds count as 0, and remaining time is free seconds minus consumed time,
 * floored at 0.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.text.TextUtils;

import app.diagnostics.LogChannels;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

import rx.functions.Action1;

/**
 * 免费剩余通话时长
 */
public class VoipRemainingTimeManager {

    private static String TAG = "K0";

    private final RemainingTimeListener remainingListener;
    private final VoipListListener listListener;
    private final ConsumeTimeListener consumeListener;

    private ThirdPartyResponse.VoipConfig voipConfig;
    private List<MicoTimeInfo> timeInfoList;

    private long currentConsumeTime;
    /**
     * -1 until something computes it, and set back to -1 when the current carrier-type query fails
     * with an ApiErrorException; values from computeRemaining are never negative.
     */
    private long currentRemainingTime = -1L;
    /**
     * "none" means no carrier plan to getFreeSeconds, and it stays so until the current device's
     * carrier query succeeds.
     */
    private String currentCarrierType = "none";

    /**
     * Count list-mode answers, two per device. refreshAll resets them, and notifyListIfReady adds
     * them up to decide when every device has answered.
     */
    private int consumeFailCount = 0;
    private int carrierFailCount = 0;
    private int consumeSuccessCount = 0;
    private int carrierSuccessCount = 0;

    public interface RemainingTimeListener {
        void onRefreshStart();
        void onRemainingTimeChanged(long remainMills);
    }
    /**
     * Each constructor sets exactly one of the three listeners and nulls the other two, so
     * notifications meant for the other modes are skipped. Each one also starts loadVoipConfig.
     */
    public VoipRemainingTimeManager(VoipListListener listener) {
        loadVoipConfig();
        listListener = listener;
        remainingListener = null;
        consumeListener = null;
    }

    public VoipRemainingTimeManager(RemainingTimeListener listener) {
        loadVoipConfig();
        remainingListener = listener;
        listListener = null;
        consumeListener = null;
    }

    public VoipRemainingTimeManager(ConsumeTimeListener listener) {
        loadVoipConfig();
        consumeListener = listener;
        listListener = null;
        remainingListener = null;
    }

    public interface VoipListListener {
        void onLoadStart();
        void onListUpdated(List<VoipRemainingTimeManager.MicoTimeInfo> miteTimeList);
    }

    // 获取可用免费通话时长，这里返回的单位是秒
    private long getFreeSeconds(String carrierType) {
        // A null config, whether not loaded yet or failed, gives 0 free seconds, so remaining time
        // comes out as 0 for any non-negative consumption.
        if (voipConfig == null) {
            LogChannels.voipLogger.debug(TAG + " config is null , getFreeSeconds 0, carrierType : %s", carrierType);
            return 0;
        }
        // An empty or "none" carrier uses freeSecondsAiTelephone when
        // UserPreference.isMicoPhoneOpen(false) is true, and plain freeSeconds otherwise. Any
        // other carrier string uses freeSecondsCarrier.
        if (TextUtils.isEmpty(carrierType) || "none".equals(carrierType)) {
            if (UserPreference.isMicoPhoneOpen(false)) {
                return voipConfig.freeSecondsAiTelephone;
            }
            return voipConfig.freeSeconds;
        } else {
            return voipConfig.freeSecondsCarrier;
        }
    }

    public void refreshAll() {
        if (listListener != null) {
            listListener.onLoadStart();
        }

        // The list has to be rebuilt, and the counters reset, before any request starts. Callbacks
        // update entries by serial number and count toward the readiness total.
        buildTimeInfoList();

        consumeFailCount = 0;
        carrierFailCount = 0;
        consumeSuccessCount = 0;
        carrierSuccessCount = 0;

        fetchAllCarrierTypes();
        fetchAllConsumeTimes();

        // 没有在线设备时不会有回调，直接通知
        if (!ContainerUtil.isNotEmpty(timeInfoList) && listListener != null) {
            listListener.onListUpdated(timeInfoList);
        }

    }

    public void refreshCurrentMico() {
        if (remainingListener != null) {
            remainingListener.onRefreshStart();
        }

        // The two requests run on their own. Each recomputes remaining time from whatever the
        // other last stored, so whichever answers later gives the combined value.
        fetchCurrentCarrierType();
        fetchCurrentConsumeTime();
    }

    public void refreshMico(String reportName, String deviceId) {
        if (consumeListener != null) {
            consumeListener.onRefreshBegin();
        }

        // The carrier query uses deviceId and the consume query uses reportName. Their results
        // reach consumeListener separately and are never combined here.
        queryMicoCarrierType(deviceId);
        fetchMicoConsumeTime(reportName);
    }

    private synchronized void buildTimeInfoList() {
        // A fresh list each refresh, with one entry per online device starting at defaults:
        // carrier "none" and zero times.
        timeInfoList = new ArrayList<>();
        List<Admin.Mico> onLineVoipMicoList = MicoManager.getInstance().getOnLineVoipMicoList();
        if (ContainerUtil.isNotEmpty(onLineVoipMicoList)) {
            for (Admin.Mico mico : onLineVoipMicoList) {
                MicoTimeInfo info = new MicoTimeInfo(mico.name, mico.deviceID, mico.serialNumber);
                timeInfoList.add(info);
            }
        }
    }

    public void fetchAllCarrierTypes() {
        List<Admin.Mico> onLineVoipMicoList = MicoManager.getInstance().getOnLineVoipMicoList();
        if (ContainerUtil.isNotEmpty(onLineVoipMicoList)) {
            LogChannels.voipLogger.debug(TAG + " getAllMicoCarrierType , size %s ", onLineVoipMicoList.size());
            for (Admin.Mico mico : onLineVoipMicoList) {
                LogChannels.voipLogger.debug(TAG + " getCarrierType %s %s ", mico.deviceID, mico.serialNumber);
                // The serial number is passed as reportName, so the carrier result finds the list
                // entry whose serial number matches.
                queryCarrierType(mico.deviceID, mico.serialNumber);
            }
        }
    }

    private void notifyListIfReady() {
        // Each online device sends one carrier request and one consume request, so the list is
        // reported once the answered count reaches twice the online count; for example, 3 devices
        // need 6 answers. The online count is read again at callback time, and each answer past
        // that threshold reports the list again.
        if (carrierFailCount + carrierSuccessCount + consumeFailCount + consumeSuccessCount
                >= MicoManager.getInstance().getOnLineVoipMicoList().size() * 2
                && listListener != null) {
            listListener.onListUpdated(timeInfoList);
        }
    }

    public void fetchAllConsumeTimes() {
        List<Admin.Mico> onLineVoipMicoList = MicoManager.getInstance().getOnLineVoipMicoList();
        if (ContainerUtil.isNotEmpty(onLineVoipMicoList)) {
            for (Admin.Mico mico : onLineVoipMicoList) {
                LogChannels.voipLogger.debug(TAG + " getAllMicoRemainingTime, %s, %s",
                        mico.serialNumber, mico.name);
                // The serial number serves as the report name, both for the request and to find
                // the list entry; name is only logged.
                fetchConsumeTime(mico.serialNumber, mico.name);
            }
        }
    }

    public void queryCarrierType(String deviceId, String reportName) {
        LogChannels.voipLogger.debug(TAG + "  getCarrierType %s %s", deviceId, reportName);
        ObservableApiHelper.remote(deviceId, "voip", "query_carrier_type",
                "{}", RemoteResponse.CarrierType.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        response -> onCarrierTypeSuccess(reportName, response),
                        error -> onCarrierTypeFailure(reportName, error)
                );
    }

    private void onCarrierTypeSuccess(String reportName, RemoteResponse.CarrierType response) {
        LogChannels.voipLogger.debug(TAG + " getCarrierType success , %s %s", reportName, response.type);

        // Counting, updating and then notifying in this order means the final answer's values are
        // already in the list when it is reported.
        carrierSuccessCount++;

        updateCarrierType(reportName, response.type);

        LogChannels.voipLogger.debug(TAG + " getCarrierType success %s %s %s %s %s",
                reportName, carrierFailCount, carrierSuccessCount, consumeFailCount, consumeSuccessCount);

        notifyListIfReady();
    }

    private void onCarrierTypeFailure(String reportName, Throwable error) {
        LogChannels.voipLogger.debug(TAG + " getCarrierType failed  %s %s", reportName, error.toString());

        carrierFailCount++;

        // A failed carrier query falls back to the default freeSeconds for that entry only.
        updateCarrierTypeFailed(reportName);

        LogChannels.voipLogger.debug(TAG+ " getCarrierType failed failed %s %s %s %s %s",
                reportName, carrierFailCount, carrierSuccessCount, consumeFailCount, consumeSuccessCount);

        notifyListIfReady();
    }

    public void fetchCurrentCarrierType() {
        // Runs only when the current device is online; otherwise nothing is requested and the
        // listener is not called.
        if (MicoManager.getInstance().getCurrentMico().isOnline()) {
            ObservableApiHelper.remote(MicoManager.getInstance().getCurrentMicoID(),
                    "voip", "query_carrier_type",
                    "{}", RemoteResponse.CarrierType.class)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(
                            new Action1<RemoteResponse.CarrierType>() {
                                @Override
                                public void call(RemoteResponse.CarrierType carrierType) {
                                    currentCarrierType = carrierType.type;
                                    LogChannels.voipLogger.info(TAG + " getCurrentMicoCarrierType %s", carrierType.type);
                                    // Uses the last stored consumption, which is 0 until the
                                    // consume query succeeds. For example, carrier allowance 1800
                                    // and consumed 600 gives 1200.
                                    currentRemainingTime = computeRemaining(getFreeSeconds(currentCarrierType), currentConsumeTime);
                                    LogChannels.voipLogger.info(TAG + " currentMicoRemainingTime %s", currentRemainingTime);
                                    if (remainingListener != null) {
                                        remainingListener.onRemainingTimeChanged(currentRemainingTime);
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Only an ApiErrorException resets the remaining time, and the
                                    // listener is not told about it. Other errors leave every
                                    // field unchanged.
                                    if (throwable instanceof ApiError.ApiErrorException) {
                                        ApiError.ApiErrorException ae = (ApiError.ApiErrorException) throwable;
                                        LogChannels.voipLogger.info(TAG + "getCurrentMicoCarrierType Error %s %s ", ae.getCode(), ae.getMessage());
                                        currentRemainingTime = -1L;
                                    }
                                }
                            }
                    );
        }
    }

    public void queryMicoCarrierType(String deviceId) {
        ObservableApiHelper.remote(deviceId, "voip", "query_carrier_type",
                "{}", RemoteResponse.CarrierType.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        response -> onMicoCarrierTypeSuccess(deviceId, response),
                        error -> onMicoCarrierTypeFailure(error)
                );
    }

    private void onMicoCarrierTypeSuccess(String deviceId, RemoteResponse.CarrierType response) {
        LogChannels.voipLogger.debug(TAG + "getMicoCarrierType,  %s %s", deviceId, response.type);
        // The listener gets free seconds for the device's carrier, not remaining time. The true
        // flag marks a real result.
        long freeSeconds = getFreeSeconds(response.type);
        if (consumeListener != null) {
            consumeListener.onRemainingTime(freeSeconds, true);
        }
    }

    private void onMicoCarrierTypeFailure(Throwable error) {
        LogChannels.voipLogger.debug(TAG + " getMicoCarrierType failed %s", error.toString());
        if (consumeListener != null) {
            // Falls back to the default freeSeconds, or -1 when the config has not loaded, with
            // false marking the fallback.
            consumeListener.onRemainingTime(voipConfig != null ? voipConfig.freeSeconds : -1L, false);
        }
    }

    public void fetchConsumeTime(String reportName, String name) {
        // On failure the counter still goes up and the entry's consumption becomes 0, so one
        // failed device does not hold back the list report.
        ApiHelper.getVoipConsumeTime(reportName, new ApiRequest.Listener<Long>() {
            @Override
            public void onSuccess(Long result) {
                LogChannels.voipLogger.debug(TAG + " getConsumeTime %s %s %s ", reportName, name, result);

                consumeSuccessCount++;

                updateConsumeTime(reportName, result);

                LogChannels.voipLogger.debug(TAG + " getConsumeTime Success %s %s %s %s",
                        carrierFailCount, carrierSuccessCount, consumeFailCount, consumeSuccessCount);

                notifyListIfReady();
            }

            @Override
            public void onFailure(ApiError error) {

                consumeFailCount++;

                updateConsumeTimeFailed(reportName);

                LogChannels.voipLogger.debug(TAG + " getConsumeTime failed %s %s  %s", reportName, name, error);
                LogChannels.voipLogger.debug(TAG + " getConsumeTime failed failed %s %s %s %s",
                        carrierFailCount, carrierSuccessCount, consumeFailCount, consumeSuccessCount);

                notifyListIfReady();
            }
        });
    }

    public void fetchCurrentConsumeTime() {
        // Uses a null report name, unlike the per-device queries. A failure is only logged, so the
        // stored values stay as they were and the listener is not called.
        ApiHelper.getVoipConsumeTime(null, new ApiRequest.Listener<Long>() {
            @Override
            public void onSuccess(Long result) {
                LogChannels.voipLogger.warn(TAG + " getCurrentMicoConsumeTime " + result);
                currentConsumeTime = result;
                currentRemainingTime = computeRemaining(getFreeSeconds(currentCarrierType), currentConsumeTime);
                if (remainingListener != null) {
                    remainingListener.onRemainingTimeChanged(currentRemainingTime);
                }
                LogChannels.voipLogger.debug(TAG + " currentMicoRemainingTime %s ", currentRemainingTime);
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.warn(TAG + " getCurrentMicoConsumeTime %s" + error);

            }
        });
    }

    public void fetchMicoConsumeTime(String reportName) {
        ApiHelper.getVoipConsumeTime(reportName, new ApiRequest.Listener<Long>() {
            @Override
            public void onSuccess(Long result) {
                LogChannels.voipLogger.debug(TAG + " getMicoConsumeTime %s %s ", reportName, result);
                if (consumeListener != null) {
                    // Passes the raw consumed time on; a failure sends -1 with false instead.
                    consumeListener.onConsumeTime(result, true);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.debug(TAG + " getMicoConsumeTime %s %s %s ",
                        reportName, consumeFailCount, error);
                if (consumeListener != null) {
                    consumeListener.onConsumeTime(-1L, false);
                }
            }
        });
    }

    public void loadVoipConfig() {
        ApiHelper.loadConfig("voip_configs", new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String json) {
                LogChannels.voipLogger.debug(TAG + " getVoipConfig %s ", json);
                // An empty JSON string keeps any previous config. A successful load recomputes
                // currentRemainingTime but calls no listener. List entries keep the free seconds
                // they already stored until their next update.
                if (!TextUtils.isEmpty(json)) {
                    voipConfig = new Gson().fromJson(json, ThirdPartyResponse.VoipConfig.class);

                    LogChannels.voipLogger.debug(TAG + " getVoipConfig %s %s", voipConfig.freeSeconds, voipConfig.freeSecondsCarrier);
                    LogChannels.voipLogger.debug(TAG + " getVoipConfig , currentMicoCarrierType %s ", currentCarrierType);

                    currentRemainingTime = computeRemaining(getFreeSeconds(currentCarrierType), currentConsumeTime);
                    LogChannels.voipLogger.debug(TAG + " currentMicoRemainingTime %s ", currentRemainingTime);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.warn(TAG + " getVoipConfig %s" + error);
            }
        });
    }

    public synchronized long computeRemaining(long freeSeconds, long consumeTime) {
        // For example, (1800, 600) gives 1200, (300, 500) gives -200, which is floored to 0, and
        // (-1, 0) gives 0.
        long remaining = freeSeconds- consumeTime;
        return remaining < 0 ? 0 : remaining;
    }

    public synchronized void updateConsumeTime(String serialNumber, long consumeTime) {

        // Updates only the first entry with a matching serial number, and does nothing when there
        // is none. Remaining time uses the entry's stored free seconds, which stay 0 until its
        // carrier answer or carrier failure sets them.
        if (ContainerUtil.isNotEmpty(timeInfoList)) {
            for (MicoTimeInfo info : timeInfoList) {
                if (TextUtils.equals(info.getSerialNumber(), serialNumber)) {

                    LogChannels.voipLogger.debug(TAG + " before updateRemainingTimeInfoList: %s %s %s %s %s %s ",
                            serialNumber, info.getSerialNumber(), info.getCarrierType(), info.getFreeSeconds(), info.getConsumeTime(), info.getRemainingTime());

                    info.setConsumeTime(consumeTime);
                    if (info.isCarrierTypeFailed()) {
                        LogChannels.voipLogger.warn("when update consumeTime, getCarrierTypeFailed ");
                    }
                    info.setRemainingTime(computeRemaining(info.getFreeSeconds(), consumeTime));

                    LogChannels.voipLogger.debug(TAG + " after updateRemainingTimeInfoList: %s %s %s %s %s %s ",
                            serialNumber, info.getSerialNumber(), info.getCarrierType(), info.getFreeSeconds(), info.getConsumeTime(), info.getRemainingTime());

                    break;
                }
            }
        }
    }

    public synchronized void updateCarrierType(String serialNumber, String carrierType) {
        if (ContainerUtil.isNotEmpty(timeInfoList)) {
            for (MicoTimeInfo info : timeInfoList) {
                if (TextUtils.equals(info.getSerialNumber(), serialNumber)) {

                    LogChannels.voipLogger.debug(TAG + " before updateRemainingTimeInfoList: %s %s %s %s %s %s ",
                            serialNumber, info.getSerialNumber(), info.getCarrierType(), info.getFreeSeconds(), info.getConsumeTime(), info.getRemainingTime());

                    info.setCarrierType(carrierType);
                    // Remaining time is recomputed from the stored consumption. Whichever of this
                    // and updateConsumeTime runs second therefore leaves the combined value.
                    long freeSeconds = getFreeSeconds(carrierType);
                    info.setFreeSeconds(freeSeconds);
                    info.setRemainingTime(computeRemaining(freeSeconds, info.getConsumeTime()));

                    LogChannels.voipLogger.debug(TAG + " after updateRemainingTimeInfoList: %s %s %s %s %s %s ",
                            serialNumber, info.getSerialNumber(), info.getCarrierType(), info.getFreeSeconds(), info.getConsumeTime(), info.getRemainingTime());


                    break;
                }
            }
        }
    }

    public synchronized void updateCarrierTypeFailed(String serialNumber) {
        if (ContainerUtil.isNotEmpty(timeInfoList)) {
            for (MicoTimeInfo info : timeInfoList) {
                if (TextUtils.equals(info.getSerialNumber(), serialNumber)) {

                    // 获取套餐信息失败，按默认剩余时间计算
                    long freeSeconds = voipConfig != null ? voipConfig.freeSeconds : -1L;
                    // With no config this stores -1 as the entry's free seconds, and the remaining
                    // time below is floored to 0.
                    info.setFreeSeconds(freeSeconds);
                    info.markCarrierTypeFailed();
                    info.setRemainingTime(computeRemaining(freeSeconds, info.getConsumeTime()));

                    break;
                }
            }
        }
    }

    public synchronized void updateConsumeTimeFailed(String serialNumber) {
        if (ContainerUtil.isNotEmpty(timeInfoList)) {
            for (MicoTimeInfo info : timeInfoList) {
                if (TextUtils.equals(info.getSerialNumber(), serialNumber)) {

                    // 获取使用时长失败，显示时长为0
                    info.setConsumeTime(0L);
                    info.markConsumeTimeFailed();
                    // Consumption is now 0, so remaining time equals the entry's free seconds; for
                    // example, 1800 free gives 1800.
                    info.setRemainingTime(computeRemaining(info.getFreeSeconds(), info.getConsumeTime()));

                    break;
                }
            }
        }
    }

    public interface ConsumeTimeListener {
        /**
         * The boolean is true for values from a successful request and false for fallback values
         * (-1 or the default allowance).
         */
        void onConsumeTime(long consumeTime, boolean immortal);
        void onRemainingTime(long remainingTime, boolean immortal);
        void onRefreshBegin();
    }

    /**
     * One row per online device, updated in place by the manager's update methods. The list
     * holding these rows is the one handed to onListUpdated.
     */
    public static class MicoTimeInfo {
        private String name;
        private String serialNumber;
        private String deviceId;

        private long freeSeconds;
        private long remainingTime;
        private long consumeTime;
        private String carrierType;
        private boolean carrierTypeFailed;
        private boolean consumeTimeFailed;

        public MicoTimeInfo(String name, String deviceId, String serialNumber) {
            this.name = name;
            this.deviceId = deviceId;
            this.serialNumber = serialNumber;

            this.remainingTime = 0L;
            this.carrierType = "none";
            this.carrierTypeFailed = false;
            this.consumeTimeFailed = false;
            this.freeSeconds = 0;
            this.consumeTime = 0L;
        }

        public String getCarrierType() {
            return carrierType;
        }

        public boolean isCarrierTypeFailed() {
            return this.carrierTypeFailed;
        }

        public long getConsumeTime() {
            return consumeTime;
        }

        public long getFreeSeconds() {
            return freeSeconds;
        }

        public String getName() {
            return name;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public long getRemainingMinutes() {
            // Integer division drops any partial minute, so 450 seconds shows as 7.
            return remainingTime / 60;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setCarrierType(String carrierType) {
            this.carrierType = carrierType;
        }

        public void setConsumeTime(long consumeTime) {
            this.consumeTime = consumeTime;
        }

        public void setFreeSeconds(long freeSeconds) {
            this.freeSeconds = freeSeconds;
        }

        public void markCarrierTypeFailed() {
            this.carrierTypeFailed = true;
        }

        public void markConsumeTimeFailed() {
            this.consumeTimeFailed = true;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }
    }
}
