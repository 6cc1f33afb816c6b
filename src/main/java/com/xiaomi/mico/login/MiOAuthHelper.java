package com.xiaomi.mico.login;

import android.app.Activity;

import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.mico.api.LoginManager;

import rx.Observable;

/**
 * Authorizes an app's OAuth client for the signed-in account. Each call emits one item: the
 * XiaomiOAuthResults, or the failure itself.
 */
public class MiOAuthHelper {
    private static final String OAUTH_SID = "oauth2.0";

    /** Authorizes the client of the given app key for its default scopes. */
    public static Observable<Object> authorizeWithKey(Activity activity, String appKey) {
        return authorize(appKey, null);
    }

    /** Authorizes the app's own client for the given scopes; null asks for the default ones. */
    public static Observable<Object> authorizeWithScopes(Activity activity, int[] scopes) {
        return authorize(null, scopes);
    }

    private static Observable<Object> authorize(String appKey, int[] scopes) {
        return LoginManager.getInstance().getServiceToken(OAUTH_SID)
                .map(token -> (Object) new XiaomiOAuthResults(token, appKey, scopes))
                .onErrorReturn(error -> error);
    }
}
