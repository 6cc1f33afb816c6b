/*
 * Declares a receiver of Intents that can also report and handle back presses.
 */
package com.xiaomi.mico.base.home;

import android.content.Intent;

public interface HomeActionCallback {
    void handleIntent(Intent intent);
    boolean canGoBack();
    void onBackPressed();
}
