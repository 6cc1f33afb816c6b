/*
 * Stand-in for the camera SDK's remote device contract (a camera is a device, not rebuilt): a
 * camera that hands out the connection client for its did.
 */
package com.xiaomi;

import com.xiaomi.smarthome.camera.IXmConnectionClient;

public interface RemoteService {
    String getFullDid();

    String getModel();

    boolean getSupportMISS();

    IXmConnectionClient getConnectionClient(boolean isRealTime);
}
