/*
 * Callbacks the login fragments' host activity must implement; onAttach enforces this.
 */
package com.xiaomi.mico.login;

interface LoginHost {
    void onLoginSuccess();

    void onSwitchAccount();

    void onOtherLogin();
}
