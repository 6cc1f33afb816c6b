/*
 * Holds a token reply with access token, open id, auth code, expiry and mini-program request name
 * and path.
 */
package com.xiaomi.mico.api.model;

public class QrCodeResponse {
    public static final String qrCodeType = "WechatMiniProgarm";
    public static final String pkn = "203189";

    public int code;
    public String accessToken;
    public String openId;
    public String authCode;
    public long expireAt;


    public String reqName; // 小程序原始id
    public String reqPath; // 小程序路径

    /**
     * Only a code of exactly zero counts as success.
     */
    public boolean success() {
        return code == 0;
    }
}
