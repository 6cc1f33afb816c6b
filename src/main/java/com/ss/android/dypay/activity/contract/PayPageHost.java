/*
 * Contract for the pay page host: starts a payment, queries an order, and exposes the SDK config,
 * session ID, pay info, user info and order parameter.
 */
package com.ss.android.dypay.activity.contract;

import android.content.Context;

import com.ss.android.dypay.base.model.PayInfo;
import com.ss.android.dypay.base.model.PayInfoRequest;
import com.ss.android.dypay.bean.UserInfo2;
import com.ss.android.dypay.utils.PayConfigProvider;

import org.json.JSONException;

public interface PayPageHost {

    /**
     * Declares JSONException, so callers must handle it or pass it on.
     */
    void startPay(Context context, PayInfoRequest payInfoRequest, boolean isStartFromEntranceAct,
                  functions.ValueCallback2 onGoPayFinishCallback) throws JSONException;

    void queryOrder(Context context, PayContract.Listener listener);

    PayConfigProvider.PayConfig getSdkConfig();

    String getSessionId();

    PayInfo getPayInfo();

    UserInfo2 getUserInfo();

    String getOrderParam(String sessionId);
}
