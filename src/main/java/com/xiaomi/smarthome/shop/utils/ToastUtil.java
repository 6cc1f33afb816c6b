/*
 * Keeps at most one toast from this class on screen: each show cancels the toast held in the
 * static lastToast and stores the new one. Text toasts are built on the main thread, posting there
 * from other threads, and a custom-view variant places a given view.
 */
package com.xiaomi.smarthome.shop.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;


public class ToastUtil {
    private static Toast lastToast;
    public static void clear(){
        if(lastToast!=null){
            lastToast.cancel();
        }
    }
    public static void show(Context context, int id) {
        // The id is resolved through the context, so context must not be null here.
        show(context, context.getString(id));
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int id, int duration) {
        show(context, context.getString(id), duration);
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null text shows nothing, and the current stack is logged so the caller can
            // be found.
            Log.e("ToastUtil", Log.getStackTraceString(new Exception()));
            return;
        }

        if (lastToast != null) {
            lastToast.cancel();
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            lastToast= Toast.makeText(context, text, duration);
            lastToast.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Cancelled again here because another toast may have been stored between
                    // posting and running.
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    Toast toast = Toast.makeText(context, text, duration);
                    lastToast = toast;
                    toast.show();
                }
            });
        }
    }
    public static void show(final Context context, final CharSequence text, final int duration, Handler handler) {
        // The handler is used only off the main thread; otherwise, or when it is null, the call
        // goes straight through.
        if (handler != null && Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(context,text,duration);
                }
            });
        } else {
            show(context,text,duration);
        }
    }
    public static void show(Context context,View view,int gravity,float[] values,int duration){
        if (context == null) {
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        Toast toast= new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity,0,0);
        toast.setDuration(duration);
        // values needs at least two entries, horizontal then vertical margin; gravity is applied
        // with zero x and y offsets.
        toast.setMargin(values[0],values[1]);
        lastToast=toast;
        toast.show();
    }
}
