/*
 * Stand-in for the Ximalaya open SDK's account authorization (its sign-in service can't be had; sign-in is
 * not rebuilt). It keeps the access token it is handed in the app's preferences, as the SDK does, and an
 * authorization never reaches the service: each one ends in an error.
 */
package com.ximalaya.ting.android.opensdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class XmlyAuthClient {
    private static final String PREFS = "xmly_auth_token";

    /** An access token of the linked Ximalaya account. */
    public static final class AccessToken {
        public final String accessToken;
        public final String refreshToken;
        public final String uid;
        /** When the token runs out, in milliseconds since the epoch. */
        public final long expiresAt;

        public AccessToken(String accessToken, String refreshToken, String uid, long expiresAt) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }

        public boolean isValid() {
            return accessToken != null && !accessToken.isEmpty() && System.currentTimeMillis() < expiresAt;
        }
    }

    /** What an authorization ends in. */
    public interface AuthListener {
        void onComplete(AccessToken token);

        void onError(String message);

        void onCancel();
    }

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public XmlyAuthClient(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    /** Asks the user to let the app use the account: the service can't be reached, so it reports an error. */
    public void authorize(Activity activity, AuthListener listener) {
        listener.onError("ximalaya authorization service unavailable");
    }

    /** The result of the authorization page: none was opened, so there is none to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public static AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("access_token", null);
        if (token == null) {
            return null;
        }
        return new AccessToken(token, prefs.getString("refresh_token", null), prefs.getString("uid", null),
                prefs.getLong("expires_at", 0));
    }

    public static void writeAccessToken(Context context, AccessToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("access_token", token.accessToken)
                .putString("refresh_token", token.refreshToken)
                .putString("uid", token.uid)
                .putLong("expires_at", token.expiresAt)
                .apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
