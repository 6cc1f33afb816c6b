/*
 * Contract that BaseFragment calls on its host activity for progress dialogs; BaseActivity
 * implements it.
 */
package com.xiaomi.mico.base;

import android.app.Activity;
import android.content.DialogInterface;

public interface ProgressDialogHost {
    void showProgressDialog();

    void showProgressDialog(CharSequence message);

    void showProgressDialog(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener);

    void dismissProgressDialog();

    Activity getContext();

    void reportAppStart();
}
