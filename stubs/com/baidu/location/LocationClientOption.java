/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean needAddress;
    boolean needPoiList;
    boolean openGps;
    boolean autoNotify;
    int scanSpan;
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    /** A fix each time the location changes, until the client stops. */
    public void setOpenAutoNotifyMode() {
        autoNotify = true;
    }

    /** 0 (or under a second): one fix; else a fix every scanSpan milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** The SDK's own service process is not run here, so there is none to keep or kill. */
    public void setIgnoreKillProcess(boolean ignore) {
    }
}
