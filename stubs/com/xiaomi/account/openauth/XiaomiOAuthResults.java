/*
 * Stand-in for the account SDK's OAuth result (the maker's sign-in SDK can't be had): the access
 * token granted to an app's client for the signed-in account, and the scopes asked for.
 */
package com.xiaomi.account.openauth;

import java.util.Arrays;

public class XiaomiOAuthResults {
    private final String accessToken;
    private final String appKey;
    private final int[] scopes;

    public XiaomiOAuthResults(String accessToken, String appKey, int[] scopes) {
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.scopes = scopes;
    }

    @Override
    public String toString() {
        return "{\"access_token\": \"" + accessToken + "\", \"app_key\": \"" + appKey + "\", \"scopes\": \""
                + Arrays.toString(scopes) + "\"}";
    }
}
