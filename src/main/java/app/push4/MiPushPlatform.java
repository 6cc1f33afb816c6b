/*
 * Connects the push client library to the PushPlatform interface. initSdk registers the app with
 * the push service with an app ID and key, registerPush routes the library's log and error output
 * into the push log channel, and getPlatform reports the code 2.
 */
package app.push4;

import pushlog.MiPushLogger;

import android.content.Context;

import app.diagnostics.LogChannels;
import app.push3.PushPlatform;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushPlatform implements PushPlatform {

    @Override
    public void initSdk(Context context) {

        MiPushClient.registerPush(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
    }

    @Override
    public void registerPush(Context context) {
        Logger.setLogger(context, new MiPushLogger() {
            @Override
            public void log(String content) {
                LogChannels.pushLogger.logf("mi push log %s", content);
            }

            @Override
            public void log(String content, Throwable t) {
                LogChannels.pushLogger.logError("mi push error "+content,t);
            }
        });
    }


    @Override
    public int getPlatform() {
        return 2;
    }
}
