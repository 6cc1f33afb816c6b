/*
 * Stand-in for the payment SDK's pending service token (the SDK can't be had).
 */
package com.elrerel.sdk.common.account;

import java.util.concurrent.TimeUnit;

public interface IServiceTokenFuture {
    IServiceTokenResult get(long timeout, TimeUnit unit);

    boolean isDone();

    boolean isCancelled();
}
