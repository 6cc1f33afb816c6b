/*
 * Shows and hides the soft keyboard through the InputMethodManager system service, either for a
 * given window token or for an EditText's own window.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils {
    public static void hideKeyboard(Context context, IBinder iBinder) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(iBinder, 0);
    }

    public static void hideKeyboardFromView(EditText openSearchView) {
        ((InputMethodManager) openSearchView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(openSearchView.getWindowToken(), 0);
    }

    public static void showKeyboardDelayed(final EditText editText) {
        // Focus is requested at once, while the forced show runs 300 ms later on the view's
        // message queue, so the keyboard targets a view that already has focus.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }
}
