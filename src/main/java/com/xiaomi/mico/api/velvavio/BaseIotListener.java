/*
 * Gives the IoT networking layer the user id and service tokens for a sid. Both token methods make
 * blocking account-manager calls in the same order: fetch a token, invalidate it, then fetch
 * again. The returned MiServiceTokenInfo therefore carries a newly issued token, security value
 * and cUserId. Any failure returns null. Every .get() waits for its result, so both methods block
 * the calling thread.
 */
package com.xiaomi.mico.api.velvavio;

import android.content.Context;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.smarthome.setting.LoginSetting;

public class BaseIotListener implements IOTNetListener {
    public static String mSSID = "mitvap";
    public static String mPWD = "12345678";


    @Override
    public String getMiId() {
        return MicoFactory.getLoginManager().getUserId();
    }

    @Override
    public MiServiceTokenInfo getServiceToken(Context context, String sid) {
        // sid and domain are set before the lookup, but info is returned only on success; every
        // failure path returns null.
        final MiServiceTokenInfo info = new MiServiceTokenInfo();
        info.sid = sid;
        info.domain = LoginSetting.getDomainBySid(sid);
        XiaomiAccountManager accountManager = XiaomiAccountManager.get(context);

        // This first lookup only finds a cached token to discard; its fields are never copied into
        // info.
        ServiceTokenResult result =  accountManager.getServiceToken(XiaomiAccountManager.get(context).getXiaomiAccount(), sid, null).get();

        // A valid cached token is invalidated first so that a fresh one is fetched
        if (result != null && result.errorCode ==  ServiceTokenResult.ErrorCode.ERROR_NONE)
            accountManager.invalidateServiceToken(result).get();

        result = accountManager.getServiceToken(XiaomiAccountManager.get(context).getXiaomiAccount(), sid, null).get();

        if (result != null) {
            LogChannels.bleLogger.info("BaseIotListener#getServiceToken 1 ");
            if (result.errorCode ==   ServiceTokenResult.ErrorCode.ERROR_NONE) {
                info.ssecurity = result.security;
                // timeDiff is fixed at 0 rather than taken from the result.
                info.timeDiff = 0L;
                info.cUserId = result.cUserId;
                info.serviceToken = result.serviceToken;
                LogChannels.bleLogger.info("BaseIotListener#getServiceToken 2");
                return info;
            } else {
                LogChannels.bleLogger.error("BaseIotListener#getServiceToken, result.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE");
                return  null;
            }
        } else {
            LogChannels.bleLogger.error("BaseIotListener#getServiceToken, accountManager.getServiceToken().get() == null");
            return  null;
        }
    }

    @Override
    public MiServiceTokenInfo refreshToken(Context context, String sid) {
        final MiServiceTokenInfo info = new MiServiceTokenInfo();


        XiaomiAccountManager manager = XiaomiAccountManager.get(context);

        // Unlike getServiceToken, the first result is invalidated without checking for null or for
        // its error code.
        manager.invalidateServiceToken(manager
                .getServiceToken(XiaomiAccountManager.get(context).getXiaomiAccount(), sid, null)
                .get()).get();

        ServiceTokenResult result = manager.getServiceToken(XiaomiAccountManager.get(context).getXiaomiAccount(),sid, null).get();
        LogChannels.bleLogger.debug("BaseIotListener#refreshToken, errorCode: %s", result == null ? null : result.errorCode);
        // A null result or any code other than ERROR_NONE returns null before any field of info is
        // filled.
        if (result == null || result.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE) {
            return null;
        }

        info.sid = sid;
        info.domain = LoginSetting.getDomainBySid(sid);
        info.ssecurity = result.security;
        info.timeDiff = 0L;
        info.cUserId = result.cUserId;
        info.serviceToken = result.serviceToken;
        return info;
    }


    /**
     * Left empty, so an unauthorized status code is ignored here.
     */
    @Override
    public void doUnAuthorized(int statusCode) {

    }
}
