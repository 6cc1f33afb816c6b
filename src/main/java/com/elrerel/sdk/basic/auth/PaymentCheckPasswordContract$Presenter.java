/*
 * Presenter side of the payment password check, given the activity, user id and password to
 * verify.
 */
package com.elrerel.sdk.basic.auth;

import android.app.Activity;

import com.elrerel.sdk.mvp.IPresenter;

public interface PaymentCheckPasswordContract$Presenter extends IPresenter {

        /**
         * 校验密码
         */
        void checkPassword(Activity activity, String userId, String password);
    }
