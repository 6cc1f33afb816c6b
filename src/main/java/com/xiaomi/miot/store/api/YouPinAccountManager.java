/*
 * Copies YouPin service tokens into cookies after login and wipes cookies on logout. login asks
 * the account manager for a token for each listed service id. Each asynchronous success, if the
 * user is still logged in, goes through saveCookie, which picks the cookie domain and encoding for
 * that service id. logout clears CookieHelper's cookies and the default java.net cookie store.
 */
package com.xiaomi.miot.store.api;

import com.xiaomi.miot.store.common.RNAppStoreApiManager;
import com.xiaomi.youpin.cookie.CookieHelper;
import com.xiaomi.youpin.youpin_common.login.IYouPinAccountManager;
import com.xiaomi.youpin.youpin_common.login.ServiceDomainUtil;
import com.xiaomi.youpin.youpin_common.login.ServiceTokenCallback;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class YouPinAccountManager {

    /**
     * These are the service ids whose tokens login requests, one callback per id.
     */
    private static List<String> SIDS = new ArrayList<>();
    static {
        SIDS.add("miotstore");
        SIDS.add("xiaomihome");
    }

    public static void login() {
        IYouPinAccountManager iYouPinAccountManager = RNAppStoreApiManager.getInstance().getIYouPinAccountManager();
        // If no account manager is registered with RNAppStoreApiManager, login does nothing.
        if (iYouPinAccountManager == null) {
            return;
        }
        for(final String sid : SIDS) {
            iYouPinAccountManager.getServiceToken(sid, new ServiceTokenCallback() {
                @Override
                public void getServceTokenSuccess(String serviceToken) {
                    if (iYouPinAccountManager.isLoggedIn()) {
                        saveCookie(sid, serviceToken);
                    }
                }

                // Failures are dropped, so a token that never arrives leaves that domain without a
                // cookie.
                @Override
                public void getServiceTokenFail(int code, String msg) {
                }

            });
        }
    }

    private static void saveCookie(String sid, String token) {
        CookieHelper cookieHelper = CookieHelper.getInstance();
        String host = ServiceDomainUtil.getDomain(sid);

        // These two ids get a URL-encoded token. passportapi gets no cookie on its own domain. Any
        // other id gets the raw token, and miotstore is also copied to the two youpin domains
        // below.
        if ("mi_eshopm_go".equals(sid) || "mi_huodong".equals(sid)) {
            cookieHelper.setCookie("serviceToken", URLEncoder.encode(token), host);
        } else {
            if (!"passportapi".equals(sid)) {
                cookieHelper.setCookie("serviceToken", token, host);
            }
        }
        if ("miotstore".equals(sid)) {
            cookieHelper.setCookie("serviceToken", token, ".youpin.mi.com");
            cookieHelper.setCookie("serviceToken", token, ".m.youpin.mi.com");
        }
    }

    public static void logout() {
        CookieHelper.getInstance().clearCookies();
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler != null && cookieHandler instanceof CookieManager) {
            CookieManager cookieManager = (CookieManager) cookieHandler;
            cookieManager.getCookieStore().removeAll();
        }
    }
}
