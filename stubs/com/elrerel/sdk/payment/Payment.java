/*
 * Stand-in for the payment SDK's entry point (billing is not rebuilt: the cashier can't be had).
 * It keeps the account and sign-in providers the app hands it; each pay, deduct or sign request
 * answers unpaid: the activity gets RESULT_CANCELED for its request code, through
 * UnpaidResultActivity, with a message saying why.
 */
package com.elrerel.sdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.elrerel.sdk.common.account.IAccountProvider;
import com.elrerel.sdk.common.account.ILoginProvider;
import com.elrerel.sdk.component.OrderBean;

public final class Payment {
    private static volatile IAccountProvider accountProvider;
    private static volatile ILoginProvider loginProvider;

    private Payment() {
    }

    public static void setAccountProvider(IAccountProvider provider) {
        accountProvider = provider;
    }

    public static void setLoginProvider(ILoginProvider provider) {
        loginProvider = provider;
    }

    public static void pay(Activity activity, int requestCode, OrderBean order) {
        answerUnpaid(activity, requestCode);
    }

    public static void deduct(Activity activity, int requestCode, OrderBean order) {
        answerUnpaid(activity, requestCode);
    }

    public static void signDeduct(Activity activity, int requestCode, OrderBean order) {
        answerUnpaid(activity, requestCode);
    }

    private static void answerUnpaid(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UnpaidResultActivity.class), requestCode);
    }
}
