package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

import java.util.UUID;

/**
 * Stand-in for the MIMC messaging SDK's user (its cloud, which relays the call signals between
 * devices, can't be had). It keeps what the app registers; login asks the token fetcher for a token
 * and then reports the user offline, since there is no server to connect to; a message sent while
 * offline is reported to the handler as timed out, as the SDK does when it can't deliver.
 */
public class MIMCUser {
    private final long appId;
    private final String appAccount;
    private final String cachePath;
    private long pingInterval;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener statusListener;
    private MIMCConstant.OnlineStatus status = MIMCConstant.OnlineStatus.OFFLINE;

    private MIMCUser(long appId, String appAccount, String cachePath) {
        this.appId = appId;
        this.appAccount = appAccount;
        this.cachePath = cachePath;
    }

    public static MIMCUser newInstance(long appId, String appAccount, String cachePath) {
        return new MIMCUser(appId, appAccount, cachePath);
    }

    public void setPingFeInterval(long intervalMillis) {
        this.pingInterval = intervalMillis;
    }

    public void registerTokenFetcher(MIMCTokenFetcher tokenFetcher) {
        this.tokenFetcher = tokenFetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /** Fetches the token off the caller's thread, then reports why the user stays offline. */
    public void login() {
        new Thread(() -> {
            String token = tokenFetcher != null ? tokenFetcher.fetchToken() : null;
            setStatus(MIMCConstant.OnlineStatus.OFFLINE, "login",
                    token == null ? "no token" : "no server", "the MIMC service is not available");
        }, "mimc-login").start();
    }

    public void logout() {
        setStatus(MIMCConstant.OnlineStatus.OFFLINE, "logout", "logout", "logged out");
    }

    public void destroy() {
        messageHandler = null;
        statusListener = null;
    }

    /** Returns the packet id; undelivered (offline), the message is reported as timed out. */
    public String sendMessage(String toAppAccount, byte[] payload, String bizType) {
        String packetId = UUID.randomUUID().toString();
        MIMCMessage message = new MIMCMessage(packetId, toAppAccount, payload, bizType);
        if (status != MIMCConstant.OnlineStatus.ONLINE && messageHandler != null) {
            messageHandler.handleSendMessageTimeout(message);
        }
        return packetId;
    }

    private void setStatus(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
        this.status = status;
        if (statusListener != null) {
            statusListener.statusChange(status, type, reason, desc);
        }
    }

    @Override
    public String toString() {
        return "MIMCUser{appId=" + appId + ", appAccount=" + appAccount + ", cachePath=" + cachePath
                + ", ping=" + pingInterval + ", status=" + status + "}";
    }
}
