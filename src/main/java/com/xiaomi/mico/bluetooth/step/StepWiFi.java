/*
 * Collects the Wi-Fi network the device should join. The user picks or types an SSID in a dropdown
 * fed by the phone's scan results, then enters a password, plus an identity when the chosen
 * network uses EAP. onEnter rebuilds the network list and preselects the typed or currently
 * connected network. If the scan list is empty, a receiver waits for fresh results and rebuilds
 * the list, and onExit removes that receiver. Credentials for networks saved with the remember box
 * are kept as JSON in the default shared preferences and filled in when that network is chosen
 * again. Submitting writes ssid, password and identity into the step params, then exits.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 蓝牙配网-配网环节
 */
public class StepWiFi extends ViewStep {
    /**
     * Keys under which onClick stores the chosen values in getParams.
     */
    public static final String SSID_KEY = "ssid";
    public static final String PASSWORD_KEY = "password";
    public static final String IDENTITY_KEY = "identity";

    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.ssid)
    AutoCompleteTextView ssid;
    @BindView(R.id.password_toggle)
    ToggleButton passwordToggle;
    @BindView(R.id.identity)
    EditText identity;
    @BindView(R.id.remember_pwd)
    CheckBox rememberPwd;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.step_set_wifi_btn)
    Button stepSetWifiBtn;
    @BindView(R.id.ssid_container)
    LinearLayout ssidContainer;
    @BindView(R.id.identity_container)
    LinearLayout identityContainer;

    /**
     * Preference key that holds the saved-networks map as JSON.
     */
    private final String wifiCacheKey = "WIFI_INFO_CACHE";
    private BroadcastReceiver scanReceiver;
    @BindView(R.id.hint_special_characters)
    TextView hintSpecialChar;

    /**
     * True only while the selected network is EAP. Every SSID edit resets it, and selectWifi sets
     * it again on a match. It decides whether identity is shown and required.
     */
    private boolean isEnterprise;
    /**
     * Filtered scan list from the last refreshWifiList. The text watcher and selectCurrentWifi
     * match typed names against it.
     */
    private List<ScanResult> scanResults;

    private final SharedPreferences preferences;  // 当前app的 preference
    /**
     * Keyed by unquoted SSID. It is loaded from preferences in the constructor and written back
     * whole on each submit.
     */
    private final HashMap<String, SavedWifi> savedWifi; //存储过的Wifi
    private String selectedSsid;
    private ScanResult selectedScanResult;

    public StepWiFi(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_set_wifi, R.layout.activity_guide_set_wifi);
        ButterKnife.bind(this, getView());
        bindPasswordToggle(passwordToggle, password);
        // Anchors the dropdown under the whole SSID row instead of only the text field.
        ssid.setDropDownAnchor(R.id.ssid_container);
        ssid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The AutoCompleteTextView has already written this item's toString, the raw SSID,
                // into the field.
                ScanResultItem item = (ScanResultItem) parent.getItemAtPosition(position);
                selectWifi(item.getScanResult());
                // Moves focus to the next field the user has to fill, with the cursor after any
                // restored text.
                if (isEnterprise) {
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
            public void afterTextChanged(Editable s) {
                String ssidStr = ssid.getText().toString();
                // Every edit first clears the EAP state, so a name that matches no scanned network
                // never keeps the identity field. A match below restores that state through
                // selectWifi.
                identityContainer.setVisibility(View.GONE);
                isEnterprise = false;
                // The warning appears for names with characters other than letters, digits and
                // underscore, e.g. "My Wifi". An empty field shows no warning.
                hintSpecialChar.setVisibility(isValidSsidChars(ssidStr) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(ssidStr)) {
                    // Compares against the SSID with quotes stripped. The first match wins, so for
                    // duplicate names the earliest scan entry decides the EAP state.
                    for (ScanResult result : scanResults) {
                        if (ssidStr.equals(WifiUtils.stripQuotes(result.SSID))) {
                            selectWifi(result);
                            return;
                        }
                    }
                }
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TypeToken<HashMap<String, StepWiFi.SavedWifi>> typeToken = new TypeToken<HashMap<String, StepWiFi.SavedWifi>>(){};
        // The "{}" default gives an empty map on first use.
        savedWifi = new com.google.gson.Gson().fromJson(preferences.getString(wifiCacheKey, "{}"), typeToken.getType());
    }

    @OnClick(R.id.ssid_container)
    public void onViewClicked() {
        if (ssid.isPopupShowing()) {
            ssid.dismissDropDown();
        } else {
            // Passing false skips filtering, so the full list opens. Clearing the text still runs
            // the text watcher, which resets isEnterprise.
            ssid.setText("", false);
            ssid.showDropDown();
            // Hides the soft keyboard so it does not cover the opened list.
            if (ssid.isFocused()) {
                KeyboardUtils.hideKeyboardFromView(ssid);
            }
        }
    }

    @OnClick(R.id.step_set_wifi_btn)
    public void onClick() {
        String ssidStr = ssid.getText().toString();
        String identityStr = identity.getText().toString();
        String passwordStr = password.getText().toString();
        if (TextUtils.isEmpty(ssidStr)) {
            Toast.makeText(getContext(), R.string.bluetooth_init_ssid_empty_error,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Non-EAP networks may submit an empty password, but EAP networks need both identity and
        // password.
        if (isEnterprise && (TextUtils.isEmpty(identityStr) || TextUtils.isEmpty(passwordStr))) {
            Toast.makeText(getContext(), R.string.bluetooth_init_identity_empty_error,
                    Toast.LENGTH_LONG).show();
            return;
        }
        getParams().put(SSID_KEY, ssidStr);
        getParams().put(PASSWORD_KEY, passwordStr);
        // Identity is stored as null for non-EAP networks, even when the hidden field still holds
        // text.
        getParams().put(IDENTITY_KEY, isEnterprise ? identityStr : null);

        // Checked saves or overwrites the entry for this SSID. Unchecked removes any earlier
        // entry, so unticking forgets stored credentials.
        if (rememberPwd.isChecked()) {
            savedWifi.put(ssidStr, new SavedWifi(identityStr, passwordStr));
        } else {
            savedWifi.remove(ssidStr);
        }
        // The whole map is serialized on every submit, and apply writes it in the background.
        preferences.edit().putString(wifiCacheKey, new com.google.gson.Gson().toJson(savedWifi)).apply();
        onExit();
    }

    private void bindPasswordToggle(ToggleButton view, final EditText editText) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type moves the cursor, so its position is read first and
                // restored afterwards.
                int selection = editText.getSelectionStart();
                if (isChecked) {
                    //密文改明文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //明文改密文
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                editText.setSelection(selection);
            }
        });
    }

    @Override
    public void onEnter(HashMap<String, Object> data) {
        super.onEnter(data);
        // The hint shows only when the device cannot use 5 GHz, which is also when refreshWifiList
        // drops those networks.
        hint.setVisibility(BindDeviceInfo.getInstance().supports5GHz() ? View.GONE : View.VISIBLE);
        refreshWifiList();
        // Must run after refreshWifiList, which sets the scanResults that the matching reads.
        selectCurrentWifi();
    }

    private void selectCurrentWifi() {
        // Text already in the field, e.g. when returning to this step, is matched again so the EAP
        // state and saved credentials come back.
        if (!TextUtils.isEmpty(ssid.getText().toString())) {
            String ssidStr = ssid.getText().toString();
            for (ScanResult result : scanResults) {
                if (ssidStr.equals(WifiUtils.stripQuotes(result.SSID))) {
                    selectWifi(result);
                    KeyboardUtils.showKeyboardDelayed(ssid);
                    return;
                }
            }
        } else {
            // With an empty field, the phone's current network is filled in, but only if it
            // survived the scan filtering. An empty value or "<unknown ssid>" is skipped.
            String ssidStr = WifiUtils.getConnectedSsid(getContext());
            if (!TextUtils.isEmpty(ssidStr)
                    && !"<unknown ssid>".equals(ssidStr)) {
                for (ScanResult result : scanResults) {
                    if (ssidStr.equals(WifiUtils.stripQuotes(result.SSID))) {
                        ssid.setText(ssidStr, false);
                        selectWifi(result);
                        KeyboardUtils.showKeyboardDelayed(ssid);
                        return;
                    }
                }
            }
        }
        // Reached when nothing matched; the keyboard still opens so the name can be typed.
        KeyboardUtils.showKeyboardDelayed(ssid);
    }

    private void refreshWifiList() {
        List<ScanResultItem> wifiList = new ArrayList<>();
        scanResults = WifiUtils.getScanResults2(getContext());
        // With no results, the list stays empty and a scan is started. The receiver calls this
        // method again when results arrive. A repeated empty result starts another scan without
        // registering a second receiver.
        if (scanResults == null || scanResults.isEmpty()) {
            //如果没有获取到wifi，重新扫描一下~真酷
            scanResults = new ArrayList<>();
            registerScanReceiver();
            WifiUtils.startScan(getContext());
        } else {
            for (Iterator<ScanResult> iterator = scanResults.iterator(); iterator.hasNext(); ) {
                ScanResult result = iterator.next();
                // Drops 5 GHz networks when the device lacks 5 GHz support. Drops EAP networks
                // unless BindDeviceInfo reports a placeholder.
                if (!BindDeviceInfo.getInstance().supports5GHz() && WifiUtils.isFiveGhz(result.frequency)) {
                    iterator.remove();
                } else if (!BindDeviceInfo.getInstance().isPlaceholder() && WifiUtils.isEap(result.capabilities)) {
                    iterator.remove();
                }
            }
        }
        for (ScanResult sr : scanResults) {
            ScanResultItem scanResultItem = new ScanResultItem(sr);
            // contains uses ScanResultItem.equals, which compares SSIDs, so several access points
            // sharing one SSID give a single row, the first one seen.
            if (!wifiList.contains(scanResultItem)) {
                wifiList.add(scanResultItem);
            }
        }
        XLog.d("StepWiFi getWiFiList:" + wifiList.size());
        ssid.setAdapter(new StepWiFi.WifiListAdapter(getContext(), R.layout.wifi_list_item_view, R.id.ssid, wifiList));
    }

    @Override
    public void onExit() {
        super.onExit();
        unregisterScanReceiver();
        KeyboardUtils.hideKeyboardFromView(password);
    }

    @Override
    public String getStepName() {
        return "StepWiFi";
    }

    public void selectWifi(ScanResult scanResult) {
        selectedScanResult = scanResult;
        selectedSsid = WifiUtils.stripQuotes(scanResult.SSID);
        // isEap on the capabilities string decides whether identity is shown and required.
        isEnterprise = WifiUtils.isEap(scanResult.capabilities);
        identityContainer.setVisibility(isEnterprise ? View.VISIBLE : View.GONE);
        // A saved entry fills the password, and fills identity only for EAP networks, so otherwise
        // identity keeps its old text. Without a saved entry, both fields are cleared.
        if (savedWifi.containsKey(selectedSsid)) {
            //设置过的可以省去输入密码
            StepWiFi.SavedWifi wifi = savedWifi.get(selectedSsid);
            password.setText(wifi.password);
            if (isEnterprise) {
                identity.setText(wifi.identity);
            }
        } else {
            identity.setText("");
            password.setText("");
        }
    }

    //只输入纯英文,数字,下划线
    private boolean isValidSsidChars(String str) {
        // Empty names count as valid so the warning stays hidden on an empty field. For example,
        // "Home_5G" passes and "My Wifi" fails.
        if (TextUtils.isEmpty(str))
            return true;
        String regEx = "^[0-9a-zA-Z_]{1,}$";
        return Pattern.compile(regEx).matcher(str).matches();
    }


    private void registerScanReceiver() {
        // Registers at most once, because refreshWifiList calls this again after another empty
        // result.
        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    XLog.v("intent=" + intent.getAction());
                    refreshWifiList();
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            getContext().registerReceiver(scanReceiver, intentFilter);
        }
    }

    private void unregisterScanReceiver() {
        // The null check lets onExit run when no scan was started, and nulling the field lets a
        // later call register again.
        if (scanReceiver != null) {
            getContext().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    class WifiListAdapter extends ArrayAdapter<ScanResultItem> {
        public WifiListAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<ScanResultItem> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ScanResultItem item = getItem(position);
            // The lock icon marks networks whose capabilities report security.
            boolean isSecurity = WifiUtils.isSecured(item.getScanResult().capabilities);
            view.findViewById(R.id.lock).setVisibility(isSecurity ? View.VISIBLE : View.GONE);
            // Only the first row carries the network-name hint. Other rows get an empty hint so
            // reused views do not keep it.
            if (position != 0) {
                ((TextView) view.findViewById(R.id.ssid)).setHint("");
            } else {
                ((TextView) view.findViewById(R.id.ssid)).setHint(R.string.common_wifi_name);
            }
            return view;
        }
    }


    class ScanResultItem {
        private final ScanResult scanResult;

        public ScanResult getScanResult() {
            return scanResult;
        }

        public ScanResultItem(ScanResult scanResult) {
            this.scanResult = scanResult;
        }

        /**
         * Returns the raw SSID. ArrayAdapter displays this text and filters by it, and the
         * AutoCompleteTextView writes it into the field on selection.
         */
        @Override
        public String toString() {
            //show not encode-ssid
            return scanResult.SSID;
        }

        @Override
        public boolean equals(Object obj) {
            // Items with the same SSID text are equal, which is what removes duplicates from the
            // list. Otherwise it falls back to identity comparison.
            if (toString().equals(obj.toString())) {
                return true;
            }
            return super.equals(obj);
        }
    }

    /**
     * Gson shape of one saved entry, so the stored map reads {ssid: {identity, password}}.
     */
    class SavedWifi {
        public String identity;
        public String password;

        public SavedWifi(String identity, String password) {
            this.identity = identity;
            this.password = password;
        }
    }
}
