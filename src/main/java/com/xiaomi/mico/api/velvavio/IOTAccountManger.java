/*
 * Wraps the passport account manager behind a lazily created singleton to read login state, add or
 * remove the account, and fetch or invalidate service tokens. Every method gets the manager from
 * the given Context and switches it to local mode before acting, except getSystemAccount, which
 * switches it to system mode. The token calls return null when the manager hands back no future.
 */
package com.xiaomi.mico.api.velvavio;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.passport.accountmanager.MiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

public class IOTAccountManger {
    private final boolean isUseLocal = true; // true:本地使用 false:系统账号

    private static IOTAccountManger sInstance;

    private IOTAccountManger() {
    }

    public static IOTAccountManger getInstance() {
        if (sInstance == null)
            synchronized (IOTAccountManger.class) {
                // The null check is repeated inside the class lock for threads that were waiting
                // there.
                if (sInstance == null)
                    sInstance = new IOTAccountManger();
            }
        return sInstance;
    }

    public ServiceTokenResult getServiceTokenResult(Context context, String host) {
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseLocal();
        ServiceTokenFuture future = manager.getServiceToken(context, host);
        // Returns null rather than dereferencing when the manager gives no future for this host.
        if (future == null) {
            return null;
        }
        return future.get();
    }

    public Account getSystemAccount(Context context) {
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseSystem();
        return manager.getXiaomiAccount();
    }



    public ServiceTokenResult invalidateServiceToken(Context context, ServiceTokenResult result) {
        // A null result returns null at once, without touching the manager.
        if (result == null) {
            return null;
        }
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseLocal();
        ServiceTokenFuture future = manager.invalidateServiceToken(context, result);
        if (future == null) {
            return null;
        }
        return future.get();
    }

    public boolean isLogin(final Context context) {
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseLocal();
        Account account = manager.getXiaomiAccount();
        return account != null;
    }

    public void logOut(Context context) {
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseLocal();
        Account account = manager.getXiaomiAccount();
        // Only an existing account is removed, but the network service logout below runs either
        // way.
        if (account != null) {
            manager.removeAccount(account, null, null);
        }
        IotNetService.logOut();
    }

    public void login(Context context, AccountManagerCallback<Bundle> bundle) {
        final MiAccountManager manager = MiAccountManager.get(context);
        manager.setUseLocal();
        Account account = manager.getXiaomiAccount();
        // Starts adding an account only when none exists; otherwise it returns without using the
        // callback.
        if (account == null) {
            manager.addAccount("com.xiaomi", "passportapi", null, null, null, bundle, null);
        }
    }
}
