/*
 * Singleton channel manager tied to the spec-read Bluetooth characteristic, with all of its
 * behavior inherited from SpecChannelManager.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.channel;

import com.xiaomi.smarthome.library.bluetooth.BluetoothConstants;

public class SpecNotifyChannelManager extends SpecChannelManager {

    public static SpecNotifyChannelManager getInstance() {
        return SpecNotifyChannelManager.Holder.INSTANCE;
    }

    private SpecNotifyChannelManager() {
        super(BluetoothConstants.CHARACTER_BLE_SPEC_READ);
    }

    private static class Holder {
        /**
         * Holder is loaded on the first getInstance call, so the JVM builds the instance lazily
         * and once, without explicit locking.
         */
        public static final SpecNotifyChannelManager INSTANCE = new SpecNotifyChannelManager();
    }
}
