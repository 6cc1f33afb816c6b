package com.mi.drariro.sdk.utils;

/** Stand-in for the drariro link SDK's callback: the app's first activity started, resumed, paused or stopped. */
public interface OnAppLifecycleListener {
    void onAppStarted();

    void onAppResumed();

    void onAppPaused();

    void onAppStopped();
}
