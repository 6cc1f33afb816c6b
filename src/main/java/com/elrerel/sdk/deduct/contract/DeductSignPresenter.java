/*
 * Presenter contract for checking whether the user has already signed.
 */
package com.elrerel.sdk.deduct.contract;

import com.elrerel.sdk.mvp.IPresenter;

public interface DeductSignPresenter extends IPresenter {
    /**
     * 判断签约状态，是否已经签约
     */
    void checkSign();
}
