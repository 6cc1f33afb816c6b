/*
 * Routes an intent handed back to the app. Only flag 1 is acted on. A non-empty params extra
 * starts login, a true quit or quick extra reports a cancel, and anything else reports error -2;
 * the uri argument is not read.
 */
package quicklogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public abstract class QuickLoginIntentHandler {
   static void handleIntent(Context context, int v, Uri uri, Intent intent) {
        // Any other flag returns without notifying the callback.
        if (v != 1) return;
        String data = intent.getStringExtra("params");
        if (!TextUtils.isEmpty(data)) {
            QuickLoginManager.getInstance().startLogin(context, data);
        } else {
            if (intent.hasExtra("quit") && intent.getBooleanExtra("quit", false)) {
                QuickLoginManager.getInstance().notifyCanceled();
            } else if (intent.hasExtra("quick") && intent.getBooleanExtra("quick", false)) {
                QuickLoginManager.getInstance().notifyCanceled();
            } else {
                QuickLoginManager.getInstance().notifyError(-2, "kgmusic no token");
            }
        }
    }
}
