/*
 * Shows toasts from any thread and keeps only the latest one. Every public path ends in
 * showToastText or showToastWithContext on the main thread, posted through a Handler when called
 * from another thread. Each of those two methods cancels the single static toast before creating
 * the next. Text is always shown through the application context, and a Context argument serves
 * only as a null check.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.mico.base.AppContext;

public abstract class ToastUtil {
    //消息提示
    private static Toast toast;

    private static void showToastWithContext(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Cancelling first makes a new message replace the old one at once instead of waiting
        // behind it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(AppContext.getAppContext(), text, duration);
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }

    private static void showToastText(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) return;
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(AppContext.getAppContext(), text, duration);
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToastResId(int stringResId) {
        // The string is resolved on the calling thread, before the main-thread dispatch.
        ToastUtil.showToastDefault(AppContext.getAppContext().getString(stringResId));
    }

    public static void showToastResIdDuration(final int stringResId, final int duration) {
        ToastUtil.showToastTextDuration(AppContext.getAppContext().getString(stringResId), duration);
    }

    public static void showToastResIdWithContext(Context context, int stringResId) {
        // The string is read before the null-context check, so a null context still loads the
        // resource.
        ToastUtil.showToastWithContextText(context, AppContext.getAppContext().getString(stringResId));
    }

    public static void showToastResIdDurationWithContext(final Context context, final int stringResId, final int duration) {
        if (context == null) return;
        ToastUtil.showToastThreadSafe(context, AppContext.getAppContext().getString(stringResId), duration);
    }

    public static void showToastWithContextText(Context context, CharSequence text) {
        if (context == null) return;
        ToastUtil.showToastThreadSafe(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastThreadSafe(final Context context, final CharSequence text, final int duration) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastWithContext(context, text, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToastWithContext(context, text, duration));
        }
    }

    public static void showToastDefault(CharSequence text) {
        ToastUtil.showToastTextDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showToastTextDuration(final CharSequence text, final int duration) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastText(text, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToastText(text, duration));
        }
    }

    public static void showToastResIdSafe(final int stringResId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.showToastDefault(AppContext.getAppContext().getString(stringResId));
        } else {
            // Unlike showToastResId, the resource lookup itself also runs on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToastDefault(AppContext.getAppContext().getString(stringResId)));
        }
    }

}
