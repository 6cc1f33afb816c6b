/*
 * Contract the presenter uses to report the payment outcome to its screen; onPayFailed carries the
 * code and description that become the activity result.
 */
package com.elrerel.sdk.channel.douyinpay;

import com.elrerel.sdk.mvp.IView;

public interface DouYinPayView extends IView {
    void onPaySuccess();

    void onPayFailed(int errorCode, String errorDesc, Throwable cause);
}
