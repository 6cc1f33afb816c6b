/*
 * Runs after the agreement dialog's delay: it registers an empty privacy callback, then reports
 * login success to the host of the listener's fragment.
 */
package com.xiaomi.mico.login;

import com.xiaomi.mico.privacy.PrivacyManager;

class DelayedLoginRunnable implements Runnable {
    final AgreeClickListener listener;

    DelayedLoginRunnable(AgreeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PrivacyManager.INSTANCE.addCallback(() -> {
        });
        LoginStartFragment.getLoginHost(listener.fragment).onLoginSuccess();

    }
}
