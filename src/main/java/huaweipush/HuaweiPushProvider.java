/*
 * Supplies the Huawei push platform: initSdk fetches an HMS token for the configured app ID and
 * forwards it to PushManager, registerPush does nothing, and getPlatform reports 4.
 */
package huaweipush;

import android.content.Context;
import android.text.TextUtils;

import app.diagnostics.LogChannels;
import app.push3.PushManager;
import app.push3.PushPlatform;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HuaweiPushProvider implements PushPlatform {

    @Override
    public void initSdk(Context context) {
        // The token is requested on a new thread, so initSdk returns before any token reaches
        // PushManager.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    String pushId = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // A null or empty token is only logged, and PushManager is never told.
                    if (TextUtils.isEmpty(pushId)) {
                        LogChannels.pushLogger.info( "huawei pushId is empty");
                        return;
                    }
                    PushManager.getInstance().onRegIdReceived(context, pushId);
                } catch (ApiException e) {
                    LogChannels.pushLogger.error( "huawei get pushId error ", e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void registerPush(Context context) {
    }

    @Override
    public int getPlatform() {
        return 4;
    }
}
