/*
 * Stand-in for the payment SDK's sign-in hook (the SDK can't be had): gives the cashier an STS URL
 * for a service id.
 */
package com.elrerel.sdk.common.account;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import java.io.IOException;

public interface ILoginProvider {
    String getStsUrl(Activity activity, String sid, String qs, String sign)
            throws AuthenticatorException, OperationCanceledException, IOException;
}
