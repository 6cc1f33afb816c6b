package com.mi.drariro.sdk.callback;

/** Stand-in for the drariro link SDK's older login callback: the login status code. */
@Deprecated
public interface OnLoginStateChangedListener {
    void onLoginStateChanged(int state);
}
