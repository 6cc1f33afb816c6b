/*
 * Callbacks through which the WeChat Pay recharge flow reports errors, completion and loading to
 * its view.
 */
package com.elrerel.sdk.channel.wxpay;

import com.elrerel.sdk.mvp.IView;

public interface WxPayView extends IView {
    // 出错了
    void onRechargeError(int code, String msg, Throwable t);


    // 充值完成
    void onRechargeDone();


    // 加载ing
    void showLoading(boolean show);
}
