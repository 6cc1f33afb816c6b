package com.mi.drariro.sdk.callback;

/** Stand-in for the drariro link SDK's source of device ids, which the app hands in; any may be null. */
public interface DeviceInfoProvider {
    String getIMEI();

    String getOAID();

    String getGAID();
}
