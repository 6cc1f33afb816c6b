/*
 * Creates an INorlatixAccountProvider adapter over the SDK's IAccountProvider. It reuses the
 * provider registered in AccountRegistry, or else builds an AccountProviderImpl from the given
 * context. Token requests go to getServiceToken and come back as an AccountManagerFuture whose
 * Bundle holds the token, an intent and the user id. Account queries return the provider's single
 * account. Any exception raised while setting up the adapter is logged and turns into a null
 * return.
 */
package com.elrerel.sdk.channel.norlatix.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.elrerel.sdk.account.AccountProviderImpl;
import com.elrerel.sdk.account.BuildConfig;
import com.elrerel.sdk.common.Client;
import com.elrerel.sdk.common.account.AccountRegistry;
import com.elrerel.sdk.common.account.IAccountProvider;
import com.elrerel.sdk.common.account.IServiceTokenFuture;
import com.elrerel.sdk.common.account.IServiceTokenResult;
import com.elrerel.sdk.common.utils.MibiLog;
import com.norlatix.sdk.INorlatixAccountProvider;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

/**
 * Adapts the SDK's IAccountProvider to INorlatixAccountProvider. Callers get null instead of an
 * adapter when the account module cannot be set up.
 */
abstract class AccountUtil {
    static INorlatixAccountProvider createNorlatixAccountProvider(Context context) {
        try {
            // 表明项目依赖了当前SDK
            int i = AccountProviderImpl.SUCCESS_CODE;
            // AccountModule是作为单独Module提供的，用户可能没有依赖，所以这里反射
            Class<AccountProviderImpl> cls = AccountProviderImpl.class;
            Class<?>[] constructParams = new Class[]{Context.class};
            // getConstructor throws when there is no public (Context) constructor. The lookup runs
            // even when a registered provider exists, so a missing constructor still ends in the
            // catch block and a null result.
            final Constructor<AccountProviderImpl> construct = cls.getConstructor(constructParams);
            // A provider already in the registry takes priority; the reflected constructor is used
            // only when the registry returns null.
            IAccountProvider _provider = AccountRegistry.getAccountProvider();
            if (_provider == null) {
                _provider = construct.newInstance(context);
            }
            // This final copy is what the anonymous adapter captures, so every method below uses
            // the same provider instance.
            final IAccountProvider provider = _provider;
            return new INorlatixAccountProvider() {

                // The id is the authTokenType given to getAuthToken. The token request starts at
                // once. The callback runs synchronously on the calling thread before the future is
                // returned, so a callback that calls getResult blocks that thread for up to 30
                // seconds.
                private AccountManagerFuture authToken(String id, AccountManagerCallback callback) {
                    final IServiceTokenFuture serviceToken = provider.getServiceToken(Client.getContext(), id);
                    AccountManagerFuture future = new AccountManagerFuture() {

                        private Bundle toBundle(IServiceTokenResult serviceToken) {
                            Bundle bundle = new Bundle();
                            // An empty security value gives an auth token of just the service
                            // token, e.g. "tok". A value of "sec" gives "tok,sec".
                            if (TextUtils.isEmpty(serviceToken.getSecurity())) {
                                bundle.putString(AccountManager.KEY_AUTHTOKEN, serviceToken.getServiceToken());
                            } else {
                                // serviceToken,securityToken
                                bundle.putString(AccountManager.KEY_AUTHTOKEN, serviceToken.getServiceToken() + "," + serviceToken.getSecurity());
                            }

                            bundle.putParcelable(AccountManager.KEY_INTENT, serviceToken.getIntent());
                            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, serviceToken.getUserId());
                            return bundle;
                        }

                        @Override
                        public Bundle getResult() {
                            // The no-argument form waits a fixed 30 seconds.
                            return getResult(30, TimeUnit.SECONDS);
                        }

                        @Override
                        public Bundle getResult(long timeout, TimeUnit unit) {
                            // The wait and the timeout handling are left to the service-token
                            // future; this method only converts the result.
                            IServiceTokenResult result = serviceToken.get(timeout, unit);
                            return toBundle(result);
                        }

                        @Override
                        public boolean isDone() {
                            return serviceToken.isDone();
                        }

                        @Override
                        public boolean isCancelled() {
                            return serviceToken.isCancelled();
                        }

                        @Override
                        public boolean cancel(boolean mayInterruptIfRunning) {
                            // Cancellation is never passed to the underlying request, and this
                            // method always reports failure.
                            return false;
                        }

                    };
                    if (callback != null) {
                        callback.run(future);
                    }
                    return future;
                }

                @Override
                public Account[] getAccounts() {
                    // The result is always a one-element array holding whatever getAccount
                    // returns.
                    return new Account[]{provider.getAccount()};
                }

                @Override
                public Account[] getAccountsByType(String type) {
                    // The type argument is ignored, so the result matches getAccounts.
                    return new Account[]{provider.getAccount()};
                }

                @Override
                public AccountManagerFuture getAuthToken(Account account, String authTokenType, Bundle options, boolean notifyAuthFailure, AccountManagerCallback callback, Handler handler) {
                    // Only the token type is used. The account, options, notify flag and handler
                    // are all ignored, and the Activity overload below behaves the same way.
                    return authToken(authTokenType, callback);
                }

                @Override
                public AccountManagerFuture getAuthToken(Account account, String authTokenType, Bundle options, Activity activity, AccountManagerCallback callback, Handler handler) {
                    return authToken(authTokenType, callback);
                }

                @Override
                public AccountManagerFuture addAccount(String accountType, String authTokenType, String[] requiredFeatures, Bundle options, Activity activity, AccountManagerCallback callback, Handler handler) {
                    return null;
                }

                @Override
                public void invalidateAuthToken(String accountType, String authToken) {

                }

                @Override
                public boolean isUseSystem() {
                    // Both conditions must hold: the build-config flag must be set and the
                    // provider must also report using the system account.
                    return isAccountModuleExist() && provider.isUseSystem();
                }
            };
        } catch (Exception e) {
            // Logged at debug level, since a missing account module is an expected case rather
            // than an error.
            MibiLog.d("AccountUtil", "no account module", e);
            return null;
        }
    }

    private static boolean isAccountModuleExist() {
        try {
            // Reads a static boolean through reflection. A missing field, or any other reflection
            // failure, counts as false.
            return BuildConfig.class.getField("ACCOUNT_MODULE_EXIST").getBoolean(null);
        } catch (Exception e) {
            return false;
        }
    }
}
