package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.ApiConstants;

/**
 * Settings rows that depend on the area the account is served in. The area picker (the location
 * setting) chooses between the two areas the app serves, mainland China and Taiwan; the child
 * mode switch and its watch-time limit are services of the mainland area.
 */
public final class AppFeatureConfig {

    private AppFeatureConfig() {
    }

    public static boolean isLocationSettingEnabled() {
        return ApiConstants.isAreaCodeInCN() || ApiConstants.isAreaCodeInTaiWan();
    }

    public static boolean isChildModeSwitchEnabled() {
        return ApiConstants.isAreaCodeInCN();
    }

    public static boolean isWatchTimeRestrictionEnabled() {
        return ApiConstants.isAreaCodeInCN();
    }
}
