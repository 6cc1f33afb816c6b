/*
 * Stand-in for the account SDK's analytics (the maker's sign-in SDK and its tracking service can't
 * be had): a click event goes to the log.
 */
package com.xiaomi.passport.ui.onetrack;

import android.util.Log;

public class Analytics {
    public static void clickEvent(String event) {
        Log.d("PassportAnalytics", "click " + event);
    }
}
