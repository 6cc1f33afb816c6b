/*
 * View contract that toggles a paying state, receives the payment outcome, and accepts a
 * SignCallback.
 */
package com.elrerel.sdk.deduct.contract;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

public interface DouYinPayView extends IView {
    void setPaying(boolean b);

    void onPayResult(int errorCode, String message, Bundle bundle);

    void setCallback(SignCallback mSignCallback);
}
