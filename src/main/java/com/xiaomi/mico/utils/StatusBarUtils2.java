/*
 * Status-bar helpers: one pulls a root view up by the status-bar height so content draws beneath
 * it, and the others switch status and navigation bar icon appearance now or one second later on
 * the main thread.
 */
package com.xiaomi.mico.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsControllerCompat;

import logging.Logger3;

import com.xiaomi.mico.common.util.StatusBarUtil;

public abstract class StatusBarUtils2 {

    public static void applyStatusBarOffset(Context context, View rootView) {
        if (null == rootView) {
            Logger3.info("rootView view is null");
            return;
        }
        rootView.setFitsSystemWindows(true);
        // Posting defers the margin change to the view's message queue. The cast requires the
        // parent to give this view MarginLayoutParams.
        rootView.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.topMargin = -StatusBarUtil.getStatusBarHeight(context);
            rootView.setLayoutParams(params);
        });
    }

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        WindowInsetsControllerCompat w = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());

        // Passing true selects light bar appearance, which draws dark icons for light backgrounds.
        // Both bars always change together.
        w.setAppearanceLightStatusBars(isLight);
        w.setAppearanceLightNavigationBars(isLight);
    }

    public static void setLightStatusBarDelayed(Activity activity, boolean isLight) {
        // The Activity stays referenced for the 1000 ms delay, until the shared main handler runs
        // the task.
        ThreadPoolUtils.postToMainDelayed(() -> setLightStatusBar(activity, isLight), 1000L);
    }

}
