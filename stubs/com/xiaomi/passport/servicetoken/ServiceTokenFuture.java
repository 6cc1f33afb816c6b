/*
 * Stand-in for the account SDK's pending service token: runs the sign-in stand-in's request on
 * first get().
 */
package com.xiaomi.passport.servicetoken;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ServiceTokenFuture {
    private final Callable<ServiceTokenResult> call;
    private ServiceTokenResult result;

    public ServiceTokenFuture(Callable<ServiceTokenResult> call) {
        this.call = call;
    }

    public synchronized ServiceTokenResult get() {
        if (result == null) {
            try {
                result = call.call();
            } catch (Exception e) {
                result = new ServiceTokenResult.Builder(null).errorCode(ServiceTokenResult.ErrorCode.ERROR_IOERROR)
                        .errorMessage(String.valueOf(e.getMessage())).build();
            }
        }
        return result;
    }

    /**
     * The timeout and unit are ignored: this stub waits for the request however long it takes.
     */
    public ServiceTokenResult get(long timeout, TimeUnit unit) {
        return get();
    }
}
