package com.xiaomi.mico.api;

import android.text.TextUtils;

import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.UserCredentialsService;

import retrofit2.Response;
import rx.Observable;

/**
 * The signed-in account's user-credentials token for the assistant's services. The token is
 * fetched in the account service's two credential steps (a scope code, then the access token
 * issued for it), kept, and handed out as the "AO-TOKEN-V1" authorization value until it is
 * cleared (sign-out).
 */
public class UserCredentialsManager {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final UserCredentialsManager INSTANCE = new UserCredentialsManager();

    private volatile String scopesCode;
    private volatile String authToken;

    public static UserCredentialsManager getInstance() {
        return INSTANCE;
    }

    /** The kept token, or a new one from the two credential steps. */
    public Observable<String> getAuthTokenObservable() {
        String token = authToken;
        if (!TextUtils.isEmpty(token)) {
            return Observable.just(token);
        }
        return UserCredentialsService.Helper.prepare()
                .flatMap(service -> service.getScopesAndCode(Long.parseLong(APP_ID), ApiConstants.getMicoSid(), "", 0, "")
                        .flatMap(response -> {
                            scopesCode = response.body() == null ? null : response.body().code;
                            return service.getAccessToken("password", Long.parseLong(APP_ID), APP_SECRET,
                                    ApiConstants.getMicoSid(), scopesCode,
                                    Long.parseLong(LoginManager.getInstance().getUserId()), 0, "");
                        }))
                .flatMap(this::storeAuthToken);
    }

    private Observable<String> storeAuthToken(Response<ThirdPartyResponse.AccessToken> response) {
        ThirdPartyResponse.AccessToken accessToken = response.body();
        if (accessToken == null || TextUtils.isEmpty(accessToken.accessToken)) {
            return Observable.error(new IllegalStateException("no access token: HTTP " + response.code()));
        }
        authToken = "AO-TOKEN-V1 dev_app_id:" + APP_ID + ",access_token:" + accessToken.accessToken;
        return Observable.just(authToken);
    }

    /** Drops the kept token; the next request fetches a new one. */
    public void clearAuthToken() {
        authToken = null;
    }

    /** Drops the token and the scope code it was issued for. */
    public void clearToken() {
        authToken = null;
        scopesCode = null;
    }
}
