/*
 * Contract through which the host app supplies the user id and service tokens, and handles
 * unauthorized responses.
 */
package com.xiaomi.mico.api.velvavio;

import android.content.Context;

public interface IOTNetListener {

    String getMiId();

    void doUnAuthorized(int serverCode);

    MiServiceTokenInfo getServiceToken(Context appContext, String sourceSid);

    MiServiceTokenInfo refreshToken(Context appContext, String sourceSid);
}
