package com.xiaomi.mico.common.application;

import com.xiaomi.mico.application.MicoManager;

/**
 * The account's speakers as the app holds them: refresh fetches the device list again (after a
 * speaker was set up, so that it shows in the list).
 */
public abstract class DeviceRegistry {

    public static void refresh() {
        MicoManager.getInstance().getMicoList(null);
    }
}
