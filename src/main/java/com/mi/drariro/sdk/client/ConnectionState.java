package com.mi.drariro.sdk.client;

/**
 * One user session of a drariro link client: the user id, and the token and key that its packets
 * carry and are sealed with. Kind 1 is the real-name session (after login), kind 2 the channel
 * session that every connection has; a channel token and key are used by the channel packets.
 */
public class ConnectionState {
    private final int appId;
    private final int id;
    private final int type;
    private volatile String userId = "";
    private volatile String token;
    private volatile String security;
    private volatile String channelToken;
    private volatile String channelSecurity;

    public ConnectionState(int appId, int id, int type) {
        this.appId = appId;
        this.id = id;
        this.type = type;
    }

    public int getAppId() {
        return appId;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSecurity() {
        return security;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public String getChannelSecurity() {
        return channelSecurity;
    }

    public synchronized void setUser(String userId, String token, String security) {
        this.userId = userId == null ? "" : userId;
        this.token = token;
        this.security = security;
    }

    public synchronized void setChannel(String channelToken, String channelSecurity) {
        this.channelToken = channelToken;
        this.channelSecurity = channelSecurity;
    }

    /** Drops the token and key, as when the server says they expired; the user id stays. */
    public synchronized void evictToken() {
        token = null;
        security = null;
    }

    public synchronized void clear() {
        setUser("", null, null);
        setChannel(null, null);
    }
}
