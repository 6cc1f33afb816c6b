package com.xiaomi.mico.api.velvavio;

import android.content.Context;

/**
 * The smart-home cloud's current region server and environment ("release" or "preview"). The
 * server is read from the preferences once and written back there when it changes.
 */
public final class GlobalDynamicSettingManager {

    private static final GlobalDynamicSettingManager INSTANCE = new GlobalDynamicSettingManager();

    private ServerBean server;
    private boolean serverLoaded;
    private String serverEnv = ServerCompact.SERVER_ENV_RELEASE;

    private GlobalDynamicSettingManager() {
    }

    public static GlobalDynamicSettingManager getInstance() {
        return INSTANCE;
    }

    /** The chosen server, or null while none is chosen. */
    public synchronized ServerBean getServer() {
        Context context = IotNetService.getAppContext();
        if (!serverLoaded && context != null) {
            server = ServerCompact.parseCurrentServerFromSpfs(context);
            serverLoaded = true;
        }
        return server;
    }

    public synchronized void setServer(ServerBean server) {
        this.server = server;
        serverLoaded = true;
        Context context = IotNetService.getAppContext();
        if (context != null) {
            ServerCompact.saveServer(context, server);
        }
    }

    public synchronized void setServerEnv(String serverEnv) {
        this.serverEnv = serverEnv;
    }
}
