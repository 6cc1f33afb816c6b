package com.mi.drariro.sdk.base;

import android.app.Application;

import com.mi.drariro.sdk.DrariRo;
import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.data.ClientAppInfo;

/**
 * What the app hands the drariro link once, before the compat clients are made: the app's info
 * and the source of device ids. It also starts the link's lifecycle tracking.
 */
public final class GlobalCompat {
    private static volatile ClientAppInfo sClientAppInfo;
    private static volatile DeviceInfoProvider sProvider;

    private GlobalCompat() {
    }

    public static void init(Application app, ClientAppInfo clientAppInfo, DeviceInfoProvider provider) {
        sClientAppInfo = clientAppInfo;
        sProvider = provider;
        DrariRo.init(app);
    }

    public static ClientAppInfo getClientAppInfo() {
        return sClientAppInfo;
    }

    public static DeviceInfoProvider getProvider() {
        return sProvider;
    }
}
