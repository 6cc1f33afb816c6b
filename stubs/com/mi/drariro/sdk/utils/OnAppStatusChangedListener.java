package com.mi.drariro.sdk.utils;

/** Stand-in for the drariro link SDK's callback: told when the app goes to or leaves the background. */
public interface OnAppStatusChangedListener {
    void onAppStatusChanged(boolean inBackground);
}
