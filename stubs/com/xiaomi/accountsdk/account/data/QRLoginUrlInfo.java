/*
 * Stand-in for the account SDK's QR login address (the maker's sign-in SDK can't be had): the
 * address a device shows as a QR code, and its token.
 */
package com.xiaomi.accountsdk.account.data;

public class QRLoginUrlInfo {
    public final String loginUrl;
    public final String token;

    public QRLoginUrlInfo(String loginUrl, String token) {
        this.loginUrl = loginUrl;
        this.token = token;
    }
}
