/*
 * Stand-in for the smart-home SDK's sign-in settings (the SDK can't be had): every service's token
 * is issued by the cloud stand-in, so a service id's cookie domain is the host of the setting
 * mico.cloud.url (null while no cloud is set).
 */
package com.xiaomi.smarthome.setting;

import android.net.Uri;

import com.xiaomi.mico.api.ApiConstants;

public final class LoginSetting {
    private LoginSetting() {
    }

    public static String getDomainBySid(String sid) {
        String cloud = System.getProperty(ApiConstants.CLOUD_URL_PROPERTY);
        return cloud == null ? null : Uri.parse(cloud).getHost();
    }
}
