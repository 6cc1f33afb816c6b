/*
 * Singleton channel manager that sends data to a device as writes without response on the
 * standard-auth characteristic of MISERVICE, through the shared BleConnectManager. Single and
 * batch writes pass the connection layer's result code to an optional callback, and CRC32
 * verification is switched off for this channel.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.channel;

import com.xiaomi.smarthome.core.server.bluetooth.IBleChannelReader;
import com.xiaomi.smarthome.core.server.bluetooth.IBleChannelWriter;
import com.xiaomi.smarthome.library.bluetooth.BluetoothConstants;
import com.xiaomi.smarthome.library.bluetooth.channel.ChannelCallback;
import com.xiaomi.smarthome.library.bluetooth.connect.BleConnectManager;
import com.xiaomi.smarthome.library.bluetooth.connect.response.BleWriteResponse;
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothLog;

import java.util.List;

public class StandardAuthChannelManager extends ChannelManager {
    private StandardAuthChannelManager() {
    }

    public static StandardAuthChannelManager getInstance() {
        // double-checked lock
        if (sInstance == null) {
            synchronized (StandardAuthChannelManager.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // creating another instance.
                if (sInstance == null) {
                    sInstance = new StandardAuthChannelManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        BluetoothLog.d("StandardChannelManager init");
    }

    @Override
    public synchronized IBleChannelWriter registerChannelReader(
            String deviceMac, IBleChannelReader channelReader) {
        // Delegates to the four-argument overload, with the flag set to true and null as the last
        // argument.
        return registerChannelReader(deviceMac, true, channelReader, null);
    }

    @Override
    public void writeBatchBleData(String deviceMac, List<byte[]> list,
                                  final ChannelCallback callback) {
        // The whole list goes to the connection layer in one call; the callback may be null and
        // otherwise gets the response code unchanged.
        BleConnectManager.getInstance().writeBatchNoRsp(deviceMac,
                BluetoothConstants.MISERVICE,
                BluetoothConstants.CHARACTER_STANDARD_AUTH, list, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code, Void data) {
                        if (callback != null) {
                            callback.onCallback(code);
                        }

                    }
                });
    }
    @Override
    public void writeBle(String deviceMac, byte[] data,
                         final ChannelCallback callback, boolean block) {
        // Single-packet counterpart of writeBatchBleData, which passes the response code to the
        // callback when one is given.
        BleConnectManager.getInstance().writeNoRsp(deviceMac,
                BluetoothConstants.MISERVICE,
                BluetoothConstants.CHARACTER_STANDARD_AUTH, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code, Void data) {
                        if (callback != null) {
                            callback.onCallback(code);
                        }
                    }
                });
    }
    @Override
    public boolean useCrc32Verify() {
        return false;
    }

    /**
     * volatile makes sure that threads reading this field outside the lock in getInstance see a
     * fully constructed instance.
     */
    private static volatile StandardAuthChannelManager sInstance;
}
