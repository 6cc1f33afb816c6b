package com.xiaomi.mico.api.account;

import com.xiaomi.mico.api.AccountInfo;

import rx.Observable;

/**
 * The account seen from the network layer: who is signed in, the service tokens, and their renewal.
 */
public interface ILoginManager {
    boolean isProductionEnv();

    boolean isAtEnv();

    boolean isPrevEnv();

    String getSid();

    void onServerEnvSwitched();

    String getUserId();

    AccountInfo.PassportInfo getPassportInfo();

    AccountInfo.ServiceInfo getServiceInfo(String sid);

    /** Renews the token before a request to url when it is missing; true when it was renewed. */
    boolean refreshTokenIfNeed(String url);

    Observable<String> refreshServiceToken(String sid);

    void removeServiceInfo(String sid);

    /** Renews the token after the server refused it; true when the request may be sent again. */
    boolean authenticate();
}
