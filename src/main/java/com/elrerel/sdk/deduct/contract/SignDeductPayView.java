/*
 * View contract for sign-and-deduct payment: a progress flag, the payment outcome, loading
 * dismissal and a query result bundle.
 */
package com.elrerel.sdk.deduct.contract;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

public interface SignDeductPayView extends IView {
    void setProgress(boolean b);

    void onPayResult(int errorCode, String message, Bundle bundle);

    void dismissLoading();

    void showQueryResult(Bundle bundle);
}
