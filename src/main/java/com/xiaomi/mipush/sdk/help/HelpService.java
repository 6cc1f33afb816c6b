/*
 * IntentService whose worker-thread handler passes the intent to AwakeHelper.handleAwakeInfo only
 * when the awake_info string extra is present and non-empty; other intents are ignored.
 */
package com.xiaomi.mipush.sdk.help;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.AwakeHelper;

public class HelpService extends IntentService {

    public HelpService() {
        super("intentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String awakeInfo = intent.getStringExtra("awake_info");
        if (!TextUtils.isEmpty(awakeInfo)) {
            AwakeHelper.handleAwakeInfo(this, intent, null);
        }
    }
}
