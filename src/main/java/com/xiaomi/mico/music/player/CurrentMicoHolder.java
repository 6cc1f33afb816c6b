/*
 * Resolves the current speaker by taking the selected device id from the shared session pool,
 * falling back to the pool's cached id, then asking the device manager for the matching
 * Admin.Mico. If neither id is set, it returns null without querying the manager.
 */
package com.xiaomi.mico.music.player;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;

public final class CurrentMicoHolder {
    public static final CurrentMicoHolder INSTANCE = new CurrentMicoHolder();

    private CurrentMicoHolder() {
    }

    public static final Admin.Mico getCurrentMico() {
        String deviceId = PlayerSessionPool.INSTANCE.getSelectedDeviceId().getValue();
        if (deviceId == null) {
            String cachedDeviceId = PlayerSessionPool.INSTANCE.getCachedDeviceId();
            if (cachedDeviceId == null) {
                return null;
            }
            deviceId = cachedDeviceId;
        }
        return MicoFactory.getMicoManager().getMicoByDeviceId(deviceId);
    }
}
