/*
 * Static factory that returns a new, unconfigured WifiNetworkSpecifier.Builder on every call.
 */
package com.xiaomi.smarthome.combo.ap;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiSpecifierHelper {

    public static WifiNetworkSpecifier.Builder createWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
