package com.mi.drariro.sdk.client.ipc;

import com.mi.drariro.ipc.DrariRoIpcClientService;
import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.client.DrariRoClientCompat;

/**
 * The link service that DrariRoClientIpcCompat binds: it runs the link with the client that the
 * compat API makes from the app's info (GlobalCompat).
 */
public class DrariRoClientIpcCompatService extends DrariRoIpcClientService {
    @Override
    protected DrariRoClient getDrariRoClient() {
        return DrariRoClientCompat.getInstance().getDrariRoClient();
    }
}
