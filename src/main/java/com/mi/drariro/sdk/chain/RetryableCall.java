/*
 * A retry manager that keeps the base class's retry rule and also refuses retries while the app is
 * in the background, unless allowBackgroundRetry was true.
 */
package com.mi.drariro.sdk.chain;

import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;

import api.CoreLinkClient;
import api.RetryConnectManager;

public class RetryableCall extends RetryConnectManager {

    public final boolean allowBackgroundRetry;

    public RetryableCall(CoreLinkClient client, boolean allowBackgroundRetry) {
        super(client);
        this.allowBackgroundRetry = allowBackgroundRetry;
    }

    @Override
    public boolean canRetry() {
        return super.canRetry() && (DrariRoAppLifecycle.get().isAppForeground() || allowBackgroundRetry);
    }
}
