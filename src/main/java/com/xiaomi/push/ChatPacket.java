/*
 * Base for outgoing packets that carry a port, an account, a TLS flag, a path and a target host;
 * subclasses supply the byte encoding. The host is resolved lazily: an explicit setHost wins,
 * otherwise getDefaultHost picks a process-wide override and then a build-dependent default.
 */
package com.xiaomi.push;

import java.util.Map;

public abstract class ChatPacket implements Cloneable {
    public static final String DEFAULT_HOST = StringCodec.decode("");
    public static String hostOverride = null;

    private String account;
    private int port;
    /**
     * Copied from the shared default when the packet is constructed, so later changes to that
     * default do not affect existing packets.
     */
    private boolean secure = Connection2.secureByDefault;
    private boolean enabled = true;
    private String host;
    private String path;

    public ChatPacket(Map map, int port, String account, ConnectionSettings connectionSettings) {
        this.init(map, port, account, connectionSettings);
    }

    public abstract byte[] encode();

    /**
     * Checked in order: a non-null override, then debug builds, then sandbox builds, then the
     * fixed production host.
     */
    public static final String getDefaultHost() {
        String override = hostOverride;
        if (override != null) {
            return override;
        } else if (BuildUtils.isDebugBuild()) {
            return "";
        } else if (BuildUtils.isSandboxBuild()) {
            return DEFAULT_HOST;
        } else {
            return "app.chat.example";
        }
    }

    public static final void setHostOverride(String host) {
        // Sandbox builds ignore overrides, so getDefaultHost keeps returning DEFAULT_HOST there.
        if (BuildUtils.isSandboxBuild()) {
            return;
        }
        hostOverride = host;
    }

    private void init(Map map, int port, String account, ConnectionSettings connectionSettings) {
        this.port = port;
        this.account = account;
    }

    public int getPort() {
        return port;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHost() {
        // Caches the default on first read, so an override set afterwards does not change a packet
        // whose host was already resolved; setHost(null) makes the next call resolve it again.
        if (host == null) {
            host = getDefaultHost();
        }
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
