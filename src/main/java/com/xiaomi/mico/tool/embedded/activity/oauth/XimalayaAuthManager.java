package com.xiaomi.mico.tool.embedded.activity.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.common.util.ToastUtil;

/**
 * Stand-in for the Ximalaya account link (Ximalaya's authorization SDK and service can't be had): no
 * authorization is ever granted, so there is no OAuth token, the member status is not known (each request fails
 * as not authorized) and no station is free through a Ximalaya membership. Starting an authorization says it
 * failed.
 */
public final class XimalayaAuthManager {
    private static final XimalayaAuthManager INSTANCE = new XimalayaAuthManager();
    private static final int ERROR_NOT_AUTHORIZED = -1;

    private String token;
    private Payment.XimalayaMemberStatus memberStatus;

    private XimalayaAuthManager() {
    }

    public static XimalayaAuthManager getInstance() {
        return INSTANCE;
    }

    public static void startAuthorization(Activity activity) {
        ToastUtil.showToastResId(R.string.auth_failed_plz_try_again_later);
    }

    /** The result of an authorization page: none is opened, so there is nothing to take from it. */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public static void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        onActivityResult(context, requestCode, resultCode, data);
    }

    /** Checks at start-up whether the link still holds; without a token there is nothing to check. */
    public void checkXimalayaAuth(Activity activity) {
        if (token == null) {
            memberStatus = null;
        }
    }

    public String getToken() {
        return token;
    }

    public String getOAuthInfo() {
        return token;
    }

    public void getMemberStatus(ApiRequest.Listener<Payment.XimalayaMemberStatus> listener) {
        if (listener == null) {
            return;
        }
        if (memberStatus != null) {
            listener.onSuccess(memberStatus);
        } else {
            listener.onFailure(new ApiError(ERROR_NOT_AUTHORIZED, "ximalaya account not linked"));
        }
    }

    public void clearMemberStatus() {
        memberStatus = null;
    }

    public void logout() {
        token = null;
        memberStatus = null;
    }

    /** A station that a Ximalaya membership makes free, while the linked account is a member. */
    public boolean isXimalayaCustomVipFree(Music.Station station) {
        return station != null && station.isVipFree && memberStatus != null && memberStatus.vip;
    }
}
