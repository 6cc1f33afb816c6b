/*
 * Handles the agreement dialog's agree button. It ticks the fragment's checkbox, records privacy
 * agreement, then posts a DelayedLoginRunnable to the main thread 500 ms later.
 */
package com.xiaomi.mico.login;

import android.content.DialogInterface;

import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.utils.ThreadPoolUtils;

class AgreeClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment whose checkbox and host are used, read back by DelayedLoginRunnable.
     */
    final LoginStartFragment fragment;

    AgreeClickListener(LoginStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loginCk.setChecked(true);
        UserPreference.setPrivacyAgreement(true);
        ThreadPoolUtils.postToMainDelayed(new DelayedLoginRunnable(this), 500L);
    }
}
