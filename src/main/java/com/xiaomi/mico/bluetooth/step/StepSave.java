/*
 * Runs the Bluetooth LE part of device set-up. On entry it connects to the device at the address
 * held by BindDeviceInfo, subscribes to a notify characteristic, and writes one JSON packet with
 * the Wi-Fi credentials, account id and area code. It then waits up to 90 seconds for the reply.
 * Reply packets arrive through responseSubject, lose their one-byte header, and are joined in
 * responseBuffer until the last one. parseResponse then turns the status code into success, an
 * account bind first, or an error text. The outcomes meet in showSuccess or showFailure, which
 * cancel the pending timeout, store the result in the shared step params and call onExit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BluetoothError;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class StepSave extends ViewStep {

    /**
     * Keys and values written into the shared params map so the next steps can read the outcome.
     * StepSaveSuccess reads ACTION_KEY and StepSaveFail reads SAVE_ERROR_MESSAGE_KEY.
     */
    public final static String ACTION_KEY = "INIT_ACTION";
    public final static String ACTION_INIT = "INIT_ACTION_INIT";
    public final static String ACTION_SET_WIFI = "INIT_ACTION_SET_WIFI";
    public final static String ACTION_QR_AUTH = "INIT_ACTION_QR_AUTH";
    public final static String DEVICE_INFO_KEY = "DEVICE_INFO";
    public final static String SAVE_RESULT_KEY = "save_result";
    public final static String SAVE_ERROR_MESSAGE_KEY = "save_error_message";
    public final static String ACCOUNT_AUTH_KEY = "account_auth";
    /**
     * The only message code timeoutHandler acts on; its callback returns false for any other code.
     */
    private final static int WHAT_WAIT_TIMEOUT = 1;

    /**
     * The GATT service and its characteristics. The Wi-Fi JSON is written to
     * WIFI_CONFIG_CHAR_UUID, replies stream back on NOTIFY_CHAR_UUID, and bindAccount writes the
     * device count to RESULT_CHAR_UUID.
     */
    private final static UUID SERVICE_UUID = UUID.fromString("8cbebe01-0001-0002-0003-010203040506");
    private final static UUID WIFI_CONFIG_CHAR_UUID = UUID.fromString("8cbebe01-0001-0002-0003-010203040507");
    private final static UUID RESULT_CHAR_UUID = UUID.fromString("8cbebe01-0001-0002-0003-01020304050A");
    private final static UUID NOTIFY_CHAR_UUID = UUID.fromString("8cbebe01-0001-0002-0003-010203040509");
    /**
     * 90 s = 90000 ms. The timer is armed only after the Wi-Fi write has completed.
     */
    private final static long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(90);


    private static Logger LOG = XLog.tag("MICO.ble").build();

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    /**
     * Holds at most the one WHAT_WAIT_TIMEOUT message. It is cleared by onExit, showSuccess,
     * showFailure and by status codes 0 and 5 before binding starts.
     */
    private Handler timeoutHandler;

    private String deviceMac;
    private String ssid;
    private String password;
    private String identity;

    /**
     * Collects the payload text of the notify packets until the last packet arrives. onEnter
     * replaces it so a repeated entry does not parse fragments left over from an earlier attempt.
     */
    StringBuilder responseBuffer = new StringBuilder();

    /**
     * Set by whichever stage fails and read by showFailure when it stores the error under
     * SAVE_ERROR_MESSAGE_KEY.
     */
    private String errorMessage = "";

    /**
     * Created once and handed to registerNotify on each entry. The subscriber attached in the
     * constructor handles every packet for the life of the step.
     */
    private PublishSubject<Pair<UUID, byte[]>> responseSubject;

    public StepSave(StepListener context, ViewGroup parent) {
        super(context, parent);

        inflateView(R.id.step_saving, R.layout.activity_guide_saving);

        ButterKnife.bind(this, getView());

        responseSubject = PublishSubject.create();

        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != WHAT_WAIT_TIMEOUT) {
                    return false;
                }
                // Fires only if no final reply packet arrived within TIMEOUT_MILLIS after the
                // Wi-Fi write succeeded.
                LOG.e("wait notify data timeout with %d seconds", 60);
                errorMessage = getActivity().getString(R.string.bind_device_error_write_wifi_resp_timeout);
                showFailure();
                return true;
            }
        });
        responseSubject.subscribe(new Action1<Pair<UUID, byte[]>>() {
            @Override
            public void call(Pair<UUID, byte[]> value) {
                // A packet of one byte or less has a header but no payload, so it fails the step
                // right away.
                if (value.second == null || value.second.length <= 1) {
                    errorMessage = getActivity().getString(R.string.bind_device_error_write_wifi_resp_invalid_format);
                    showFailure();
                    return;
                }
                // high nibble and low nibble of the first byte are compared to detect the last packet
                int os1 = value.second[0] & 0xf0;
                // For example, a header byte 0x22 gives os1 = 2 and os2 = 2, so the packet is the
                // last one and parsing starts. A header of 0x12 gives 1 and 2, so the payload is
                // only buffered.
                os1 >>= 4;
                int os2 = value.second[0] & 0x0f;
                byte[] snb = Arrays.copyOfRange(value.second, 1, value.second.length);
                responseBuffer.append(new String(snb));
                if (os1 == os2) {
                    parseResponse();
                }
            }
        });
    }

    /**
     * Parses the joined reply as JSON and branches on its status. A numeric "d" of 0 or more
     * overrides "code", so {"d":4} is handled as "4". When neither field is present, code is "",
     * which falls to the default branch. There Integer.valueOf("") throws NumberFormatException,
     * and the catch reports the JSON-format error.
     */
    private void parseResponse() {
        try {
            LOG.d(responseBuffer.toString());
            JSONObject json = new JSONObject(responseBuffer.toString());
            String code = json.optString("code");
            long d = json.optLong("d", -1);
            if (d >= 0) {
                code = String.valueOf(d);
            }

            // Records every status code, including failing ones, before branching.
            StatManger.INSTANCE.recordCountEvent(StatKey.BLUETOOTH_INIT_CODE,"code",code);
            switch (code) {
                // Codes 0 and 5 both continue set-up. The timeout is cleared first so a slow bind
                // request cannot be cut off by the 90 s timer.
                case "0":
                case "5":
                    timeoutHandler.removeCallbacksAndMessages(null);
                    getParams().put(ACTION_KEY, ACTION_INIT);
                    // If binding is needed, the device's "info" string goes to the server and
                    // success waits for bindAccount. Otherwise the "qr" value is passed on under
                    // ACCOUNT_AUTH_KEY and the step succeeds at once.
                    if (BindDeviceInfo.getInstance().needsBind()) {
                        bindAccount(json.optString("info"), BindDeviceInfo.getInstance().getDisplayName(getActivity()));
                    } else {
                        String qr = json.optString("qr");
                        getParams().put(ACCOUNT_AUTH_KEY,qr);
                        showSuccess();
                    }
                    break;
                case "4":
                    // Code 4 succeeds without binding. StepSaveSuccess uses ACTION_SET_WIFI to
                    // relabel its button.
                    getParams().put(ACTION_KEY, ACTION_SET_WIFI);
                    showSuccess();
                    break;
                // Codes 1 to 3 and 6 to 12 each set a fixed error text and fail the step.
                case "1":
                    errorMessage = getActivity().getString(R.string.bind_device_error_dhcp);
                    showFailure();
                    break;
                case "2":
                    errorMessage = getActivity().getString(R.string.bind_device_error_internet);
                    showFailure();
                    break;
                case "3":
                    errorMessage = getActivity().getString(R.string.bind_device_error_matool);
                    showFailure();
                    break;
                case "6":
                    errorMessage = getActivity().getString(R.string.error_msg_unknow, Integer.valueOf(code));
                    showFailure();
                    break;
                case "7":
                    errorMessage = getActivity().getString(R.string.bind_device_error_minet);
                    showFailure();
                    break;
                case "8":
                    errorMessage = getActivity().getString(R.string.bind_device_error_pwd);
                    showFailure();
                    break;
                case "9":
                    errorMessage = getActivity().getString(R.string.bind_device_error_ssid);
                    showFailure();
                    break;
                case "10":
                    errorMessage = getActivity().getString(R.string.bind_device_error_signal_weak);
                    showFailure();
                    break;
                case "11":
                    errorMessage = getActivity().getString(R.string.bind_device_error_area_error);
                    showFailure();
                    break;
                case "12":
                    errorMessage = getActivity().getString(R.string.bind_device_error_wifi_error);
                    showFailure();
                    break;
                default:
                    // 未知错误
                    errorMessage = getActivity().getString(R.string.error_msg_unknow, Integer.valueOf(code));
                    showFailure();
                    break;
            }
        } catch (JSONException | NumberFormatException e) {
            LOG.e(e);
            errorMessage = getActivity().getString(R.string.bind_device_error_write_wifi_resp_json_error);
            showFailure();
        }
    }

    /**
     * Wraps the callback-based bindDevice call in an Observable. A server error code of 202 is
     * handled the same as success. After binding, it writes {"count":n} with the account's device
     * count to RESULT_CHAR_UUID, trying up to three times (retry(2)). Any write error is replaced
     * by a single null item, so a successful bind still ends in showSuccess.
     */
    private void bindAccount(String info, String name) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                MicoManager.getInstance().bindDevice(info, name, new IncompleteApiListener() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiError exception) {
                        switch (exception.getCode()) {
                            case 202:
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                                break;
                            default:
                                // errorMessage is set before onError so that showFailure, called
                                // from the error action below, stores the server-error text.
                                errorMessage = getActivity().getString(R.string.bind_device_server_error);
                                subscriber.onError(new BluetoothError(5, exception.toString()));
                                break;
                        }
                    }
                });
            }
        }).flatMap(new Func1<Object, Observable<?>>() {
            @Override
            public Observable<?> call(Object o) {
                JsonObject notify = new JsonObject();
                // A null device list is sent as count 0.
                if (MicoManager.getInstance().getDevices() == null) {
                    notify.addProperty("count", 0);
                } else {
                    notify.addProperty("count", MicoManager.getInstance().getDevices().size());
                }
                return BluetoothScanner.getInstance().write(SERVICE_UUID, RESULT_CHAR_UUID, notify.toString().getBytes()).retry(2).onErrorResumeNext(new Func1<Throwable, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                showSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LOG.e(throwable);
                showFailure();
            }
        });
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> map) {
        super.onEnter(map);

        responseBuffer = new StringBuilder();

        animationView.setScale(0.333333333f);
        animationView.playAnimation();

        // Kept in a field because onExit and showFailure disconnect by this address.
        deviceMac = BindDeviceInfo.getInstance().getAddress();

        ssid = (String) getParams().get("ssid");
        password = (String) getParams().get("password");
        // The values come from params filled by earlier steps. identity is optional and is sent
        // only when non-empty.
        identity = (String) getParams().get("identity");

        BluetoothScanner.getInstance().connect(deviceMac).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                errorMessage = getActivity().getString(R.string.bind_device_error_connect_fail);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<BleGattProfile, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(BleGattProfile profile) {
                // From here on, incoming notify packets are pushed into responseSubject and
                // handled by the constructor's subscriber.
                return BluetoothScanner.getInstance().registerNotify(deviceMac, SERVICE_UUID, NOTIFY_CHAR_UUID, responseSubject);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                errorMessage = getActivity().getString(R.string.bind_device_error_register_server);

            }
        }).flatMap(new Func1<Integer, Observable<?>>() {
            @Override
            public Observable<?> call(Integer notify) {
                // Builds a payload like {"ssid":…,"password":…,"uid":…,"c":…}. "identity" is added
                // only when present, and the area code is upper-cased.
                JsonObject json = new JsonObject();
                json.addProperty("ssid", ssid);
                json.addProperty("password", password);
                if (!TextUtils.isEmpty(identity)) {
                    json.addProperty("identity", identity);
                }
                json.addProperty("uid", LoginManager.getInstance().getAccount().getUserId());
                json.addProperty("c", ApiConstants.getAreaCode().getCode().toUpperCase());
                byte[] wifiData = json.toString().getBytes();
                return BluetoothScanner.getInstance().write(SERVICE_UUID, WIFI_CONFIG_CHAR_UUID, wifiData);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                errorMessage = getActivity().getString(R.string.bind_device_error_write_wifi);
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The timeout starts only once the credentials are written. Replies that arrive
                // earlier are still buffered, and a final packet clears the timer.
                timeoutHandler.sendEmptyMessageDelayed(WHAT_WAIT_TIMEOUT, TIMEOUT_MILLIS);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LOG.e(throwable);
                showFailure();
            }
        });
    }

    @Override
    public void onExit() {
        super.onExit();
        timeoutHandler.removeCallbacksAndMessages(null);
        animationView.cancelAnimation();
        BluetoothScanner.getInstance().disconnect(deviceMac);
    }


    /**
     * Stores a false result with the current errorMessage for StepSaveFail, then leaves the step.
     * It disconnects here and again inside onExit.
     */
    void showFailure() {
        timeoutHandler.removeCallbacksAndMessages(null);
        BluetoothScanner.getInstance().disconnect(deviceMac);
        getParams().put(SAVE_RESULT_KEY, false);
        getParams().put(SAVE_ERROR_MESSAGE_KEY, errorMessage);
        onExit();
    }

    /**
     * Stores a true result and leaves. ACTION_KEY and ACCOUNT_AUTH_KEY keep whatever parseResponse
     * put there.
     */
    void showSuccess() {
        timeoutHandler.removeCallbacksAndMessages(null);
        getParams().put(SAVE_RESULT_KEY, true);
        onExit();
    }

    @Override
    public String getStepName() {
        return "StepSave";
    }
}
