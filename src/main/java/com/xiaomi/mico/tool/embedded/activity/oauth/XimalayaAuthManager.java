package com.xiaomi.mico.tool.embedded.activity.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.api.player.IXimalayaApi;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.event.XimalayaAuthStateUpdateEvent;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.ximalaya.ting.android.opensdk.auth.XmlyAuthClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The link of the user's Ximalaya account: the authorization through the Ximalaya SDK, the OAuth info of
 * the linked account (what the service unlinks by), and its membership, asked of the service once and kept
 * until the link or the speaker changes. It is the app's IXimalayaApi.
 */
public final class XimalayaAuthManager implements IXimalayaApi {
    private static final XimalayaAuthManager INSTANCE = new XimalayaAuthManager();
    private static final int ERROR_NOT_AUTHORIZED = -1;

    /** The app's registration with the Ximalaya open platform. */
    private static final OauthParams PARAMS = new OauthParams() {
        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getRedirectUrl() {
            return "mico://oauth/ximalaya";
        }

        @Override
        public String getKey() {
            return "YOUR_XIMALAYA_APP_KEY";
        }

        @Override
        public String getSecret() {
            return "";
        }

        @Override
        public String getScope() {
            return "basic";
        }
    };

    private String token;
    private Payment.XimalayaMemberStatus memberStatus;
    private XmlyAuthClient authClient;
    /** Where the SDK keeps the token: the app of the last check or authorization. */
    private Context tokenContext;

    private XimalayaAuthManager() {
    }

    public static XimalayaAuthManager getInstance() {
        return INSTANCE;
    }

    /** Opens the Ximalaya authorization; a granted one becomes the link, any other end says it failed. */
    public static void startAuthorization(Activity activity) {
        INSTANCE.authClient = new XmlyAuthClient(activity, PARAMS.getKey(), PARAMS.getRedirectUrl(), PARAMS.getScope());
        INSTANCE.authClient.authorize(activity, new XmlyAuthClient.AuthListener() {
            @Override
            public void onComplete(XmlyAuthClient.AccessToken accessToken) {
                INSTANCE.onAuthorized(activity, accessToken);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToastResId(R.string.auth_failed_plz_try_again_later);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Hands the authorization page's result to the SDK, which ends the pending authorization. */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (INSTANCE.authClient != null) {
            INSTANCE.authClient.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** The authorization page's result: whether the account is linked now. */
    @Override
    public boolean handleAuthResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(tokenContext, requestCode, resultCode, data);
        return token != null;
    }

    public static void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        onActivityResult(context, requestCode, resultCode, data);
    }

    private void onAuthorized(Context context, XmlyAuthClient.AccessToken accessToken) {
        tokenContext = context.getApplicationContext();
        XmlyAuthClient.writeAccessToken(tokenContext, accessToken);
        token = toOAuthInfo(accessToken);
        memberStatus = null;
        AppConfigMgr.instance.bindAccountSetup();
        EventBus.getDefault().post(new XimalayaAuthStateUpdateEvent());
    }

    /** Checks at start-up whether the link still holds: a token the SDK keeps, not yet run out. */
    public void checkXimalayaAuth(Activity activity) {
        tokenContext = activity.getApplicationContext();
        XmlyAuthClient.AccessToken accessToken = XmlyAuthClient.readAccessToken(tokenContext);
        if (accessToken == null || !accessToken.isValid()) {
            token = null;
            memberStatus = null;
        } else {
            token = toOAuthInfo(accessToken);
        }
    }

    private static String toOAuthInfo(XmlyAuthClient.AccessToken accessToken) {
        JsonObject info = new JsonObject();
        info.addProperty("access_token", accessToken.accessToken);
        info.addProperty("refresh_token", accessToken.refreshToken);
        info.addProperty("uid", accessToken.uid);
        info.addProperty("expires_at", accessToken.expiresAt);
        return info.toString();
    }

    public String getToken() {
        return token;
    }

    public String getOAuthInfo() {
        return token;
    }

    /** The linked account's membership: kept once known; without a link the request fails as not authorized. */
    public void getMemberStatus(ApiRequest.Listener<Payment.XimalayaMemberStatus> listener) {
        if (listener == null) {
            return;
        }
        if (memberStatus != null) {
            listener.onSuccess(memberStatus);
            return;
        }
        if (token == null) {
            listener.onFailure(new ApiError(ERROR_NOT_AUTHORIZED, "ximalaya account not linked"));
            return;
        }
        final String requestToken = token;
        ApiHelper.getXimalayaMemberStatus(requestToken, new ApiRequest.Listener<Payment.XimalayaMemberStatus>() {
            @Override
            public void onSuccess(Payment.XimalayaMemberStatus status) {
                if (requestToken.equals(token)) {
                    memberStatus = status;
                }
                listener.onSuccess(status);
            }

            @Override
            public void onFailure(ApiError error) {
                listener.onFailure(error);
            }
        });
    }

    public void clearMemberStatus() {
        memberStatus = null;
    }

    /** Drops the link: the token the SDK keeps too. */
    public void logout() {
        token = null;
        memberStatus = null;
        XmlyAuthClient.clear(tokenContext != null ? tokenContext : AppContext.getAppContext());
    }

    /** A station that a Ximalaya membership makes free, while the linked account is a member. */
    @Override
    public boolean isXmlyVipOpened() {
        return memberStatus != null && memberStatus.vip;
    }

    @Override
    public boolean isXimalayaCustomVipFree(Music.Station station) {
        return station != null && station.isVipFree && memberStatus != null && memberStatus.vip;
    }
}
