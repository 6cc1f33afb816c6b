/*
 * Checks, through remote API calls, whether a device's power state allows an OTA update and
 * reports a boolean to a PowerCheckCallback. Each check queries the DC status, the power capacity,
 * or both in turn; when the answer is negative, most paths show a toast and send the same text to
 * the device through sendTTSText. Results arrive asynchronously in listener callbacks, and the
 * nested checks only issue the capacity request after the DC status comes back negative. The
 * AndDispatch variants wrap a check so that, when an UpdateItem was given, its enabled state is
 * set to the result before the caller's callback runs. On any request failure a toast is shown and
 * the callback is never invoked.
 */
package com.xiaomi.mico.module.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import app.diagnostics.LogChannels;
import logging.FormatLogger;

public class OtaPowerChecker {
    private String deviceId;
    private Context context;
    /**
     * String resource used for the negative toast and spoken text in the checkCanOta non-battery
     * branch and in checkOtaAllowed's generic branch.
     */
    private int textResId;
    /**
     * Set only by the UpdateItem constructor; stays null otherwise, and then the dispatch helpers
     * skip setEnabled.
     */
    private UpdatePresenter.UpdateItem presenter;

    /**
     * Without an UpdateItem, the dispatch helpers only forward results.
     */
    public OtaPowerChecker(Context context, String deviceId) {
        this.deviceId = deviceId;
        this.context = context;
        this.textResId = R.string.power_check_for_ota_tts;
    }

    /**
     * The device id is read from the item's version info, so getVersionInfo() must be non-null
     * here; checkOtaAllowed later reads the model from the same info.
     */
    public OtaPowerChecker(Context context, UpdatePresenter.UpdateItem presenter) {
        this.context = context;
        this.presenter = presenter;
        this.deviceId = presenter.getVersionInfo().deviceId;
        this.textResId = 2131955942;
    }

    /**
     * The three dispatch helpers behave the same: setEnabled runs first, so the item reflects the
     * result before the caller reacts to it.
     */
    private void dispatchResult(PowerCheckCallback callback, boolean canOta) {
        if (presenter != null) {
            presenter.setEnabled(canOta);
        }
        callback.onResult(canOta);
    }

    private void dispatchPowerResult(PowerCheckCallback callback, boolean canOta) {
        if (presenter != null) {
            presenter.setEnabled(canOta);
        }
        callback.onResult(canOta);
    }

    private void dispatchOtaResult(PowerCheckCallback callback, boolean canOta) {
        if (presenter != null) {
            presenter.setEnabled(canOta);
        }
        callback.onResult(canOta);
    }


    public Context getContext() {
        return context;
    }

    public void checkCharging(final PowerCheckCallback callback) {
        // dcStatus 1 reports true and any other value reports false; the log treats it as the
        // charging state.
        ApiHelper.getDcStatus(deviceId, new ApiRequest.Listener<ThirdPartyResponse.PowerStatus>() {
            @Override
            public void onSuccess(ThirdPartyResponse.PowerStatus arg) {
                boolean isCharging = arg.dcStatus == 1;
                LogChannels.deviceLogger.log("DcStatusHelper queryChargingStatus isCharging: " + isCharging);
                callback.onResult(isCharging);
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.miot_failure_hint, Toast.LENGTH_LONG).show();
            }

        });
    }

    public void checkCanOta(final PowerCheckCallback callback) {
        ApiHelper.getPowerCapacity(deviceId, new ApiRequest.Listener<Remote.Response.Power>() {
            @Override
            public void onSuccess(Remote.Response.Power response) {
                // Battery devices are judged by canOTA4k03 on the capacity response, not by
                // dcStatus.
                if (MicoDeviceUtils.isBatteryDevice(deviceId)) {
                    if (!response.canOTA4k03()) {
                        ToastUtil.showToastResId(R.string.power_check_ota_tts_lp01a);
                        ApiHelper.sendTTSText(deviceId, context.getString(R.string.power_check_ota_tts_lp01a), null);
                    }
                    callback.onResult(response.canOTA4k03());
                }else {
                    // For other devices, the same Power response's dcStatus must be 1; for
                    // example, dcStatus 0 gives false, a toast and the spoken textResId text.
                    boolean canOta = response.dcStatus == 1;
                    if (!canOta) {
                        ToastUtil.showToastResIdWithContext(getContext(), textResId);
                        ApiHelper.sendTTSText(deviceId, context.getString(textResId), null);
                    }
                    callback.onResult(canOta);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.miot_failure_hint, Toast.LENGTH_LONG).show();
            }

        });
    }

    public void checkOtaAllowed(final PowerCheckCallback callback) {
        ApiHelper.getDcStatus(deviceId, new ApiRequest.Listener<ThirdPartyResponse.PowerStatus>() {
            @Override
            public void onSuccess(ThirdPartyResponse.PowerStatus response) {
                // A dcStatus of 1 allows OTA at once, with no capacity request.
                boolean canOta = response.dcStatus == 1;
                if (!canOta) {
                    // Only an M03A model reached through a presenter gets a second check, where
                    // canOTA decides; without a presenter the model cannot be read, so the generic
                    // warning path is used.
                    if (presenter != null && TextUtils.equals(presenter.getVersionInfo().model, "M03A")) {
                        ApiHelper.getPowerCapacity(deviceId, new ApiRequest.Listener<Remote.Response.Power>() {
                            @Override
                            public void onSuccess(Remote.Response.Power response) {
                                if (!response.canOTA()) {
                                    ToastUtil.showToastResId(R.string.power_check_ota_tts_lp01a);
                                    ApiHelper.sendTTSText(deviceId, context.getString(R.string.power_check_ota_tts_lp01a), null);
                                }
                                callback.onResult(response.canOTA());
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                ToastUtil.showToastResId(R.string.miot_failure_hint);
                            }

                        });
                        // Returning keeps the final callback.onResult(false) from also firing; the
                        // nested listener reports the result instead.
                        return;
                    }
                    ToastUtil.showToastResIdWithContext(getContext(), textResId);
                    // The callback below does not wait for this request; a TTS failure is only
                    // logged.
                    ApiHelper.sendTTSText(deviceId, context.getString(textResId), new ApiRequest.Listener<Remote.Response.NullInfo>() {
                        @Override
                        public void onSuccess(Remote.Response.NullInfo response) {}

                        @Override
                        public void onFailure(ApiError error) {
                            FormatLogger.info("UpdateAssistantActivity sendTTSText failed. Error code=%s, message=%s",
                                    error.getCode(), error.getMessage());
                        }
                    });
                }
                // Reached with true when dcStatus is 1, or with false after the warning for any
                // case other than the M03A one.
                callback.onResult(canOta);
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.miot_failure_hint, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Wraps checkOtaAllowed so the presenter's enabled state follows its result.
     */
    public void checkOtaAndDispatch(PowerCheckCallback callback) {
        checkOtaAllowed(canOta -> dispatchResult(callback, canOta));
    }

    /**
     * Wraps checkCanOta in the same way.
     */
    public void checkCanOtaAndDispatch(PowerCheckCallback callBack) {
        checkCanOta(canOta -> dispatchPowerResult(callBack, canOta));
    }

    /**
     * Wraps checkCanOtaOH27 in the same way.
     */
    public void checkOtaOH27AndDispatch(PowerCheckCallback callBack) {
        checkCanOtaOH27(canOta -> dispatchOtaResult(callBack, canOta));
    }


    public void checkCanOtaOH27(final PowerCheckCallback callBack) {
        ApiHelper.getDcStatus(deviceId, new ApiRequest.Listener<ThirdPartyResponse.PowerStatus>() {
            @Override
            public void onSuccess(ThirdPartyResponse.PowerStatus response) {
                // The raw response is logged as JSON before the decision, so both inputs of a
                // refusal can be traced.
                LogChannels.updateLogger.log("canOTAOH27 getDcStatus: " + GsonUtil.toJson2(response));

                boolean canOta = response.dcStatus == 1;
                if (!canOta) {
                    // Without DC power the capacity decides through canOTAOH27; for example,
                    // dcStatus 0 with canOTAOH27 true gives true with no warning.
                    ApiHelper.getPowerCapacity(deviceId, new ApiRequest.Listener<Remote.Response.Power>() {
                        @Override
                        public void onSuccess(Remote.Response.Power response) {
                            LogChannels.updateLogger.log("canOTAOH27 getPowerCapacity: " + GsonUtil.toJson2(response));
                            if (!response.canOTAOH27()) {
                                ToastUtil.showToastResId(R.string.power_check_ota_tts_oh27);
                                ApiHelper.sendTTSText(deviceId, context.getString(R.string.power_check_ota_tts_oh27), null);
                            }
                            callBack.onResult(response.canOTAOH27());
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            Toast.makeText(getContext(), R.string.miot_failure_hint, Toast.LENGTH_LONG).show();
                        }

                    });
                    // Returning keeps the outer callback from reporting false before the nested
                    // result arrives.
                    return;
                }
                callBack.onResult(canOta);
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.miot_failure_hint, Toast.LENGTH_LONG).show();
            }

        });
    }

    public interface PowerCheckCallback {
        /**
         * Called at most once per check, and only when the queried requests succeed; true means
         * the checked condition allows the update.
         */
        void onResult(boolean hasPower);
    }

}
