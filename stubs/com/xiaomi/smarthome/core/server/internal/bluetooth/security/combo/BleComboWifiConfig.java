/*
 * Stand-in for the smart-home BLE SDK's combo Wi-Fi settings (the SDK can't be had): what the app
 * sends a combo device so that it joins the Wi-Fi and binds to the account.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.security.combo;

public class BleComboWifiConfig {
    public String ssid;
    public String password;
    public String uid;
    public String bindKey;
    public String bindIndex;
    public long bindTimestamp;
    public int configType;
    public int gmtOffset;
    public String countryCode;
    public String countryDomain;
    public String passportUrl;
}
