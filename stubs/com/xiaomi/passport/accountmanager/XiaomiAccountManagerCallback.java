/*
 * Stand-in for the account SDK's callback (the maker's sign-in SDK can't be had): told when a
 * request of the account manager has its result.
 */
package com.xiaomi.passport.accountmanager;

public interface XiaomiAccountManagerCallback<V> {
    void run(XiaomiAccountManagerFuture<V> future);
}
