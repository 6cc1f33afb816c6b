/*
 * Contract for the pay entrance host: opens the pay page, exposes the entrance activity and its
 * launch Intent, reports paying, and ends payment.
 */
package com.ss.android.dypay.activity.contract;

import android.content.Intent;

import com.ss.android.dypay.activity.DyPayEntranceActivity;

public interface PayEntranceHost {
    void openPayPage(String orderParam, String sessionId, String summary, String payAmount);

    DyPayEntranceActivity getEntranceActivity();

    Intent getLaunchIntent();

    boolean isPaying();

    void finishPay();
}
