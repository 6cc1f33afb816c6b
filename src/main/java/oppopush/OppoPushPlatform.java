/*
 * Connects the app to HeyTap push: initSdk stops with a log line on phones that do not support it,
 * otherwise registers the app, and the registration callback passes the id to PushManager.
 * registerPush initialises the HeyTap SDK, and getPlatform gives this platform's constant id.
 */
package oppopush;

import android.content.Context;
import android.text.TextUtils;

import app.diagnostics.LogChannels;
import app.push3.PushManager;
import app.push3.PushPlatform;

import com.heytap.msp.push.HeytapPushManager;

/**
 * OPPO's push platform (HeyTap push): registers the app and hands the registration id to PushManager,
 * like the Huawei and vivo platforms.
 */
public class OppoPushPlatform implements PushPlatform {

    @Override
    public void initSdk(Context context) {
        if (!HeytapPushManager.isSupportPush(context)) {
            LogChannels.pushLogger.info("current phone not support oppo push");
            return;
        }
        HeytapPushManager.register(context, "YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET", (code, registerId) -> {
            // A non-zero code or an empty id ends here after the code is logged, so PushManager
            // only receives ids from a successful registration.
            if (code != 0 || TextUtils.isEmpty(registerId)) {
                LogChannels.pushLogger.logFormat("oppo push register state : %d", code);
                return;
            }
            PushManager.getInstance().onRegIdReceived(context, registerId);
        });
    }

    @Override
    public void registerPush(Context context) {
        HeytapPushManager.init(context, false);
    }

    @Override
    public int getPlatform() {
        return 3;
    }
}
