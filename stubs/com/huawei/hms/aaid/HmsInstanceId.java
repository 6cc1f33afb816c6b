/*
 * Stand-in for Huawei's HMS push SDK (not served; its push service can't be had): there is no push token
 * to hand out, so getToken answers null and HuaweiPushProvider reports no registration id.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }
}
