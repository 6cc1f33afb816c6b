/*
 * Static helper that reports whether a Bluetooth headset profile is currently connected.
 */
package app.audio2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;

import camera.util.AvLog;

/**
 * 音频相关工具类
 *
 */
public abstract class AudioUtils {

    //判断蓝牙耳机是否连接
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter; that case, and any exception from the
        // state query, yields false.
        if (mBluetoothAdapter != null) {
            try {
                return mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
            } catch (Exception e) {
                AvLog.error(AudioUtils.class.getSimpleName(), e.toString());
            }
        }
        return false;
    }
}
