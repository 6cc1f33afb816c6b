package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The voice assistant's account bindings (music providers, express delivery).
 */
public class MiBrain {

    public static class CPBindStatus {
        public String expireStatus;
        public String providerId;
        public String providerName;

        public String providerId() {
            return providerId;
        }
    }

    public static class QQBindStatus {
    }

    public static class OAuthInfo {
    }

    public static class MusicCPBindInfo {
    }

    public static class ExpressInfo {
        public String phone;
    }
}

