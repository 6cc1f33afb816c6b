/*
 * Holds account tokens and ids for an external service; txExpiresIn is boxed and may be null.
 */
package com.xiaomi.mico.api.model;

public class TencentAccount {
    public String txAccessToken;
    public String txRefreshToken;
    public Long txExpiresIn;
    public String txID;
    public String txIDType;
    public String txVendorUID;
    public String txAppID;
}
