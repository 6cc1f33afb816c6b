/*
 * Adapts the SDK's account interface to the platform account manager obtained from a context.
 * Adding and looking up an account are passed straight through. Token requests wrap the manager's
 * future in the SDK's future type. Invalidation rebuilds the manager's own token result from the
 * SDK result, then waits on it; failures are only logged, so callers get no signal.
 */
package com.elrerel.sdk.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.elrerel.sdk.common.CommonConstants;
import com.elrerel.sdk.common.account.IAccountProvider;
import com.elrerel.sdk.common.account.IServiceTokenFuture;
import com.elrerel.sdk.common.account.IServiceTokenResult;
import com.elrerel.sdk.common.utils.MibiLog;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.concurrent.TimeUnit;

public class AccountProviderImpl implements IAccountProvider {
    private static final String TAG = "AccountProviderImpl";
    public static final int SUCCESS_CODE = 0;

    /**
     * Created once in the constructor, and every method goes through this one instance.
     */
    private XiaomiAccountManager mAccountManager;

    public AccountProviderImpl(Context context) {
        mAccountManager = XiaomiAccountManager.get(context);
    }

    /**
     * Copies each field of the SDK result onto the manager's result builder; the error code
     * arrives as a name string and is turned back into an enum constant by getErrorCodeByName.
     */
    private ServiceTokenResult convert(IServiceTokenResult input) {
        return new ServiceTokenResult.Builder(input.getSid())
                .serviceToken(input.getServiceToken())
                .security(input.getSecurity())
                .errorMessage(input.getErrorMessage())
                .errorCode(getErrorCodeByName(input.getErrorCodeName()))
                .errorStackTrace(input.getErrorStackTrace())
                .intent(input.getIntent())
                .slh(input.getSlh())
                .ph(input.getPh())
                .cUserId(input.getCUserId())
                .userId(input.getUserId())
                .peeked(input.isPeeked())
                .build();
    }

    /**
     * Scans the enum constants and compares names exactly; a null, unknown or differently cased
     * name falls through to ERROR_NONE, so an unrecognised error reads as no error.
     */
    private ServiceTokenResult.ErrorCode getErrorCodeByName(String name) {
        for (ServiceTokenResult.ErrorCode code : ServiceTokenResult.ErrorCode.values()) {
            if (TextUtils.equals(code.name(), name)) {
                return code;
            }
        }
        return ServiceTokenResult.ErrorCode.ERROR_NONE;
    }

    @Override
    public void addAccount(String type, Bundle options, AccountManagerCallback<Bundle> callback, Handler handler) {
        mAccountManager.addXiaomiAccount(type, options, callback, handler);
    }

    @Override
    public Account getAccount() {
        return mAccountManager.getXiaomiAccount();
    }

    @Override
    public IServiceTokenFuture getServiceToken(Context context, String sid) {
        // Looks up the current account on every call, so the token is requested for whichever
        // account is signed in at that moment.
        return new ServiceTokenFutureImpl(mAccountManager.getServiceToken(getAccount(), sid, null));
    }

    @Override
    public void invalidateServiceToken(IServiceTokenResult invalidToken) {
        MibiLog.d(TAG, "invalidate serviceToken : " + invalidToken.getSid());
        try {
            // Blocks the calling thread for up to 30 seconds; a timeout, an interruption or a
            // failed execution ends in the catch below and is only logged.
            ServiceTokenResult fakeResult = mAccountManager.invalidateServiceToken(convert(invalidToken)).get(30, TimeUnit.SECONDS);
            if (fakeResult != null) {
                MibiLog.d(TAG, "fakeResult.security is null : " + TextUtils.isEmpty(fakeResult.security)
                        + " ; serviceToken is null : " + TextUtils.isEmpty(fakeResult.serviceToken));
            } else {
                MibiLog.d(TAG, "fakeResult is null");
            }
        } catch (Exception e) {
            MibiLog.d(TAG, "invalidate serviceToken failed : " + e.getMessage(), e);
        }
    }

    @Override
    public boolean isUseSystem() {
        // Reads the shared static flag on each call, so a change to it takes effect without
        // recreating this provider.
        return CommonConstants.sIsUseSystemAccount;
    }
}
