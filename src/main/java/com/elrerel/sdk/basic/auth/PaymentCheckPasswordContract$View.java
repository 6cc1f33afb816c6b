/*
 * Callbacks a presenter drives during a payment password check: show or hide progress, report an
 * error code or an exception, clear the input, finish the screen, or pass a bundle once the
 * password is accepted.
 */
package com.elrerel.sdk.basic.auth;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

public interface PaymentCheckPasswordContract$View extends IView {

        /**
         * 校验密码通过
         */
        void onPasswordChecked(Bundle bundle);

        void showError(int errorCode, String errorMessage);

        void showException(String exceptionString, Throwable throwable);

        void showProgress();

        void hideProgress();

        /**
         * 清空输入
         */
        void clearInput();

        /**
         * 退出界面
         */
        void finishCheck();

    }
