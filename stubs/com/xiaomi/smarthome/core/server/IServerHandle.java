/*
 * Stand-in for the smart-home SDK's handle of a request running in its service process (the SDK
 * can't be had): cancelling it crosses the process boundary.
 */
package com.xiaomi.smarthome.core.server;

import android.os.RemoteException;

public interface IServerHandle {
    void cancel() throws RemoteException;
}
