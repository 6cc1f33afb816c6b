/*
 * Stand-in for the smart-home BLE SDK's response callback (the SDK can't be had).
 */
package com.xiaomi.smarthome.core.server.bluetooth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The SDK's AIDL callback, here a local interface. */
public interface IBleResponse extends IInterface {
    void onResponse(int code, Bundle data) throws RemoteException;
}
