/*
 * Holds the inputs for one combo Wi-Fi provisioning run and converts them into the
 * BleComboWifiConfig that BleConfig sends. One constructor takes a product id, so the device is
 * found by scanning, and the other takes a known address and combo key. The conversion also
 * computes the phone's standard-time UTC offset in seconds.
 */
package com.xiaomi.smarthome.combo.ble;

import com.xiaomi.smarthome.combo.ble.connect.ConnectType;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.combo.BleComboWifiConfig;
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothLog;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class BleConfigParams {
    public int productId;
    public String mac;
    public String SSID;
    public String pwd;
    public String comboKey;
    public String userId;
    public String passportUrl;
    public String bindKey;
    public String bindIndex;
    public long bindTimeStamp;
    /**
     * Read by BleConfig so that "router connected" counts as success.
     */
    private boolean isCHMode = false;
    /**
     * Selects the country domain: "p1" when set, otherwise an empty string.
     */
    private boolean isPVEnv = false;

    /**
     * mac stays null here, which makes BleConfig scan by productId.
     */
    public BleConfigParams(String userId, int productId, String SSID, String pwd) {
        this.productId = productId;
        this.userId = userId;
        this.SSID = SSID;
        this.pwd = pwd;
    }

    /**
     * productId stays 0, and BleConfig uses mac directly without scanning.
     */
    public BleConfigParams(String userId, String mac, String comboKey, String SSID, String pwd) {
        this.userId = userId;
        this.mac = mac;
        this.comboKey = comboKey;
        this.SSID = SSID;
        this.pwd = pwd;
    }

    /**
     * Returns null for null input. configType is always APP and countryCode is always "CN".
     * passportUrl is first set to "" and then overwritten with the field, so the field's value,
     * possibly null, wins. comboKey and productId are not copied.
     */
    public static BleComboWifiConfig convert2BleComboWifiConfig(BleConfigParams bleConfigParams) {
        if (bleConfigParams == null) {
            return null;
        }

        BleComboWifiConfig bleComboWifiConfig = new BleComboWifiConfig();
        bleComboWifiConfig.bindKey = bleConfigParams.bindKey;
        bleComboWifiConfig.configType = ConnectType.APP.type;
        bleComboWifiConfig.passportUrl = "";
        bleComboWifiConfig.ssid = bleConfigParams.SSID;
        bleComboWifiConfig.password = bleConfigParams.pwd;
        bleComboWifiConfig.uid = bleConfigParams.userId;
        bleComboWifiConfig.gmtOffset = getGmtOffset();
        bleComboWifiConfig.bindIndex = bleConfigParams.bindIndex;
        bleComboWifiConfig.bindTimestamp = bleConfigParams.bindTimeStamp;
        bleComboWifiConfig.countryCode = "CN";
        bleComboWifiConfig.countryDomain = bleConfigParams.isPVEnv() ? "p1" : "";
        bleComboWifiConfig.passportUrl = bleConfigParams.passportUrl;
        return bleComboWifiConfig;
    }

    /**
     * Uses the raw offset, which leaves out daylight saving. For example, a raw offset of 28 800
     * 000 ms becomes 28 800 s, and zones west of UTC give negative values.
     */
    public static int getGmtOffset() {
        TimeZone timeZone = new GregorianCalendar().getTimeZone();
        int offset = timeZone.getRawOffset();
        int secondsFromGMT = (int) TimeUnit.SECONDS.convert(offset, TimeUnit.MILLISECONDS);
        BluetoothLog.v(String.format("sendTimeZone %ds", secondsFromGMT));

        return secondsFromGMT;
    }

    public boolean isCHMode() {
        return isCHMode;
    }

    public boolean isPVEnv() {
        return isPVEnv;
    }

    public void setCHMode(boolean CHMode) {
        isCHMode = CHMode;
    }

    public void setPVEnv(boolean PVEnv) {
        isPVEnv = PVEnv;
    }

    public void setPassportUrl(String passportUrl) {
        this.passportUrl = passportUrl;
    }
}
