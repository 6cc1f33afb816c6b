/*
 * Stand-in for the account SDK's sign-in screen (sign-in can't be had): it shows nothing, signs the
 * local account in (XiaomiAccountManager.addXiaomiAccount, on the cloud stand-in) and finishes with
 * RESULT_OK, or RESULT_CANCELED when the account service can't be reached. The app starts it for
 * that result.
 */
package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiaomiAccountManager.get(this).addXiaomiAccount(XiaomiAccountManager.ACCOUNT_TYPE, null, future -> {
            boolean signedIn;
            try {
                signedIn = future.getResult().containsKey(AccountManager.KEY_ACCOUNT_NAME);
            } catch (Exception e) {
                signedIn = false;
            }
            setResult(signedIn ? RESULT_OK : RESULT_CANCELED);
            finish();
        }, null);
    }
}
