/*
 * Stand-in for the payment SDK's account hook (the SDK can't be had): the account the app hands
 * to the cashier through Payment.setAccountProvider.
 */
package com.elrerel.sdk.common.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public interface IAccountProvider {
    void addAccount(String accountType, Bundle options, AccountManagerCallback<Bundle> callback, Handler handler);

    Account getAccount();

    IServiceTokenFuture getServiceToken(Context context, String sid);

    void invalidateServiceToken(IServiceTokenResult result);

    boolean isUseSystem();
}
