/*
 * Stand-in for the account SDK's service token result (the maker's sign-in SDK can't be had):
 * the token of one service id for the signed-in local account, or why there is none.
 */
package com.xiaomi.passport.servicetoken;

import android.content.Intent;

public class ServiceTokenResult {
    public enum ErrorCode {
        ERROR_NONE, ERROR_NO_ACCOUNT, ERROR_IOERROR, ERROR_AUTHENTICATOR_ERROR, ERROR_UNKNOWN
    }

    public final String sid;
    public final String serviceToken;
    public final String security;
    public final ErrorCode errorCode;
    public final String errorMessage;
    public final String errorStackTrace;
    public final Intent intent;
    public final String slh;
    public final String ph;
    public final String cUserId;
    public final String userId;
    public final boolean peeked;

    private ServiceTokenResult(Builder b) {
        sid = b.sid;
        serviceToken = b.serviceToken;
        security = b.security;
        errorCode = b.errorCode;
        errorMessage = b.errorMessage;
        errorStackTrace = b.errorStackTrace;
        intent = b.intent;
        slh = b.slh;
        ph = b.ph;
        cUserId = b.cUserId;
        userId = b.userId;
        peeked = b.peeked;
    }

    public static class Builder {
        private final String sid;
        private String serviceToken;
        private String security;
        private ErrorCode errorCode = ErrorCode.ERROR_NONE;
        private String errorMessage;
        private String errorStackTrace;
        private Intent intent;
        private String slh;
        private String ph;
        private String cUserId;
        private String userId;
        private boolean peeked;

        public Builder(String sid) {
            this.sid = sid;
        }

        public Builder serviceToken(String v) { serviceToken = v; return this; }
        public Builder security(String v) { security = v; return this; }
        public Builder errorCode(ErrorCode v) { errorCode = v; return this; }
        public Builder errorMessage(String v) { errorMessage = v; return this; }
        public Builder errorStackTrace(String v) { errorStackTrace = v; return this; }
        public Builder intent(Intent v) { intent = v; return this; }
        public Builder slh(String v) { slh = v; return this; }
        public Builder ph(String v) { ph = v; return this; }
        public Builder cUserId(String v) { cUserId = v; return this; }
        public Builder userId(String v) { userId = v; return this; }
        public Builder peeked(boolean v) { peeked = v; return this; }

        public ServiceTokenResult build() {
            return new ServiceTokenResult(this);
        }
    }
}
