/*
 * Stand-in for the account SDK's set-up (the maker's sign-in SDK can't be had): keeps the
 * parameters it is started with and the application context that its stores use.
 */
package com.xiaomi.passport;

import android.content.Context;

import com.xiaomi.accountsdk.account.stat.AccountStatInterface;

public class PassportSDK {
    private static SDKInitParams params;
    private static Context applicationContext;

    public static void init(Context context, SDKInitParams initParams) {
        applicationContext = context.getApplicationContext();
        params = initParams;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static class SDKInitParams {
        public AccountStatInterface.AccountStatType statType;

        /** The two switches the app gives; the stand-in has no use for them. */
        public SDKInitParams(boolean unusedFirst, boolean unusedSecond) {
        }

        public SDKInitParams statType(AccountStatInterface.AccountStatType type) {
            statType = type;
            return this;
        }
    }
}
