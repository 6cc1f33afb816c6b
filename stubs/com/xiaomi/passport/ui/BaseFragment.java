/*
 * Stand-in for the base of the account SDK's sign-in pages (the maker's sign-in SDK can't be had):
 * an AndroidX fragment that names its page, may take the back key, and logs the registration
 * steps the user takes.
 */
package com.xiaomi.passport.ui;

import androidx.fragment.app.Fragment;

import com.xiaomi.passport.ui.onetrack.Analytics;

public abstract class BaseFragment extends Fragment {
    /**
     * True when the page runs inside the device's set-up wizard; this app runs the pages as an
     * app, never there.
     */
    protected boolean mOnSetupGuide;

    protected abstract String getPageName();

    /** Returns true when the page took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    protected void statPhoneRegisterCountEvent(String event, boolean isUplinkReg) {
        Analytics.clickEvent(getPageName() + ":" + event + (isUplinkReg ? ":uplink" : ""));
    }
}
