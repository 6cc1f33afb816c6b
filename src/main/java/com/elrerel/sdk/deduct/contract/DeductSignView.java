/*
 * View contract for the signing screen, which receives the sign status, the order result bundle,
 * error codes with messages, and the loading state.
 */
package com.elrerel.sdk.deduct.contract;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

public interface DeductSignView extends IView{
    /**
     * 展示签约结果
     */
    void showSignResult(boolean result);

    /**
     * 展示下单结果
     */
    void showOrderResult(Bundle bundle);

    /**
     * 展示错误
     */
    void showError(int errorCode, String errMsg);

    /**
     * 加载中
     */
    void showLoading();

}
