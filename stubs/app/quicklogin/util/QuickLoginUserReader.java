/*
 * Stand-in for the Kugou quick-login SDK's reader of the user signed in to the Kugou app (the SDK and
 * that app can't be had; sign-in is not rebuilt): no Kugou user is signed in here, so the id is empty.
 */
package app.quicklogin.util;

import android.content.Context;

public final class QuickLoginUserReader {
    private QuickLoginUserReader() {
    }

    public static String readUserId(Context context) {
        return "";
    }
}
