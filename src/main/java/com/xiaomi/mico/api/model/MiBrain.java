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

    /** The speaker's QQ Music authorization: its provider and when it ends. */
    public static class QQBindStatus {
        private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

        public String providerId;
        /** When the authorization ends, in epoch milliseconds; null when unknown. */
        public Long bindExpireAt;

        public String providerId() {
            return providerId;
        }

        /** Whole days (rounded up) until the authorization ends; 0 once it has ended or when unknown. */
        public long willExpireDay() {
            long left = bindExpireAt == null ? 0 : bindExpireAt - System.currentTimeMillis();
            return left <= 0 ? 0 : (left + DAY_MILLIS - 1) / DAY_MILLIS;
        }
    }

    public static class OAuthInfo {
    }

    public static class MusicCPBindInfo {
    }

    public static class ExpressInfo {
        public String phone;
    }
}

