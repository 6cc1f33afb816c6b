/*
 * Stand-in for the payment SDK's adapter of the account SDK's pending service token (the SDK can't
 * be had): hands the account SDK's result on as an IServiceTokenResult.
 */
package com.elrerel.sdk.account;

import android.content.Intent;

import com.elrerel.sdk.common.account.IServiceTokenFuture;
import com.elrerel.sdk.common.account.IServiceTokenResult;
import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.concurrent.TimeUnit;

public class ServiceTokenFutureImpl implements IServiceTokenFuture {
    private final ServiceTokenFuture future;
    private volatile boolean done;

    public ServiceTokenFutureImpl(ServiceTokenFuture future) {
        this.future = future;
    }

    @Override
    public IServiceTokenResult get(long timeout, TimeUnit unit) {
        ServiceTokenResult result = future.get(timeout, unit);
        done = true;
        return new Result(result);
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    private static final class Result implements IServiceTokenResult {
        private final ServiceTokenResult r;

        Result(ServiceTokenResult r) {
            this.r = r;
        }

        @Override public String getSid() { return r.sid; }
        @Override public String getServiceToken() { return r.serviceToken; }
        @Override public String getSecurity() { return r.security; }
        @Override public String getErrorMessage() { return r.errorMessage; }
        @Override public String getErrorCodeName() { return r.errorCode == null ? null : r.errorCode.name(); }
        @Override public String getErrorStackTrace() { return r.errorStackTrace; }
        @Override public Intent getIntent() { return r.intent; }
        @Override public String getSlh() { return r.slh; }
        @Override public String getPh() { return r.ph; }
        @Override public String getCUserId() { return r.cUserId; }
        @Override public String getUserId() { return r.userId; }
        @Override public boolean isPeeked() { return r.peeked; }
    }
}
