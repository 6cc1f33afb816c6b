/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
