package com.mi.drariro.sdk.callback;

import com.mi.drariro.sdk.data.LoginStatus;

/** Stand-in for the drariro link SDK's login callback: told each change of the login status. */
public interface OnLoginStatusChangedListener {
    void onLoginStatusChanged(LoginStatus status);
}
