/*
 * Holds one payment request's order ID, merchant ID, token, return URL, timestamp and two maps,
 * plus a static instance slot and a LOCK object. The constructor keeps the given map references
 * without copying them. orderId, timestamp and params cannot be reassigned.
 */
package com.ss.android.dypay.base;

import java.util.Map;

public final class PayRequest {

    public static final Lock2 LOCK = new Lock2();

    public static final class Lock2 {

    }

    public static PayRequest instance;

    public final String orderId;
    public final long timestamp;
    public String merchantId;
    public String token;
    public final Map params;
    public String returnUrl;

    public Map extras;

    public PayRequest(String orderId, String merchantId, String token, String returnUrl, long timestamp, Map params, Map extras) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.token = token;
        this.returnUrl = returnUrl;
        this.timestamp = timestamp;
        this.params = params;
        this.extras = extras;
    }
}
