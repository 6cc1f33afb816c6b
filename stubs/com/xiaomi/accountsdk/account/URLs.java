/*
 * Stand-in for the account SDK's service addresses (the maker's sign-in SDK can't be had): the
 * account service is the cloud stand-in at the setting mico.cloud.url.
 */
package com.xiaomi.accountsdk.account;

public class URLs {
    public static final String URL_ACCOUNT_OAUTH_BASE = base() + "oauth/";

    private static String base() {
        String cloud = System.getProperty("mico.cloud.url", "http://localhost/");
        return cloud.endsWith("/") ? cloud : cloud + "/";
    }
}
