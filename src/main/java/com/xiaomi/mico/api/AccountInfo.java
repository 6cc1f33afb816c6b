/*
 * Two immutable holders for account credentials: PassportInfo keeps the user ids and pass token,
 * and ServiceInfo keeps one service's sid, token and ssecurity. Their fields are final and are set
 * only by the constructors, so a changed token means a new instance.
 */
package com.xiaomi.mico.api;

import android.text.TextUtils;

/**
 * The signed-in account (PassportInfo) and the service tokens it holds, one per service id
 * (ServiceInfo).
 */
public class AccountInfo {

    /**
     * The user id and pass token of the signed-in account, kept with cUserId; getters return the
     * values exactly as passed in.
     */
    public static class PassportInfo {
        private final String userId;
        private final String cUserId;
        private final String passToken;

        public PassportInfo(String userId, String cUserId, String passToken) {
            this.userId = userId;
            this.cUserId = cUserId;
            this.passToken = passToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getCUserId() {
            return cUserId;
        }

        public String getPassToken() {
            return passToken;
        }
    }

    /**
     * One token set per service id; nothing here checks that sid is non-empty.
     */
    public static class ServiceInfo {
        private final String sid;
        private final String serviceToken;
        private final String ssecurity;

        public ServiceInfo(String sid, String serviceToken, String ssecurity) {
            this.sid = sid;
            this.serviceToken = serviceToken;
            this.ssecurity = ssecurity;
        }

        public String getSid() {
            return sid;
        }

        public String getServiceToken() {
            return serviceToken;
        }

        public String getSsecurity() {
            return ssecurity;
        }

        /**
         * Only tests that the token is non-null and non-empty; expiry and the sid are not checked.
         */
        public boolean isServiceTokenValid() {
            return !TextUtils.isEmpty(serviceToken);
        }
    }
}
