/*
 * Vivo push setup behind the PushPlatform interface. initSdk checks device support, initializes
 * the client, then installs a listener that passes a non-empty registration id to PushManager. A
 * failed initialize is logged but does not stop the listener from being set. getPlatform reports
 * the fixed value 5.
 */
package vivo;

import app.diagnostics.LogChannels;
import app.push.VivoInitListener;
import app.push.VivoPushClient;
import app.push3.PushManager;
import app.push3.PushPlatform;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.util.VivoPushException;

public class VivoPushInitializer implements PushPlatform {

    @Override
    public int getPlatform() {
        return 5;
    }

    @Override
    public void registerPush(Context context) {
    }

    @Override
    public void initSdk(final Context context) {
        // On unsupported devices this logs at info level and skips both initialization and the
        // listener.
        if (!VivoPushClient.getClient(context).isSupported()) {
            LogChannels.pushLogger.info("current phone not support vivo push");
            return;
        }
        try {
            VivoPushClient.getClient(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
            LogChannels.pushLogger.error("VivoPushManager initialize error ", e);
        }
        VivoPushClient.getClient(context).setInitListener(new VivoInitListener() {
            @Override
            public void onResult(int result) {
                // Result 0 goes on to read the registration id; any other result is only logged
                // with its value.
                if (result == 0) {
                    String regId = VivoPushClient.getClient(context).getRegId();
                    LogChannels.pushLogger.logFormat("VivoPushManager regID \uff1a%s  ", regId);
                    // An empty id stops here with a warning, so this path never hands an empty id
                    // to PushManager.
                    if (TextUtils.isEmpty(regId)) {
                        LogChannels.pushLogger.warn("vivo pushId is empty");
                        return;
                    }
                    PushManager.getInstance().onRegIdReceived(context, regId);
                } else {
                    LogChannels.pushLogger.logFormat("initVivoPush state : %d", result);
                }
            }
        });
    }
}
