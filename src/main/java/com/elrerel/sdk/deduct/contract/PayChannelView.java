/*
 * Same methods as DouYinPayView, except that its callback setter takes a DouYinCallback instead of
 * a SignCallback.
 */
package com.elrerel.sdk.deduct.contract;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

public interface PayChannelView extends IView {
    void setPaying(boolean b);

    void onPayResult(int errorCode, String message, Bundle bundle);

    void setCallback(DouYinCallback mSignCallback);
}
