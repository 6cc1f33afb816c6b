/*
 * Stand-in for the HTTP DNS SDK's entry point (a vendor's HTTP DNS service, which can't be had):
 * hands out one HttpDnsService per account.
 */
package com.xiaomi.youpin.httpdnscore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpDns {
    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    public static synchronized HttpDnsService getService(Context context, String accountId, String secretKey) {
        return SERVICES.computeIfAbsent(accountId, id -> new HttpDnsService());
    }
}
