/*
 * Collects Wi-Fi credentials for a device being set up over Bluetooth LE, sends them to the
 * device, and turns the device's JSON reply into a step result. onEnter registers a Wi-Fi
 * broadcast receiver, builds the SSID drop-down from filtered scan results and preselects a
 * network. The connect button runs submitWifiConfig, which validates input, saves or forgets the
 * password in SharedPreferences and starts connectAndSendWifi. That RxJava chain connects,
 * subscribes to response notifications that feed responseSubject, writes the credentials and arms
 * a 60-second timeout. Reassembled notifications reach handleInitResponse, which ends in
 * onSaveSuccess, onSaveError, onAuthInfoFail or requestAuth. The sending flag and errorMessage are
 * shared by every path, and outcomes are reported through getParams() before the step pauses.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BluetoothError;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.bluetooth.BlePacketAssembler;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WifiUtils;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;
import com.xiaomi.mico.module.feedback.FeedbackInputActivityV3;
import com.xiaomi.mico.tool.DeviceUtils;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * A flow step that holds the Wi-Fi form views bound by ButterKnife and drives one BLE credential
 * exchange per attempt. Failures appear as a dialog, and successes are reported to the next step
 * through the params map.
 */
public class StepWiFiSave extends ViewStep {

    /**
     * Value put under INIT_ACTION_KEY: the INIT value for reply codes 0 and 5, and the SET_WIFI
     * value for code 4, which tells the following step that Wi-Fi still needs setting.
     */
    public static final String INIT_ACTION_KEY = "INIT_ACTION";
    public static final String INIT_ACTION_INIT_VALUE = "INIT_ACTION_INIT";
    public static final String INIT_ACTION_SET_WIFI_VALUE = "INIT_ACTION_SET_WIFI";

    /**
     * Values written under SAVE_RESULT_KEY: success by onSaveSuccess, reselect by the back icon,
     * auth-fail by onAuthInfoFail, and RESULT_AUTHED by onAuthSuccess.
     */
    public static final String SAVE_RESULT_KEY = "save_result";
    public static final String SAVE_RESULT_SUCCESS = "save_result_success";
    public static final String SAVE_RESULT_RESELECT = "save_result_reselect";
    public static final String SAVE_RESULT_AUTH_FAIL = "request_auth_info_fail";
    public static final String RESULT_AUTHED = "result_authed";

    private static final int MSG_DELAY_TIMEOUT = 1;
    /**
     * The timeout handler reacts only to this message code. It is posted once the credential write
     * completes, and closeDevice removes it, as does the code 0/5 branch.
     */
    public static final int MSG_NOTIFY_TIMEOUT = 1;
    /**
     * GATT identifiers: credentials go to WIFI_INFO_CHAR_UUID, the device count goes to
     * REGISTER_CHAR_UUID in requestAuth, and replies arrive as notifications on
     * RESPONSE_CHAR_UUID. All of them sit under SERVICE_UUID.
     */
    private static final UUID SERVICE_UUID                = UUID.fromString("");
    private static final UUID WIFI_INFO_CHAR_UUID         = UUID.fromString("");
    private static final UUID REGISTER_CHAR_UUID          = UUID.fromString("");
    private static final UUID RESPONSE_CHAR_UUID          = UUID.fromString("");
    public static final UUID CONFIG_CHAR_UUID = UUID.fromString("");
    /**
     * 60 seconds, which is 60000 ms, is the wait for a full reply after a successful write.
     */
    private static final long NOTIFY_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    private static final Logger LOGGER = XLog.tag("").build();

    private SharedPreferences sharedPreferences;
    /**
     * Remembered credentials, keyed by the SSID text as entered. Loaded from JSON in initSsidInput
     * and rewritten as a whole on every submit.
     */
    private HashMap<String, SavedWifiInfo> savedWifiMap;

    @BindView(R.id.step_set_wifi_btn)
    View setWifiButton;
    @BindView(R.id.ssid)
    AutoCompleteTextView ssid;
    @BindView(R.id.identity)
    EditText identity;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_toggle)
    CheckBox passwordToggle;
    @BindView(R.id.hint)
    View hint;

    @BindView(R.id.identity_container)
    View identityContainer;

    @BindView(R.id.remember_pwd)
    CheckBox rememberPwd;

    @BindView(R.id.progress_send_wifi_info)
    ProgressBar sendProgress;
    @BindView(R.id.send_wifi_info)
    TextView sendText;
    @BindView(R.id.mask_view)
    View maskView;

    /**
     * True from showSendingState until a reset or success. The outcome methods return early while
     * it is false, so only the first result of an attempt acts, and callbacks that arrive after a
     * pause do nothing.
     */
    private boolean sending;

    private String deviceAddress;
    private String wifiInfoCacheKey = "WIFI_INFO_CACHE";
    /**
     * Reset to 0 in onEnter and raised once per attempt; it is reported as tryTimes when the
     * device connects.
     */
    private long tryCount;
    /**
     * Start of the current attempt. A successful reply reports the elapsed time in seconds.
     */
    private long connectStartTime;
    private long bindStartTime;

    private ScanResult scanResult;
    private String errorMessage = "";
    /**
     * Reassembles the notification packets of one reply. It is cleared at the start of every
     * attempt so earlier data can't mix in.
     */
    private BlePacketAssembler responseBuffer = new BlePacketAssembler();
    private boolean wifiResponsePending;

    /**
     * Passed to registerNotify so that notifications for any characteristic are pushed here. The
     * constructor's subscriber keeps only those from the response characteristic.
     */
    private PublishSubject<Pair<UUID, byte[]>> responseSubject;
    private Handler timeoutHandler;
    private BroadcastReceiver scanReceiver;
    private String currentSsid;
    private boolean isSecured;
    /**
     * Scan results after filtering. updateScanList never leaves this null, because an empty scan
     * becomes an empty list.
     */
    private List<ScanResult> scanResults;

    public StepWiFiSave(StepListener stepContext, ViewGroup parent) {
        super(stepContext, parent);
        // Views must be inflated and bound before the listeners below touch the password, toggle
        // and ssid fields.
        inflateView(R.id.step_saving, R.layout.activity_guide_set_wifi_v2);
        ButterKnife.bind(this, getView());
        bindPasswordToggle(passwordToggle, password);
        initSsidInput();

        wifiResponsePending = false;
        responseSubject = PublishSubject.create();

        // A Handler built this way uses the looper of the constructing thread, so the timeout
        // callback runs on that thread alongside the UI updates.
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what != MSG_NOTIFY_TIMEOUT) {
                    return false;
                }
                // On timeout, onSaveError acts only while an attempt is still sending. The failure
                // is recorded either way.
                LOGGER.e("wait notify data timeout with %d seconds", NOTIFY_TIMEOUT_MILLIS);
                errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_timeout);
                onSaveError();
                recordConnectFail("ble-bind-fail");
                return true;
            }
        });

        responseSubject.subscribe(new Action1<Pair<UUID, byte[]>>() {
            @Override
            public void call(Pair<UUID, byte[]> pair) {
                // Packets from other characteristics are ignored.
                if (RESPONSE_CHAR_UUID.equals(pair.first)) {
                    // A packet that fails to append only sets the error text and does not stop the
                    // attempt. The completeness check below still runs, and the 60-second timeout
                    // still applies.
                    if (!responseBuffer.appendPacket(pair.second)) {
                        errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_invalid_format);
                        LOGGER.d("wifiResponseData add value fail");
                    }
                    // handleInitResponse runs only when the assembler reports a whole message. A
                    // reply split over several notifications is therefore parsed once.
                    if (responseBuffer.isComplete()) {
                        handleInitResponse();
                    }
                }
            }
        });
    }

    /**
     * Wires the SSID field's drop-down and text watcher and loads the remembered credentials. The
     * constructor calls it once.
     */
    private void initSsidInput() {
        ssid.setDropDownAnchor(R.id.ssid_container);
        ssid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row applies that scan result. Focus then moves to the identity field
                // for EAP networks and to the password field otherwise, with the cursor at the end
                // of the text.
                WifiItem wifiItem = (WifiItem) parent.getItemAtPosition(position);
                applyScanResult(wifiItem.getScanResult());
                if (isSecured) {
                    identity.requestFocus();
                    identity.setSelection(identity.getText().toString().length());
                } else {
                    password.requestFocus();
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        ssid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit first hides the identity field and clears isSecured. It then
                // re-applies the first scan result whose unquoted SSID equals the text, so a typed
                // name absent from the list is treated as a non-EAP network.
                String currentSsid = ssid.getText().toString();
                identityContainer.setVisibility(View.GONE);
                isSecured = false;
                if (!TextUtils.isEmpty(currentSsid)) {
                    for (ScanResult scanResult : scanResults) {
                        if (currentSsid.equals(WifiUtils.stripQuotes(scanResult.SSID))) {
                            applyScanResult(scanResult);
                            break;
                        }
                    }
                }
                // The button is enabled exactly when the field is non-empty.
                updateSetWifiButton(!TextUtils.isEmpty(currentSsid));
                ssid.setSelection(currentSsid.length());
            }
        });
        sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        TypeToken<HashMap<String, SavedWifiInfo>> typeToken = new TypeToken<HashMap<String, SavedWifiInfo>>() {
        };
        // When nothing is stored, the default "{}" parses to an empty map, so later lookups and
        // puts work on a fresh install.
        savedWifiMap = new Gson().fromJson(sharedPreferences.getString(wifiInfoCacheKey, "{}"), typeToken.getType());
    }

    private void bindPasswordToggle(CheckBox toggle, final EditText passwordEdit) {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type moves the cursor, so its position is saved first and
                // restored after the change.
                int position = passwordEdit.getSelectionStart();
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEdit.setSelection(position);
            }
        });
    }

    /**
     * Records the chosen network and derives isSecured from its EAP capability. It then restores
     * remembered credentials or clears both fields. The identity field is filled only for EAP
     * networks; otherwise it keeps its current text when a saved entry exists.
     */
    public void applyScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
        currentSsid = WifiUtils.stripQuotes(scanResult.SSID);
        isSecured = WifiUtils.isEap(scanResult.capabilities);
        XLog.d("mCurrentSSID=" + currentSsid);
        XLog.d(isSecured + "");
        identityContainer.setVisibility(isSecured ? View.VISIBLE : View.GONE);
        // The lookup uses the SSID without quotes, so it matches entries saved under the entered
        // text.
        if (savedWifiMap.containsKey(currentSsid)) {
            SavedWifiInfo wifiInfo = savedWifiMap.get(currentSsid);
            password.setText(wifiInfo.password);
            if (isSecured) {
                identity.setText(wifiInfo.identity);
            }
            XLog.d("mCurrentSSID password restored");
        } else {
            identity.setText("");
            password.setText("");
        }
    }

    /**
     * Puts the currently connected SSID in the field without triggering filtering. For a device
     * without 5GHz support, this happens only on API 21 and above, where the frequency can be
     * read, and only when the connection is not 5GHz.
     */
    private void fillSsidFromWifiInfo() {
        WifiInfo currentConnection = WifiUtils.getConnectionInfo(getContext());
        if (currentConnection == null) {
            return;
        }
        if (BindDeviceInfo.getInstance().supports5GHz()) {
            String currentSsid = currentConnection.getSSID();
            // The SSID is used exactly as WifiInfo.getSSID returns it, without stripQuotes. The
            // platform's "<unknown ssid>" placeholder is skipped.
            if (!TextUtils.isEmpty(currentSsid) && !"<unknown ssid>".equals(currentSsid)) {
                ssid.setText(currentSsid, false);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    !WifiUtils.isFiveGhz(currentConnection.getFrequency())) {
                String currentSsid = currentConnection.getSSID();
                if (!TextUtils.isEmpty(currentSsid) && !"<unknown ssid>".equals(currentSsid)) {
                    ssid.setText(currentSsid, false);
                }
            } else {
                XLog.d("device do't support 5g  but wifi connected 5g");
            }
        }
    }

    /**
     * Called on connectivity changes. It selects the connected network only if that SSID is in the
     * filtered scan list. setText runs the text watcher, and applyScanResult is then applied
     * explicitly.
     */
    private void selectCurrentSsid() {
        String currentSsid = WifiUtils.getConnectedSsid(getContext());
        if (TextUtils.isEmpty(currentSsid) || "<unknown ssid>".equals(currentSsid)) {
            return;
        }
        for (ScanResult scanResult : scanResults) {
            if (currentSsid.equals(WifiUtils.stripQuotes(scanResult.SSID))) {
                ssid.setText(currentSsid, false);
                applyScanResult(scanResult);
                break;
            }
        }
    }

    /**
     * Keeps a name the user already typed, re-applying its scan result. An empty field falls back
     * to the connected network when it is in the list. The keyboard is then opened on the SSID
     * field.
     */
    private void restoreSelectedSsid() {
        if (!TextUtils.isEmpty(ssid.getText().toString())) {
            String currentSsid = ssid.getText().toString();
            for (ScanResult scanResult : scanResults) {
                if (currentSsid.equals(WifiUtils.stripQuotes(scanResult.SSID))) {
                    applyScanResult(scanResult);
                    break;
                }
            }
        } else {
            String currentSsid = WifiUtils.getConnectedSsid(getContext());
            if (!TextUtils.isEmpty(currentSsid) && !"<unknown ssid>".equals(currentSsid)) {
                for (ScanResult scanResult : scanResults) {
                    if (currentSsid.equals(WifiUtils.stripQuotes(scanResult.SSID))) {
                        ssid.setText(currentSsid, false);
                        applyScanResult(scanResult);
                        break;
                    }
                }
            }
        }
        KeyboardUtils.showKeyboardDelayed(ssid);
    }

    /**
     * Empty or null input counts as a match. Anything else must match the whole pattern, which is
     * compiled on each call.
     */
    private boolean matchesInputPattern(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }
        Matcher m = Pattern.compile("").matcher(input);
        return m.matches();
    }

    /**
     * Parses the reassembled reply, records statistics, and maps the status code to an outcome.
     * Parse failures and non-numeric unknown codes both end as a JSON error.
     */
    private void handleInitResponse() {
        try {
            String wifiResponseData = responseBuffer.getString();
            LOGGER.i("wifiResponseData = %s", wifiResponseData);
            JSONObject object = new JSONObject(wifiResponseData);
            String code = object.optString("code");
            // A numeric field, when present and not negative, overrides the string code. The
            // default of -1 marks it absent. For example, {"code":"4"} alone leaves code as "4".
            long longCode = object.optLong("", -1);
            if (longCode >= 0) {
                code = String.valueOf(longCode);
            }
            StatManger.INSTANCE.recordCountEvent(StatKey.BLUETOOTH_INIT_CODE, "code", code);
            String hardware = String.valueOf(BindDeviceInfo.getInstance().getHardware());
            // Codes 0, 4 and 5 count as a network connection, with the duration in seconds. For
            // example, 12500 ms becomes 12.5.
            if ("0".equals(code)
                    || "4".equals(code)
                    || "5".equals(code)) {
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "network_connect_success", "hardware", hardware, "code", code);
                float duration = (System.currentTimeMillis() - connectStartTime) / 1.0f / 1000;
                StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW,
                        BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(),
                        "process", "network_connect_success", "code", code,
                        "tryTimes", String.valueOf(tryCount),
                        "duration", String.valueOf(duration)
                );
            } else {
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "network_connect_fail", "hardware", hardware, "code", code);
            }
            switch (code) {
                case "0":
                case "5":
                    // The device has answered, so the pending timeout is cancelled before any
                    // slower authorization step.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    getParams().put(INIT_ACTION_KEY, INIT_ACTION_INIT_VALUE);
                    // With account authorization, the user id from "info" and the hardware's
                    // client id go to requestAuth, which finishes the step on its own. Otherwise
                    // an address from the reply decides between success and auth failure.
                    if (BindDeviceInfo.getInstance().isAccountAuthSupported()) {
                        String userId = object.optString("info");
                        String clientId = BindDeviceInfo.getInstance().getHardware().getAIClientId();
                        requestAuth(userId, clientId);
                    } else {
                        String address = object.optString("");
                        if (BindDeviceInfo.getInstance().needsDeviceId()) {
                            String deviceId = object.optString("did");
                            // A missing did ends this branch with a reboot hint. The break leaves
                            // the switch without storing anything.
                            if (TextUtils.isEmpty(deviceId) || BindDeviceInfo.getInstance() == null) {
                                errorMessage = getContext().getString(R.string.bind_device_error_tip_reboot_device);
                                onSaveError();
                                break;
                            }
                            BindDeviceInfo.getInstance().setDeviceId(deviceId);
                        }
                        if (!TextUtils.isEmpty(address)) {
                            getParams().put("ACCOUNT_AUTH_ADDRESS", address);
                            onSaveSuccess();
                        } else {
                            onAuthInfoFail();
                        }
                    }
                    break;
                // The device asks for more Wi-Fi setup. onSaveSuccess closes the link and cancels
                // the timeout through closeDevice.
                case "4": // 需要继续设置WiFi
                    getParams().put(INIT_ACTION_KEY, INIT_ACTION_SET_WIFI_VALUE);
                    onSaveSuccess();
                    break;
                case "7":
                    errorMessage = getContext().getString(R.string.bind_device_error_minet);
                    onSaveError();
                    break;
                case "9":
                    errorMessage = getContext().getString(R.string.bind_device_error_ssid);
                    onSaveError();
                    break;
                case "8":
                    errorMessage = getContext().getString(R.string.bind_device_error_pwd);
                    onSaveError();
                    break;
                case "3":
                    errorMessage = getContext().getString(R.string.bind_device_error_matool);
                    onSaveError();
                    break;
                case "1":
                    errorMessage = getContext().getString(R.string.bind_device_error_dhcp);
                    onSaveError();
                    break;
                case "2":
                    errorMessage = getContext().getString(R.string.bind_device_error_internet);
                    onSaveError();
                    break;
                case "10":
                    errorMessage = getContext().getString(R.string.bind_device_error_signal_weak);
                    onSaveError();
                    break;
                case "11":
                    errorMessage = getContext().getString(R.string.bind_device_error_area_error);
                    onSaveError();
                    break;
                case "12":
                    errorMessage = getContext().getString(R.string.bind_device_error_wifi_error);
                    onSaveError();
                    break;
                default:
                    // Integer.valueOf throws NumberFormatException for a non-numeric code, caught
                    // below. For example, a reply without a code gives "" and shows the JSON
                    // error, while "13" shows the unknown-error text with 13.
                    errorMessage = getContext().getString(R.string.error_msg_unknow, Integer.valueOf(code));
                    onSaveError();
                    break;
            }
        } catch (JSONException | NumberFormatException e) {
            LOGGER.e(e);
            errorMessage = getContext().getString(R.string.bind_device_error_write_wifi_resp_json_error);
            onSaveError();
        }
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> context) {
        super.onEnter(context);
        // The hint is shown only for devices without 5GHz support.
        hint.setVisibility(BindDeviceInfo.getInstance().supports5GHz() ? View.GONE : View.VISIBLE);
        deviceAddress = BindDeviceInfo.getInstance().getAddress();
        // The address comes from the shared bind info and the try counter restarts on each entry.
        // The receiver is registered before the list is built, and restoreSelectedSsid needs the
        // scanResults that updateScanList assigns.
        tryCount = 0;
        registerWifiReceiver();
        updateScanList();
        restoreSelectedSsid();
    }

    /**
     * Rebuilds the drop-down from the latest scan. If no results are cached, it starts a scan, and
     * the receiver calls this again when results arrive.
     */
    private void updateScanList() {
        List<WifiItem> founds = new ArrayList<>();
        scanResults = WifiUtils.getScanResults2(getContext());
        if (scanResults != null && !scanResults.isEmpty()) {
            Iterator<ScanResult> it = scanResults.iterator();
            while (it.hasNext()) {
                ScanResult result = it.next();
                if (!BindDeviceInfo.getInstance().supports5GHz() && WifiUtils.isFiveGhz(result.frequency)) {
                    // filter 5g wifi if not support
                    it.remove();
                } else if (!BindDeviceInfo.getInstance().isPlaceholder() && WifiUtils.isEap(result.capabilities)) {
                    it.remove();
                }
            }
        } else {
            scanResults = new ArrayList<>();
            WifiUtils.startScan(getContext());
        }
        // Rows are deduplicated by raw SSID through WifiItem.equals, so a network seen on several
        // access points appears once, as its first result. scanResults itself keeps every entry.
        for (ScanResult scanResult : scanResults) {
            WifiItem item = new WifiItem(scanResult);
            if (!founds.contains(item)) {
                founds.add(item);
            }
        }
        XLog.d(founds.size() + "");
        ssid.setAdapter(new WifiListAdapter(getContext(), R.layout.wifi_list_item_view, R.id.ssid, founds));
    }

    @Override
    public void onStepPause() {
        // Pausing removes the receiver, closes the BLE link and clears the timeout. It also resets
        // the button, so later callbacks for the attempt find sending false.
        KeyboardUtils.hideKeyboardFromView(ssid);
        super.onStepPause();
        stopBinding();
        resetSendState();
    }

    private void stopBinding() {
        unregisterWifiReceiver();
        closeDevice(deviceAddress);
    }

    @Override
    public void onStepResume() {
        // Resuming also tears down any earlier link and restores the idle button state before a
        // new attempt.
        super.onStepResume();
        KeyboardUtils.hideKeyboardFromView(ssid);
        stopBinding();
        resetSendState();
    }

    private void updateSetWifiButton(boolean enable) {
        if (enable) {
            setWifiButton.setBackgroundResource(R.drawable.button_orange_gradient);
        } else {
            setWifiButton.setBackgroundResource(R.drawable.bg_big_btn_disable);
        }
        setWifiButton.setEnabled(enable);
    }

    /**
     * Setting sending here arms the outcome methods. The mask view blocks input during the
     * attempt.
     */
    private void showSendingState() {
        sendProgress.setVisibility(View.VISIBLE);
        setWifiButton.setAlpha(0.3f);
        setWifiButton.setEnabled(false);
        sendText.setText(R.string.setting_bluetooth_connecting);
        sending = true;
        maskView.setVisibility(View.VISIBLE);
    }

    private void showSendSuccess() {
        sendText.setText(R.string.send_wifi_info_to_mico_success);
        sendProgress.setVisibility(View.GONE);
        setWifiButton.setAlpha(1.0f);
        sending = false;
        maskView.setVisibility(View.GONE);
    }

    private void resetSendState() {
        sendText.setText(R.string.bluetooth_option_connect);
        sendProgress.setVisibility(View.GONE);
        setWifiButton.setAlpha(1.0f);
        setWifiButton.setEnabled(true);
        sending = false;
        maskView.setVisibility(View.GONE);
    }

    /**
     * The dialog appears only while an attempt is still sending, and the UI is reset in every
     * case.
     */
    private void handleSaveFailure() {
        if (sending) { // do it only once
            showErrorDialog();
        }
        resetSendState();
    }

    /**
     * The dialog shows errorMessage as it stands when this runs, which is the text set by the
     * stage that failed.
     */
    private void showErrorDialog() {
        ChoiceDialog dialog = new ChoiceDialog.Builder(getContext()).create();
        View view = buildErrorView(errorMessage, dialog);
        dialog.setCustomViewPadding(view, 0, 0, 0, 0);
        dialog.show();
    }

    private View buildErrorView(String msg, final DialogInterface dialog) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_guide_save_fail_alert, null);
        TextView errorMsg = (TextView) view.findViewById(R.id.error_msg);
        errorMsg.setText(msg);
        TextView errorSolution = (TextView) view.findViewById(R.id.error_solution);
        // The solution text carries a clickable span that opens a web page. LinkMovementMethod is
        // needed for the span to receive clicks.
        errorSolution.setText(ObjectUtils.buildClickableSpan(
                getContext().getString(R.string.bind_device_save_fail_solution_tip_4),
                getContext().getResources().getColor(R.color.smart_device_bg),
                Color.parseColor(""),
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(CommonWebActivity.createIntent(getContext(), "", "", false));
                    }
                }));
        errorSolution.setMovementMethod(LinkMovementMethod.getInstance());
        View okBtn = view.findViewById(R.id.step_save_fail_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Runs only during an attempt. It closes the link, records success, shows the success text,
     * and then pauses, which resets the send state and stops the receiver.
     */
    void onSaveSuccess() {
        if (!sending) {
            return;
        }
        closeDevice(deviceAddress);

        getParams().put(SAVE_RESULT_KEY, SAVE_RESULT_SUCCESS);

        showSendSuccess();
        onStepPause();
    }

    /**
     * Runs only during an attempt. It closes the link, then shows the dialog and resets the UI.
     */
    void onSaveError() {
        if (!sending) {
            return;
        }
        closeDevice(deviceAddress);
        handleSaveFailure();
    }

    /**
     * Runs only during an attempt. It records auth failure and pauses without showing a dialog.
     */
    void onAuthInfoFail() {
        if (!sending) {
            return;
        }
        closeDevice(deviceAddress);

        getParams().put(SAVE_RESULT_KEY, SAVE_RESULT_AUTH_FAIL);
        onStepPause();
    }

    /**
     * Unlike the other outcome methods, this one runs without checking sending.
     */
    void onAuthSuccess() {
        closeDevice(deviceAddress);

        getParams().put(SAVE_RESULT_KEY, RESULT_AUTHED);

        onStepPause();
    }

    /**
     * Unsubscribes from the response characteristic and disconnects; the unsubscribe result is
     * only logged on error. An empty address skips the BLE calls, but pending timeout messages are
     * still removed.
     */
    void closeDevice(String address) {
        if (!TextUtils.isEmpty(address)) {
            BluetoothScanner.getInstance().unregisterNotify(address, SERVICE_UUID, RESPONSE_CHAR_UUID)
                    .subscribe((Integer result) -> {
                        handleWriteResult(result);
                    }, (Throwable e1) -> {
                        logError(e1);
                    });
            BluetoothScanner.getInstance().disconnect(address);
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
    }

    private static void logError(Throwable e) {
        XLog.e(e);
    }

    private static void handleWriteResult(Integer data) {

    }

    @Override
    public String getStepName() {
        return "StepWiFiSave";
    }

    /**
     * Wraps a scan result for the drop-down. toString returns the raw SSID, which the adapter
     * displays and the field receives on selection.
     */
    static class WifiItem {
        private final ScanResult scanResult;

        public ScanResult getScanResult() {
            return scanResult;
        }

        public WifiItem(ScanResult scanResult) {
            this.scanResult = scanResult;
        }

        @Override
        public String toString() {
            return scanResult.SSID;
        }

        /**
         * Equality compares SSID text with the other object's toString. updateScanList relies on
         * this through contains.
         */
        @Override
        public boolean equals(Object o) {
            if (toString().equals(o.toString())) {
                return true;
            }
            return super.equals(o);
        }
    }

    static class WifiListAdapter extends ArrayAdapter<WifiItem> {

        public WifiListAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<WifiItem> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            WifiItem item = getItem(position);
            ScanResult result = item.getScanResult();
            boolean isSecured = WifiUtils.isSecured(result.capabilities);
            view.findViewById(R.id.lock).setVisibility(isSecured ? View.VISIBLE : View.GONE);
            if(position != 0) {
                ((TextView)view.findViewById(R.id.ssid)).setHint("");
            } else {
                ((TextView)view.findViewById(R.id.ssid)).setHint(R.string.common_wifi_name);
            }
            return view;
        }
    }

    /**
     * One remembered entry, serialized by Gson into the map stored under wifiInfoCacheKey.
     */
    class SavedWifiInfo {
        public String identity, password;

        public SavedWifiInfo(String identity, String password) {
            this.identity = identity;
            this.password = password;
        }
    }

    /**
     * Registers at most once, since a non-null receiver is kept until unregisterWifiReceiver. New
     * scan results rebuild the list. A connectivity change selects the connected SSID when the
     * active network type is 0.
     */
    private void registerWifiReceiver() {
        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    XLog.v("intent=" + action);
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        updateScanList();
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        if (NetworkUtils.getActiveNetworkType(context) == 0) {
                            selectCurrentSsid();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(scanReceiver, filter);
        }
    }

    private void unregisterWifiReceiver() {
        if (scanReceiver != null) {
            // Clearing the reference lets the next onEnter register again.
            getContext().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    @OnClick({R.id.dropdown, R.id.step_set_wifi_btn, R.id.title_bar_left_icon, R.id.title_bar_right_button})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the list clears the text without filtering, so every network is offered. The
            // keyboard is hidden so it doesn't cover the list.
            case R.id.dropdown:
                if (ssid.isPopupShowing()) {
                    ssid.dismissDropDown();
                } else {
                    ssid.setText("", false);
                    ssid.showDropDown();
                    if (ssid.isFocused()) {
                        KeyboardUtils.hideKeyboardFromView(ssid);
                    }
                }
                break;
            case R.id.title_bar_right_button:
                Intent intent = new Intent(getContext(), FeedbackInputActivityV3.class);
                intent.putExtra("is_init_feedback", "init_feedback");
                getContext().startActivity(intent);
                break;
            case R.id.title_bar_left_icon:
                // Going back records a reselect result. The device is closed first if an attempt
                // is in progress.
                getParams().put(SAVE_RESULT_KEY, SAVE_RESULT_RESELECT);
                if (sending) {
                    closeDevice(deviceAddress);
                }
                onStepPause();
                break;
            case R.id.step_set_wifi_btn:
                submitWifiConfig();
                break;
        }
    }

    /**
     * Validates the form, updates the remembered credentials and starts an attempt. Each failed
     * check shows a toast and returns before anything is sent or saved.
     */
    public void submitWifiConfig() {
        String mCurrentSSID = ssid.getText().toString();
        String loginId = identity.getText().toString();
        String psw = password.getText().toString();

        if (TextUtils.isEmpty(mCurrentSSID)) {
            ToastUtil.showToastResId(R.string.bluetooth_init_ssid_empty_error);
            return;
        }

        // The limit is 32 bytes in the default charset, not 32 characters. For example, 11
        // three-byte UTF-8 characters make 33 bytes and are rejected.
        if (mCurrentSSID.getBytes().length > 32) {
            ToastUtil.showToastResId(R.string.bluetooth_init_ssid_length_error);
            LOGGER.i("ssid more than 32 bytes");
            return;
        }

        // EAP networks need both an identity and a password.
        if (isSecured
                && (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(psw))) {
            ToastUtil.showToastResId(R.string.bluetooth_init_identity_empty_error);
            return;
        }

        KeyboardUtils.hideKeyboardFromView(ssid);

        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "connect_bluetooth");
        StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW,
                BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(), "process", "connect_bluetooth");

        // Checked saves the credentials under the entered SSID; unchecked forgets any saved entry.
        // The whole map is then written back asynchronously with apply.
        if (rememberPwd.isChecked()) {
            savedWifiMap.put(mCurrentSSID, new SavedWifiInfo(loginId, psw));
        } else {
            savedWifiMap.remove(mCurrentSSID);
        }
        sharedPreferences
                .edit()
                .putString(wifiInfoCacheKey, new Gson().toJson(savedWifiMap))
                .apply();

        connectAndSendWifi(mCurrentSSID, psw, loginId);
    }

    /**
     * Runs one BLE attempt: connect, subscribe to replies, write the credentials JSON, then arm
     * the reply timeout. A missing device address ends the activity instead.
     */
    void connectAndSendWifi(final String ssidText, final String passwordText, final String identityText) {
        showSendingState();
        responseBuffer.reset();
        LOGGER.i("mDeviceAddress= %s", deviceAddress);
        if (TextUtils.isEmpty(deviceAddress)) {
            ((Activity) getContext()).finish();
            return;
        }
        tryCount++;
        connectStartTime = System.currentTimeMillis();
        // errorMessage is cleared so that the first failing stage's doOnError can recognize it is
        // first.
        errorMessage = "";
        // An error passes every doOnError below it; only the stage that failed sets the message and records it.
        BluetoothScanner.getInstance()
                .connect(deviceAddress)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        errorMessage = getContext().getString(R.string.bind_device_error_connect_fail);
                        recordConnectFail("ble-connect-fail");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<BleGattProfile, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(BleGattProfile ignored) {
                        // Notifications are routed into responseSubject, where the constructor's
                        // subscriber collects reply packets.
                        return BluetoothScanner.getInstance().registerNotify(deviceAddress, SERVICE_UUID, RESPONSE_CHAR_UUID, responseSubject);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.bind_device_error_register_server);
                            recordConnectFail("ble-service");
                        }
                    }
                })
                .flatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer ignored) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("ssid", ssidText);
                        jsonObject.addProperty("password", passwordText);
                        // Identity is sent only for EAP networks with a non-empty identity. The
                        // payload also carries the account user id and the phone's device id in
                        // upper case.
                        if (isSecured && !TextUtils.isEmpty(identityText)) {
                            jsonObject.addProperty("identity", identityText);
                        }
                        jsonObject.addProperty("", Integer.valueOf(1));
                        jsonObject.addProperty("uid", LoginManager.getInstance().getAccount().getUserId());
                        jsonObject.addProperty("", DeviceUtils.getDeviceId(getContext()).toUpperCase());
                        // The JSON is encoded with the platform default charset.
                        byte[] data = jsonObject.toString().getBytes();
                        return BluetoothScanner.getInstance().write(SERVICE_UUID,
                                WIFI_INFO_CHAR_UUID, data);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.bind_device_error_write_wifi);
                            recordConnectFail("ble-wifi-fail");
                        }
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A completed write only means the credentials were delivered. The outcome
                        // arrives later as notifications, so the timeout starts here.
                        timeoutHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, NOTIFY_TIMEOUT_MILLIS);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOGGER.e(throwable);
                        // Any stage's error ends here and shows the dialog with the message that
                        // stage set.
                        onSaveError();
                    }
                });
    }

    /**
     * Returns early when there is no bind info; otherwise it records the fail code with the
     * hardware.
     */
    private void recordConnectFail(String failCode) {
        if (BindDeviceInfo.getInstance() == null
                ) {
            return;
        }
        String hardware = String.valueOf(BindDeviceInfo.getInstance().getHardware());
        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "network_connect_fail",
                "hardware", hardware, "code", failCode
        );
    }

    /**
     * Reports the elapsed time in seconds; for example, 3200 ms becomes 3.2.
     */
    private void recordBindDuration(long duration) {
        if (BindDeviceInfo.getInstance()
                == null) return;
        StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW,
                BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(), "process", "bind_device",
                "duration", String.valueOf(duration / 1.0f / 1000));
    }

    /**
     * Authorizes the device with the server for the user and client ids. It then writes the
     * phone's device count to the register characteristic and finishes with onSaveSuccess.
     */
    private void requestAuth(final String userId, final String clientId) {
        bindStartTime = System.currentTimeMillis();
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // Wraps the callback API in an Observable. Duration is recorded only on real
                // success, while error code 202 continues the chain without recording.
                MicoManager.getInstance().authorizeDevice(userId, clientId, new IncompleteApiListener() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        recordBindDuration(System.currentTimeMillis() - bindStartTime);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (error.getCode() == 202) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            // The message is set before onError, so the dialog shown by
                            // onSaveError has this text.
                            errorMessage = getContext().getString(R.string.bind_device_server_error);
                            subscriber.onError(new BluetoothError(5,
                                    error.toString()));
                        }
                    }
                });
            }
        })
       .flatMap(new Func1<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Object o) {
                        JsonObject jsonObject = new JsonObject();
                        // A null device list is sent as a count of 0.
                        if (MicoManager.getInstance().getDeviceList() == null) {
                            jsonObject.addProperty("count", Integer.valueOf(0));
                        } else {
                            jsonObject.addProperty("count", Integer.valueOf(MicoManager.getInstance().getDeviceList().size()));
                        }
                        return BluetoothScanner.getInstance().write(SERVICE_UUID,
                                REGISTER_CHAR_UUID, jsonObject.toString().getBytes())
                                .retry(2L)
                                .onErrorResumeNext(new Func1<Throwable, Observable<Integer>>() {
                                    @Override
                                    public Observable<Integer> call(Throwable throwable) {
                                        return Observable.just((Integer) null);
                                    }
                                });
                    }
                })
       .subscribe(new Action1<Object>() {
                    @Override
                    public void call(java.lang.Object o) {
                        // This success path records SAVE_RESULT_SUCCESS, and INIT_ACTION remains
                        // the INIT value set by handleInitResponse.
                        onSaveSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOGGER.e(throwable);
                        onSaveError();
                    }
                });
    }
}
