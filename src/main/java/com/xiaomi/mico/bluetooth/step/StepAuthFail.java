/*
 * Lets the user retry device authorization over Bluetooth LE after a failed attempt, or ask for
 * help. Tapping the retry view connects to the device address held by BindDeviceInfo, subscribes
 * to the notify characteristic through responseSubject, writes an empty JSON object to the write
 * characteristic, and then arms a ten-second timeout on the handler. Notification packets go into
 * a BlePacketAssembler. Once a full reply is assembled, its JSON code decides whether the step
 * exits with a re-authorization QR string, exits as done, or returns the UI to idle. errorMessage
 * is shared by every stage and is shown as a toast when the UI is reset.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.bluetooth.BlePacketAssembler;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class StepAuthFail extends ViewStep {
    private static Logger logger = XLog.tag("MICO.ble").build();


    /**
     * Message id for the response timeout; it is the only message the handler acts on.
     */
    private static final int timeoutMessage = 1;
    public static final UUID serviceUuid = UUID.fromString("8CBEBE01-0001-0002-0003-010203040506");
    public static final UUID writeCharUuid = UUID.fromString("8CBEBE01-0001-0002-0003-010203040601");
    public static final UUID notifyCharUuid = UUID.fromString("8CBEBE01-0001-0002-0003-010203040602");
    /**
     * Wait that starts once the request write completes; 10 seconds gives 10000 ms.
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);
    @BindView(R.id.progress_reauth)
    View progress;

    @BindView(R.id.reauth_button)
    TextView reauthText;
    @BindView(R.id.step_reauth)
    View reauthButton;
    @BindView(R.id.auth_fail_desc)
    View authFailDesc;

    /**
     * Address of the device being re-authorized; read on each onEnter and used to connect, to
     * register for notifications and for every disconnect.
     */
    String deviceAddress;
    private Handler handler;
    /**
     * Carries (characteristic UUID, packet) pairs from the notify registration into the packet
     * assembler; a new subject is created on each onEnter.
     */
    private PublishSubject<Pair<UUID, byte[]>> responseSubject;
    /**
     * Error text for the current attempt; it is cleared when an attempt starts, and an empty value
     * means showFinalState shows no toast.
     */
    private String errorMessage = "";
    /**
     * Collects notification packets until isComplete reports a full reply, which getString then
     * returns.
     */
    private BlePacketAssembler wifiResponse = new BlePacketAssembler();

    public StepAuthFail(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_auth_fail, R.layout.activity_guide_auth_fail);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> stepArgs) {
        super.onEnter(stepArgs);
        deviceAddress = BindDeviceInfo.getInstance().getAddress();
        responseSubject = PublishSubject.create();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Any other message id is left unhandled by returning false; a timeout sets the
                // timeout error and resets the UI, which also disconnects.
                if (message.what != timeoutMessage) return false;
                logger.e("wait notify data timeout with %d seconds", timeoutMillis);
                errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_timeout);
                resetUi();
                return true;
            }
        });
        responseSubject.subscribe(new Action1<Pair<UUID, byte[]>>() {
            @Override
            public void call(Pair<UUID, byte[]> pair) {
                // A null packet or one of at most one byte is treated as a malformed reply and
                // ends the attempt at once, without reaching the assembler.
                if (pair.second == null || pair.second.length <= 1) {
                    errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_invalid_format);
                    resetUi();
                    return;
                }
                wifiResponse.appendPacket(pair.second);
                // Only a complete reply is parsed, so a response split over several notifications
                // waits here until its last packet arrives.
                if (wifiResponse.isComplete()) {
                    handleWifiResponse();
                }
            }
        });
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    private void handleWifiResponse() {
        try {
            String wifiResponseData = wifiResponse.getString();
            logger.i("reauth wifiResponseData = %s", wifiResponseData);
            JSONObject json = new JSONObject(wifiResponseData);
            // A missing code gives an empty string, which reaches the default branch, where
            // Integer.valueOf throws NumberFormatException and the JSON error message is used
            // instead.
            String code = json.optString("code");
            StatManger.INSTANCE.recordCountEvent(StatKey.BLUETOOTH_INIT_CODE, "code", code);
            switch (code) {
                case "0":
                    //扫码授权
                    String qr = json.optString("qr");
                    if (!TextUtils.isEmpty(qr)) {
                        startReauth(qr);
                    } else {
                        // Code 0 without a QR string cannot start re-authorization, so the attempt
                        // just ends; errorMessage is still empty from the start of the attempt, so
                        // no toast appears.
                        resetUi();
                    }
                    break;
                case "1":
                    //授权成功
                    onAuthDone();
                    break;
                case "2":
                    //授权失败
                    resetUi();
                    break;
                default:
                    // A numeric unknown code is formatted into the message, e.g. "7" yields the
                    // unknown-error string with 7; a non-numeric code throws and is handled by the
                    // catch below.
                    errorMessage = getContext().getString(R.string.error_msg_unknow, Integer.valueOf(code));
                    resetUi();
                    break;
            }
        } catch (JSONException | NumberFormatException e1) {
            logger.e(e1);
            errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_json_error);
            resetUi();
        }
    }

    /**
     * Puts the retry view into its busy state so it cannot be tapped again while an attempt runs.
     */
    private void showLoading() {
        progress.setVisibility(View.VISIBLE);
        reauthText.setText("获取授权信息");
        reauthButton.setEnabled(false);
    }

    /**
     * Returns the retry view to its idle state and toasts errorMessage when one was recorded.
     */
    private void showFinalState() {
        progress.setVisibility(View.GONE);
        reauthText.setText(R.string.qq_account_rebind);
        reauthButton.setEnabled(true);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToastDefault(errorMessage);
        }
    }

    /**
     * Disconnects and cancels the pending timeout so it cannot reset the UI later. It then records
     * the done action in the step params before calling onExit and re-enables the help view.
     */
    void onAuthDone() {
        BluetoothScanner.getInstance().disconnect(deviceAddress);
        handler.removeCallbacksAndMessages(null);
        getParams().put("AUTH_ACTION", "AUTH_ACTION_DONE");
        onExit();
        authFailDesc.setEnabled(true);
    }

    /**
     * Same sequence as onAuthDone, but records the reauth action and stores the QR string under
     * ACCOUNT_AUTH_ADDRESS alongside it in the params.
     */
    void startReauth(String qr) {
        BluetoothScanner.getInstance().disconnect(deviceAddress);
        handler.removeCallbacksAndMessages(null);
        getParams().put("AUTH_ACTION", "AUTH_ACTION_REAUTH");
        getParams().put("ACCOUNT_AUTH_ADDRESS", qr);
        onExit();
        authFailDesc.setEnabled(true);
    }

    /**
     * Common end of a failed attempt: the timeout is cancelled first so it cannot fire again, then
     * the device is disconnected and the UI goes idle.
     */
    void resetUi() {
        handler.removeCallbacksAndMessages(null);
        BluetoothScanner.getInstance().disconnect(deviceAddress);
        showFinalState();
        authFailDesc.setEnabled(true);
    }

    @Override
    public String getStepName() {
        return "StepAuthFail";
    }

    @OnClick({R.id.step_reauth, R.id.auth_fail_desc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.step_reauth:
                // Help stays disabled while an attempt runs; resetUi, onAuthDone and startReauth
                // each enable it again.
                authFailDesc.setEnabled(false);
                showLoading();
                startBindFlow();
                break;
            case R.id.auth_fail_desc:
                // Help skips Bluetooth entirely and hands control back to the flow with the help
                // action.
                getParams().put("AUTH_ACTION", "AUTH_ACTION_HELP");
                onExit();
                break;
        }
    }

    private void startBindFlow() {
        logger.i("mDeviceAddress= %s", deviceAddress);
        // Cleared so the doOnError stages below can tell whether an earlier stage already set a
        // message.
        errorMessage = "";
        // connect, listen for notifications, write the request, then wait for the response with a timeout
        BluetoothScanner.getInstance().connect(deviceAddress)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Set unconditionally because a connect failure is the earliest possible
                        // error; the later doOnError stages then see a non-empty message and keep
                        // it.
                        errorMessage = getContext().getString(R.string.bind_device_error_connect_fail);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<BleGattProfile, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(BleGattProfile bleGattProfile) {
                        return BluetoothScanner.getInstance().registerNotify(deviceAddress, serviceUuid, notifyCharUuid, responseSubject);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.bind_device_error_register_server);
                        }
                    }
                })
                .flatMap(new Func1<Integer, Observable<?>>() {
                    @Override
                    public Observable<?> call(Integer status) {
                        // The request body is Gson's empty object, the bytes of "{}".
                        byte[] reauthData = new JsonObject().toString().getBytes();
                        return BluetoothScanner.getInstance().write(serviceUuid, writeCharUuid, reauthData);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.bind_device_error_write_wifi);
                        }
                    }
                }).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        // The timeout is armed only after the write completes, so the connect and
                        // notify registration stages are not bounded by it.
                        handler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logger.e(throwable);
                        // Failures from any stage land here, with errorMessage set by the
                        // doOnError placed after that stage.
                        resetUi();
                    }
                });
    }
}
