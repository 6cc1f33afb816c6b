package com.mi.drariro.sdk.callback;

/** Told when an automatic login can't start (no user, or nothing to log in with). */
public interface OnAutoLoginListener {
    void onAutoLoginFailed();
}
