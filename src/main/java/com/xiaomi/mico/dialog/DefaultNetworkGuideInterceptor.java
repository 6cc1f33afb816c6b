/*
 * Singleton interceptor that passes the activity to NetworkGuideHelper.tryShow and returns that
 * result as its intercept decision. The private constructor means INSTANCE and getInstance always
 * give the same object.
 */
package com.xiaomi.mico.dialog;

import android.app.Activity;

import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor;

public final class DefaultNetworkGuideInterceptor implements INetworkGuideInterceptor {
    public static final DefaultNetworkGuideInterceptor INSTANCE =
            new DefaultNetworkGuideInterceptor();

    private DefaultNetworkGuideInterceptor() {
    }

    public static INetworkGuideInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean intercept(Activity activity) {
        return NetworkGuideHelper.tryShow(activity);
    }
}
