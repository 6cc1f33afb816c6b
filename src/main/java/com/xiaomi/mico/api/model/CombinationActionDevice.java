/*
 * Holds one device's mac address, role string and channel number.
 */
package com.xiaomi.mico.api.model;

import androidx.annotation.Keep;

@Keep
public class CombinationActionDevice {
    public String mac;
    public String role;
    public int channel;
}
