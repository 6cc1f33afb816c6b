/*
 * Returns the accounts of one type from AccountManager. It queries the system again only when the
 * type differs from the last type that was fetched, or when more than 1100 ms have passed since
 * the last attempt. Otherwise it returns the array held in a static field. The attempt time is
 * stored through FrequencySecureLimitHelper under this class's own key.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

/**
 * 获取账号数据列表
 */
public class AccountManagerGetAccountByTypeCompact {
    /**
     * Starts empty, so a first query that throws returns an empty array.
     */
    private static Account[] accountsByType = new Account[0];

    private static String cachedAccountType;

    @SuppressLint("MissingPermission")
    public static synchronized Account[] getAccountsByType(AccountManager accountManager, String accountType) {
        Log.d("SecureCompact", "getAccountsByType:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        if (!TextUtils.equals(accountType, cachedAccountType) || FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                accountsByType = accountManager.getAccountsByType(accountType);
                // Set only after a successful query, so a failed query for a new type is retried
                // on the next call, whatever the time.
                cachedAccountType = accountType;
            } catch (Throwable e) {
            }
            // Recorded even when the query threw, so the old array is served until the window
            // passes.
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        }

        return accountsByType;
    }

    private static String getCacheTimeKey() {
        return "account.manager.get.by.type.time.key";
    }

}
