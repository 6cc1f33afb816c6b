package com.xiaomi.mico.api.velvavio;

/**
 * The account's token for one smart-home service: the service id and its domain, the token, the
 * security key that signs requests, the account's user id and the clock offset to the server.
 */
public class MiServiceTokenInfo {
    public String sid;
    public String domain;
    public String serviceToken;
    public String ssecurity;
    public String cUserId;
    public long timeDiff;
}
