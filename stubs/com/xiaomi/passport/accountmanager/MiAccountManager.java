/*
 * Stand-in for the account SDK's account manager (the maker's sign-in SDK can't be had): in local
 * mode it is the local account of XiaomiAccountManager; in system mode it reads the device's
 * accounts of type com.xiaomi.
 */
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.passport.LocalFeatures;
import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

public class MiAccountManager {
    private static MiAccountManager sInstance;
    private final Context context;
    private final XiaomiAccountManager local;
    private boolean useSystem;

    private MiAccountManager(Context context) {
        this.context = context.getApplicationContext();
        local = XiaomiAccountManager.get(context);
    }

    public static synchronized MiAccountManager get(Context context) {
        if (sInstance == null) {
            sInstance = new MiAccountManager(context);
        }
        return sInstance;
    }

    public void setUseLocal() {
        useSystem = false;
    }

    public void setUseSystem() {
        useSystem = true;
    }

    public Account getXiaomiAccount() {
        if (useSystem) {
            Account[] accounts = AccountManager.get(context).getAccountsByType(XiaomiAccountManager.ACCOUNT_TYPE);
            return accounts.length > 0 ? accounts[0] : null;
        }
        return local.getXiaomiAccount();
    }

    public ServiceTokenFuture getServiceToken(Context context, String sid) {
        return local.getServiceToken(getXiaomiAccount(), sid, null);
    }

    public ServiceTokenFuture invalidateServiceToken(Context context, ServiceTokenResult result) {
        return local.invalidateServiceToken(result);
    }

    public LocalFeatures getLocalFeatures() {
        return local.getLocalFeatures();
    }

    /**
     * The account argument is ignored: this stub always clears the local account, even in system
     * mode, and reports true, where the SDK removes the account it is given.
     */
    public AccountManagerFuture<Boolean> removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler) {
        local.removeXiaomiAccount();
        return AccountResult.done(true, callback, handler);
    }

    /** Signs the local account in; the bundle's "booleanResult" tells whether it worked. */
    public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] features,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return addXiaomiAccount(authTokenType, activity, callback, handler);
    }

    /**
     * The authTokenType and activity are ignored and no sign-in screen appears; the stub signs the
     * local account in on a background thread.
     */
    public AccountManagerFuture<Bundle> addXiaomiAccount(String authTokenType, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        AccountResult<Bundle> future = new AccountResult<>(callback, handler);
        new Thread(() -> {
            Bundle bundle = new Bundle();
            String userId = local.signInLocalAccount();
            bundle.putBoolean("booleanResult", userId != null);
            if (userId != null) {
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, XiaomiAccountManager.ACCOUNT_TYPE);
            }
            future.set(bundle);
        }, "add-account").start();
        return future;
    }
}
