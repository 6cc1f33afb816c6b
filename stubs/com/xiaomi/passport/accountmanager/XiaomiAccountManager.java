/*
 * Stand-in for the maker's account SDK (sign-in can't be had): signs in a local account. The
 * account and its service tokens come from the cloud stand-in (stubs/com/xiaomi/mico/cloud) at the
 * URL of the system property mico.cloud.url, under pass/; with no such
 * setting there is no account to sign in.
 */
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.xiaomi.passport.LocalFeatures;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XiaomiAccountManager {
    public static final String ACCOUNT_TYPE = "com.xiaomi";
    private static XiaomiAccountManager sInstance;

    private final Context context;
    private final SharedPreferences prefs;
    private final OkHttpClient client = new OkHttpClient();
    private boolean useSystem;

    private XiaomiAccountManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("passport_local_account", Context.MODE_PRIVATE);
    }

    public static synchronized XiaomiAccountManager get(Context context) {
        if (sInstance == null) {
            sInstance = new XiaomiAccountManager(context);
        }
        return sInstance;
    }

    public static void setup(Context context, boolean useSystem) {
        get(context).useSystem = useSystem;
    }

    public boolean isUseSystem() {
        return useSystem;
    }

    /** The signed-in account, or null. */
    public Account getXiaomiAccount() {
        String userId = prefs.getString("userId", null);
        return userId == null ? null : new Account(userId, ACCOUNT_TYPE);
    }

    public String getPassToken() {
        return prefs.getString("passToken", null);
    }

    /** Signs the local account in; returns its user id, or null when the service can't be reached. */
    public String signInLocalAccount() {
        try {
            JSONObject json = post("login", new FormBody.Builder().build());
            prefs.edit().putString("userId", json.getString("userId"))
                    .putString("passToken", json.getString("passToken")).apply();
            return json.getString("userId");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds (signs in) the local account, as the SDK's sign-in screen would; the callback gets the account's
     * name and type (AccountManager.KEY_ACCOUNT_NAME / KEY_ACCOUNT_TYPE), or an empty bundle when the
     * service can't be reached.
     */
    public void addXiaomiAccount(String accountType, android.os.Bundle options,
            android.accounts.AccountManagerCallback<android.os.Bundle> callback, Handler handler) {
        new Thread(() -> {
            String userId = signInLocalAccount();
            android.os.Bundle bundle = new android.os.Bundle();
            if (userId != null) {
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
            }
            if (callback != null) {
                android.accounts.AccountManagerFuture<android.os.Bundle> future = new DoneFuture(bundle);
                (handler != null ? handler : new Handler(android.os.Looper.getMainLooper())).post(() -> callback.run(future));
            }
        }, "add-account").start();
    }

    private static final class DoneFuture implements android.accounts.AccountManagerFuture<android.os.Bundle> {
        private final android.os.Bundle result;

        DoneFuture(android.os.Bundle result) {
            this.result = result;
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean isDone() { return true; }
        @Override public android.os.Bundle getResult() { return result; }
        @Override public android.os.Bundle getResult(long timeout, java.util.concurrent.TimeUnit unit) { return result; }
    }

    public void removeXiaomiAccount() {
        prefs.edit().clear().apply();
    }

    public ServiceTokenFuture getServiceToken(Account account, String sid, android.os.Bundle options) {
        return new ServiceTokenFuture(() -> {
            if (account == null || getPassToken() == null) {
                return new ServiceTokenResult.Builder(sid).errorCode(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT).build();
            }
            JSONObject json = post("serviceLogin", new FormBody.Builder().add("sid", sid)
                    .add("userId", account.name).add("passToken", getPassToken()).build());
            return new ServiceTokenResult.Builder(sid).serviceToken(json.getString("serviceToken"))
                    .security(json.optString("ssecurity")).cUserId(json.optString("cUserId"))
                    .userId(account.name).build();
        });
    }

    public ServiceTokenFuture invalidateServiceToken(ServiceTokenResult result) {
        return new ServiceTokenFuture(() -> result);
    }

    /** Makes the system's account of this type visible to the app; here the device's own accounts. */
    public XiaomiAccountManagerFuture<XmAccountVisibility> makeAccountVisible(
            XiaomiAccountManagerCallback<XmAccountVisibility> callback, Handler handler) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        XmAccountVisibility visibility = new XmAccountVisibility(accounts.length > 0 ? accounts[0] : null);
        return XiaomiAccountManagerFuture.done(visibility, callback, handler);
    }

    public LocalFeatures getLocalFeatures() {
        return new LocalFeatures(this);
    }

    /** A call to the account service (pass/ on the cloud stand-in). */
    public JSONObject post(String path, FormBody body) throws IOException, org.json.JSONException {
        String cloud = System.getProperty("mico.cloud.url");
        if (cloud == null) {
            throw new IOException("no account service configured (mico.cloud.url)");
        }
        Request request = new Request.Builder()
                .url((cloud.endsWith("/") ? cloud : cloud + "/") + "pass/" + path)
                .post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
