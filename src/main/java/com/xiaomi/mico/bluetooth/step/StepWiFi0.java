/*
 * Runs the Wi-Fi entry step of a step flow. onEnter fills an autocomplete SSID field with nearby
 * scan results and prefills the connected network. The user picks or types an SSID and a password,
 * and onClick checks the SSID, writes both values into the step's params and calls onExit.
 * Passwords the user asks to remember are kept in passwordCache, an SSID-to-password map stored as
 * JSON in the default shared preferences and rewritten on every confirm. Picking a list item,
 * focusing the password field and prefilling all read that map. Enterprise (EAP) networks are
 * greyed in the list and clear the SSID field when picked.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StepWiFi0 extends ViewStep {
    /**
     * Keys under which onClick stores the chosen SSID and password in getParams().
     */
    public final static String SSID_KEY = "ssid";
    public final static String PASSWORD_KEY = "password";
    private final SharedPreferences preferences;
    /**
     * Preference key whose value is passwordCache as a JSON object, for example {"Home":"pass1"}.
     */
    private final String cacheKey = "PWD_CACHE";
    /**
     * onClick adds an entry when the remember box is checked and removes it when the box is
     * unchecked.
     */
    private final HashMap<String, String> passwordCache;

    @BindView(R.id.ssid)
    AutoCompleteTextView ssid;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_toggle)
    ToggleButton passwordToggle;
    @BindView(R.id.remember_pwd)
    CheckBox rememberPwd;

    /**
     * Set only in onClick, from the field contents at confirm time.
     */
    private String selectedSsid;
    private String selectedPassword;

    /**
     * List entry wrapping one scan result. ArrayAdapter shows and filters it by toString, which is
     * the raw SSID.
     */
    class WifiItem {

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

        @Override
        public boolean equals(Object obj) {
            // Items are equal when their SSIDs match, so two scan results that carry the same
            // SSID, for example two access points both named "Home", compare equal.
            if (toString().equals(obj.toString())) return true;
            else return super.equals(obj);
        }
    }

    /**
     * The base adapter puts the SSID into R.id.ssid. This adapter then shows the lock icon for
     * secured networks and uses the dimmer sub-text color for EAP networks, which the item click
     * handler refuses.
     */
    class WifiAdapter extends ArrayAdapter<WifiItem> {

        public WifiAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<WifiItem> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            WifiItem item = getItem(position);
            boolean encrypted = WifiUtils.isSecured(item.getScanResult().capabilities);
            view.findViewById(R.id.lock).setVisibility(encrypted ? View.VISIBLE : View.GONE);
            TextView textView = (TextView) view.findViewById(R.id.ssid);
            if (WifiUtils.isEap(item.getScanResult().capabilities)) {
                textView.setTextColor(getContext().getResources().getColor(R.color.sub_text_color));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.regular_text_color));
            }
            return view;
        }
    }

    /**
     * Toggles the SSID list. Before opening it, the field is cleared with filtering off, so the
     * clearing itself does not refilter. The keyboard is then hidden.
     */
    @OnClick(R.id.dropdown)
    public void onViewClicked() {
        if (ssid.isPopupShowing()) ssid.dismissDropDown();
        else {
            ssid.setText("", false);
            ssid.showDropDown();
            KeyboardUtils.hideKeyboardFromView(ssid);
        }
    }

    @OnClick(R.id.step_set_wifi_btn)
    public void onClick() {
        // An empty SSID shows an error and leaves params and the cache untouched. An empty
        // password is accepted.
        if (TextUtils.isEmpty(ssid.getText().toString())) {
            Toast.makeText(getContext(), R.string.bluetooth_init_ssid_empty_error, Toast.LENGTH_LONG).show();
            return;
        }
        selectedSsid = ssid.getText().toString();
        selectedPassword = password.getText().toString();
        getParams().put(SSID_KEY, selectedSsid);
        getParams().put(PASSWORD_KEY, selectedPassword);

        // Example: the cache holds {"Home":"abc"} and the user confirms Home with "xyz". The cache
        // becomes {"Home":"xyz"} if the box is checked and {} if not, and the whole map is then
        // rewritten to preferences.
        if (rememberPwd.isChecked()) passwordCache.put(selectedSsid, selectedPassword);
        else passwordCache.remove(selectedSsid);
        preferences.edit().putString(cacheKey, new Gson().toJson(passwordCache)).apply();

        // Reached only after a non-empty SSID has been stored, so the step exits with both params
        // set.
        onExit();
    }

    public StepWiFi0(final StepListener context, ViewGroup parent) {
        super(context, parent);
        // Inflation and binding must come first, because every @BindView field stays null until
        // ButterKnife.bind runs.
        inflateView(R.id.step_set_wifi, R.layout.activity_guide_set_wifi);
        ButterKnife.bind(this, getView());

        bindPasswordToggle(passwordToggle, password);

        // Aligns the suggestion popup with the container around the SSID row.
        ssid.setDropDownAnchor(R.id.ssid_container);
        ssid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WifiItem item = (WifiItem) parent.getItemAtPosition(position);
                // An EAP pick clears the SSID text and warns. Otherwise the password is filled
                // from the cache, or cleared so that an earlier network's password is not carried
                // over.
                if (WifiUtils.isEap(item.getScanResult().capabilities)) {
                    ssid.setText("");
                    Toast.makeText(getContext(), R.string.setting_wifi_not_support_enterprise, Toast.LENGTH_LONG).show();
                } else {
                    String itemSsid = item.toString();
                    if (passwordCache.containsKey(itemSsid)) {
                        password.setText(passwordCache.get(itemSsid));
                    } else {
                        password.setText("");
                    }
                }
                KeyboardUtils.showKeyboardDelayed(ssid);
            }
        });

        // Fill in the remembered password of the entered WiFi when the password field gains focus
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && passwordCache.containsKey(ssid.getText().toString())) {
                    password.setText(passwordCache.get(ssid.getText().toString()));
                }
            }
        });

        // The listeners above read passwordCache only when they fire, so loading it last in the
        // constructor is enough. The "{}" default gives an empty map on first run.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TypeToken<HashMap<String, String>> token =new TypeToken<HashMap<String, String>>() {
        };
        passwordCache = new Gson().fromJson(preferences.getString(cacheKey, "{}"), token.getType());
    }

    /**
     * Switches the field between visible and masked password input. It saves the caret position
     * and puts it back afterwards, because changing the input type can move it.
     */
    private void bindPasswordToggle(ToggleButton toggle, final EditText text) {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                int selection = text.getSelectionStart();
                if (isChecked) text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                text.setSelection(selection);
            }
        });
    }

    @Override
    public void onEnter(HashMap<String, Object> data) {
        super.onEnter(data);

        List<WifiItem> wifis = new ArrayList<>();
        List<ScanResult> scanResults = WifiUtils.getScanResults2(getContext());
        // A null scan list leaves the dropdown empty.
        if (scanResults != null) {
            for (ScanResult result : scanResults) wifis.add(new WifiItem(result));
        }
        XLog.d("getWiFiList:" + wifis.size());
        ssid.setAdapter(new WifiAdapter(getContext(), R.layout.wifi_list_item_view, R.id.ssid, wifis));
        // Prefill the currently connected WiFi unless it is an enterprise network
        if (TextUtils.isEmpty(ssid.getText().toString())) {
            String connectedWiFi = WifiUtils.getConnectedSsid(getContext());
            // Skips an empty SSID, the platform's "<unknown ssid>" placeholder and a null scan
            // list. The connected SSID must match a scan result so the code can tell whether it is
            // EAP.
            if (!TextUtils.isEmpty(connectedWiFi) && !"<unknown ssid>".equals(connectedWiFi) && scanResults != null) {
                for (ScanResult result : scanResults) {
                    // Scan SSIDs go through stripQuotes before the comparison. The first match
                    // ends the loop. If that match is EAP, nothing is filled: a connected
                    // enterprise network "Office" leaves both fields blank.
                    if (connectedWiFi.equals(WifiUtils.stripQuotes(result.SSID))) {
                        if (!WifiUtils.isEap(result.capabilities)) {
                            // Passing false keeps the autocomplete from filtering on this
                            // programmatic text.
                            ssid.setText(connectedWiFi, false);
                            if (passwordCache.containsKey(connectedWiFi)) {
                                password.setText(passwordCache.get(connectedWiFi));
                            } else {
                                password.setText("");
                            }
                        }
                        break;
                    }
                }
            }
        }
        KeyboardUtils.showKeyboardDelayed(ssid);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Hides the soft keyboard after the base step has handled the exit.
        KeyboardUtils.hideKeyboardFromView(password);
    }

    @Override
    public String getStepName() {
        // Returns "StepWiFi0".
        return StepWiFi0.class.getSimpleName();
    }
}
