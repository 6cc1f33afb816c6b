package com.mi.drariro.sdk.chain;

import com.mi.drariro.sdk.client.ApiClient;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.data.DrariRoOptions;

/**
 * What a link client tells the packet encoder and decoder: its settings, device info, and its
 * sessions; the client mode is the kind of the current session (1 real name, 2 channel).
 */
public interface ConnectionInfo {
    String getDeviceInfo();

    DrariRoOptions getOptions();

    ConnectionState getClient();

    ApiClient getDefaultClient();

    ConnectionState getQosClient();

    int getClientMode();
}
