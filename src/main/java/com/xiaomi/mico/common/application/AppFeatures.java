package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.ApiConstants;

/**
 * Features that depend on where the account is served: the smart-home (miot) devices and the
 * smart-home shop are services of the mainland area.
 */
public final class AppFeatures {

    private AppFeatures() {
    }

    public static boolean isMiotEnabled() {
        return ApiConstants.isAreaCodeInCN();
    }

    public static boolean isVelvavioShopEnabled() {
        return ApiConstants.isAreaCodeInCN();
    }
}
