/*
 * Presenter contract with one entry point that starts the signing flow.
 */
package com.elrerel.sdk.deduct.contract;

import com.elrerel.sdk.mvp.IPresenter;

public interface DouYinPayPresenter extends IPresenter {
    void startSign();
}
