/*
 * Runs a setup wizard step where the user picks or types a Wi-Fi network and enters its password,
 * plus an identity when the network uses EAP. onEnter loads the visible scan results into the SSID
 * field's drop-down. If none are cached it starts a scan and listens for results, then preselects
 * the typed or currently connected network. Picking an item, or typing an SSID that exactly
 * matches a scan result, calls selectNetwork, which sets isEnterprise, shows or hides the identity
 * row and prefills saved credentials. onClick checks the fields, writes them into getParams(),
 * updates the remembered credentials and ends the step through onExit, which also drops the scan
 * receiver.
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
import com.google.gson.Gson;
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
 * Wizard step that collects an SSID, a password and, for enterprise networks, an identity. It
 * passes them on through getParams() under the keys below. Credentials can be remembered per
 * SSID as a JSON map in default SharedPreferences.
 */
public class StepSetWiFi extends ViewStep {

    public static final String SSID_KEY = "ssid";
    public static final String PASSWORD_KEY = "password";
    public static final String IDENTITY_KEY = "identity";

    /**
     * Wraps a ScanResult for the drop-down. toString gives the SSID, and equals compares that SSID
     * text, so the contains check in loadWifiList keeps only the first of several scan results
     * that share a network name.
     */
    class ScanResultItem {
        private final ScanResult scanResult;

        public ScanResult getScanResult() {
            return scanResult;
        }

        public ScanResultItem(ScanResult scanResult) {
            this.scanResult = scanResult;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows and filters items by toString, so the row text and the text put
            // into the field on selection are this SSID as held in the ScanResult, without quote
            // stripping.
            return scanResult.SSID;
        }

        @Override
        public boolean equals(Object obj) {
            // Items whose SSID text is equal count as equal; other cases fall back to identity
            // equality.
            if (toString().equals(obj.toString())) {
                return true;
            }
            return super.equals(obj);
        }
    }

    /**
     * Row adapter for the SSID drop-down. It inflates each row from the given layout with the SSID
     * in textViewResourceId, then sets the lock icon and the hint.
     */
    class WifiListAdapter extends ArrayAdapter<ScanResultItem> {
        public WifiListAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<ScanResultItem> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ScanResultItem item = getItem(position);
            ScanResult scanResult = item.getScanResult();
            // The lock shows for any secured network, enterprise or not.
            boolean secured = WifiUtils.isSecured(scanResult.capabilities);
            // hide lock for free wifi
            v.findViewById(R.id.lock).setVisibility(secured ? View.VISIBLE : View.GONE);
            // Only the first row keeps the wifi-name hint. Every other row clears it explicitly,
            // so a recycled convertView that came from row 0 does not carry the hint over.
            if (position != 0) {
                ((TextView) v.findViewById(R.id.ssid)).setHint("");
            } else {
                ((TextView) v.findViewById(R.id.ssid)).setHint(R.string.common_wifi_name);
            }
            return v;
        }
    }

    /**
     * Value stored per SSID in savedWifi and serialized by Gson. The identity is stored for every
     * network but restored only when the selected network is EAP.
     */
    class SavedCredential {
        public String identity;
        public String password;

        public SavedCredential(String identity, String password) {
            this.identity = identity;
            this.password = password;
        }
    }

    @BindView(R.id.ssid)
    AutoCompleteTextView ssid;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_toggle)
    ToggleButton passwordToggle;
    @BindView(R.id.remember_pwd)
    CheckBox rememberPwd;
    @BindView(R.id.ssid_container)
    LinearLayout ssidContainer;
    @BindView(R.id.identity)
    EditText identity;
    @BindView(R.id.identity_container)
    LinearLayout identityContainer;
    @BindView(R.id.step_set_wifi_btn)
    Button stepSetWifiBtn;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.hint_special_characters)
    TextView hintSpecialChar;

    /**
     * Filtered scan list that is set by loadWifiList and searched by the SSID text watcher and by
     * refreshSelection.
     */
    private List<ScanResult> scanResults;
    private ScanResult selectedScanResult;
    private String selectedSsid;
    /**
     * True when the selected network's capabilities report EAP. It requires an identity and
     * password in onClick and decides whether IDENTITY_KEY gets a value. Every SSID edit resets it
     * to false until the text matches a network again.
     */
    private boolean isEnterprise;
    private BroadcastReceiver scanReceiver;

    /**
     * Remembered credentials keyed by SSID text. The map is loaded once in the constructor and
     * written back whole as JSON on each submit.
     */
    private final HashMap<String, SavedCredential> savedWifi;
    private final String wifiCacheKey = "WIFI_INFO_CACHE";
    private final SharedPreferences preferences;

    public StepSetWiFi(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_set_wifi, R.layout.activity_guide_set_wifi);
        // Binding has to come after inflateView so the @BindView fields resolve against the
        // inflated layout; every line below uses them.
        ButterKnife.bind(this, getView());
        setupPasswordToggle(passwordToggle, password);
        // Anchors the drop-down to the whole SSID row rather than to the text field alone.
        ssid.setDropDownAnchor(R.id.ssid_container);
        ssid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter is a WifiListAdapter. Focus then moves to the
                // next field the user must fill, with the cursor placed after any prefilled text.
                ScanResultItem item = (ScanResultItem) parent.getItemAtPosition(position);
                selectNetwork(item.getScanResult());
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
                String text = ssid.getText().toString();
                // Each edit first resets to the non-enterprise state; a later exact match runs
                // selectNetwork again. Example: typing "Home" hides the identity row at "H", "Ho"
                // and "Hom", and shows it at "Home" if that network is EAP. A match that has no
                // saved credential also clears the password and identity fields.
                identityContainer.setVisibility(View.GONE);
                isEnterprise = false;
                // The special-character warning shows for any non-empty text with characters
                // outside letters, digits and underscore, e.g. "My WiFi" because of its space.
                hintSpecialChar.setVisibility(isSsidValid(text) ? View.GONE : View.VISIBLE);

                if (TextUtils.isEmpty(text)) {
                    return;
                }
                for (ScanResult result : scanResults) {
                    if (text.equals(WifiUtils.stripQuotes(result.SSID))) {
                        selectNetwork(result);
                        break;
                    }
                }
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TypeToken<HashMap<String, SavedCredential>> typeToken = new TypeToken<HashMap<String, SavedCredential>>() {
        };
        // When nothing has been saved yet, the default "{}" parses to an empty map.
        savedWifi = new Gson().fromJson(preferences.getString(wifiCacheKey, "{}"), typeToken.getType());
    }

    /**
     * Toggles the network list from the arrow button. Opening it clears the field without starting
     * a filter pass, which also runs the text watcher and resets the enterprise state. It then
     * shows the list and hides the keyboard if the field has focus.
     */
    @OnClick(R.id.dropdown)
    public void onViewClicked() {
        if (ssid.isPopupShowing()) {
            ssid.dismissDropDown();
        } else {
            ssid.setText("", false);
            ssid.showDropDown();
            if (ssid.isFocused()) {
                KeyboardUtils.hideKeyboardFromView(ssid);
            }
        }
    }

    /**
     * Rejects an empty SSID. For EAP networks it also rejects an empty identity or password; other
     * networks may pass with an empty password. On success it writes the three params, with
     * IDENTITY_KEY set to null unless the network is EAP.
     */
    @OnClick(R.id.step_set_wifi_btn)
    public void onClick() {
        String ssidText = ssid.getText().toString();
        String identityText = identity.getText().toString();
        String passwordText = password.getText().toString();

        if (TextUtils.isEmpty(ssidText)) {
            Toast.makeText(getContext(), R.string.bluetooth_init_ssid_empty_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (isEnterprise && (TextUtils.isEmpty(identityText) || TextUtils.isEmpty(passwordText))) {
            Toast.makeText(getContext(), R.string.bluetooth_init_identity_empty_error, Toast.LENGTH_LONG).show();
            return;
        }

        getParams().put(SSID_KEY, ssidText);
        getParams().put(PASSWORD_KEY, passwordText);
        getParams().put(IDENTITY_KEY, isEnterprise ? identityText : null);

        // cache ssid={identity, password}
        if (rememberPwd.isChecked()) {
            savedWifi.put(ssidText, new SavedCredential(identityText, passwordText));
        } else {
            // Submitting with the box unticked forgets any credential saved earlier for this SSID.
            savedWifi.remove(ssidText);
        }
        // apply() persists the whole map asynchronously before the step exits.
        preferences.edit().putString(wifiCacheKey, new Gson().toJson(savedWifi)).apply();
        onExit();
    }

    /**
     * Changing the input type moves the cursor, so the selection start is read before the change
     * and restored after it. Checked shows the text in plain form; unchecked masks it.
     */
    private void setupPasswordToggle(ToggleButton passwordToggle, final EditText passwordField) {
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int selectionStart = passwordField.getSelectionStart();
                if (isChecked) {
                    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                passwordField.setSelection(selectionStart);
            }
        });
    }

    @Override
    public void onEnter(HashMap<String, Object> args) {
        super.onEnter(args);
        // The 5 GHz hint shows only when the bound device lacks 5 GHz support, the same condition
        // loadWifiList uses to drop 5 GHz networks.
        hint.setVisibility(BindDeviceInfo.getInstance().supports5GHz() ? View.GONE : View.VISIBLE);
        // The list must load first, because refreshSelection searches scanResults.
        loadWifiList();
        refreshSelection();
    }

    /**
     * Reapplies the match for typed text, or fills in the phone's connected SSID when the field is
     * empty and that network survived filtering. The "<unknown ssid>" value Android reports when
     * the SSID can't be read is skipped. Example: if the phone is on a 5 GHz network and the
     * device lacks 5 GHz, that network was filtered out, so the field stays empty.
     */
    private void refreshSelection() {
        String ssidInput = ssid.getText().toString();
        if (!TextUtils.isEmpty(ssidInput)) {
            for (ScanResult result : scanResults) {
                if (ssidInput.equals(WifiUtils.stripQuotes(result.SSID))) {
                    selectNetwork(result);
                    break;
                }
            }
        } else {
            String currentSSID = WifiUtils.getConnectedSsid(getContext());
            if (!TextUtils.isEmpty(currentSSID) && !"<unknown ssid>".equals(currentSSID)) {
                for (ScanResult result : scanResults) {
                    if (currentSSID.equals(WifiUtils.stripQuotes(result.SSID))) {
                        ssid.setText(currentSSID, false);
                        selectNetwork(result);
                        break;
                    }
                }
            }
        }
        KeyboardUtils.showKeyboardDelayed(ssid);
    }

    /**
     * When there are no cached results it starts with an empty list, registers a receiver that
     * reruns this method when a scan finishes, and starts a scan. Otherwise it removes 5 GHz
     * networks if the device can't use them, and removes EAP networks unless isPlaceholder() is
     * true. It then removes duplicate SSIDs and installs a new adapter.
     */
    private void loadWifiList() {
        List<ScanResultItem> items = new ArrayList<>();
        scanResults = WifiUtils.getScanResults2(getContext());
        if (scanResults == null || scanResults.isEmpty()) {
            scanResults = new ArrayList<>();
            // registerScanReceiver does nothing if a receiver is already set, so repeated empty
            // loads start another scan without adding a second receiver.
            registerScanReceiver();
            WifiUtils.startScan(getContext());
        } else {
            Iterator<ScanResult> iterator = scanResults.iterator();
            while (iterator.hasNext()) {
                ScanResult scanResult = iterator.next();
                if (!BindDeviceInfo.getInstance().supports5GHz() && WifiUtils.isFiveGhz(scanResult.frequency)) {
                    iterator.remove();
                    continue;
                }
                if (!BindDeviceInfo.getInstance().isPlaceholder() && WifiUtils.isEap(scanResult.capabilities)) {
                    iterator.remove();
                }
            }
        }
        for (ScanResult result : scanResults) {
            ScanResultItem item = new ScanResultItem(result);
            // contains relies on ScanResultItem.equals, so a later result whose SSID was already
            // added is skipped.
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        XLog.d("StepWiFi getWiFiList:" + items.size());
        WifiListAdapter adapter = new WifiListAdapter(getContext(), R.layout.wifi_list_item_view, R.id.ssid, items);
        ssid.setAdapter(adapter);
    }

    /**
     * Runs both when the step is left and after a successful submit. Unregistering here stops a
     * late scan broadcast from reloading the list once the step is gone.
     */
    @Override
    public void onExit() {
        super.onExit();
        unregisterScanReceiver();
        KeyboardUtils.hideKeyboardFromView(password);
    }

    /**
     * Records the chosen network and sets isEnterprise from its capabilities. A saved credential
     * for the stripped SSID fills the password, and fills the identity only for EAP. Without one,
     * both fields are cleared, so text typed for an earlier network does not carry over.
     */
    public void selectNetwork(ScanResult scanResult) {
        selectedScanResult = scanResult;
        selectedSsid = WifiUtils.stripQuotes(scanResult.SSID);
        isEnterprise = WifiUtils.isEap(scanResult.capabilities);
        identityContainer.setVisibility(isEnterprise ? View.VISIBLE : View.GONE);
        // 根据当前选择的路由，去cache里预填密码
        if (savedWifi.containsKey(selectedSsid)) {
            SavedCredential credential = savedWifi.get(selectedSsid);
            password.setText(credential.password);
            if (isEnterprise) {
                identity.setText(credential.identity);
            }
        } else {
            identity.setText("");
            password.setText("");
        }
    }

    /**
     * An empty value counts as valid, which keeps the warning hidden on a blank field. Otherwise
     * only ASCII letters, digits and underscore pass.
     */
    private boolean isSsidValid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return true;
        }
        return Pattern.compile("^[0-9a-zA-Z_]{1,}$").matcher(ssid).matches();
    }

    @Override
    public String getStepName() {
        return "StepWiFi";
    }

    /**
     * The null check means the receiver is registered at most once. It reloads the list on each
     * SCAN_RESULTS_AVAILABLE_ACTION until unregisterScanReceiver removes it.
     */
    private void registerScanReceiver() {
        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    XLog.v("intent=" + intent.getAction());
                    loadWifiList();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            getContext().registerReceiver(scanReceiver, filter);
        }
    }

    /**
     * Nulling the field lets a later empty load register again, and the null check makes a second
     * call do nothing.
     */
    private void unregisterScanReceiver() {
        if (scanReceiver != null) {
            getContext().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }
}
