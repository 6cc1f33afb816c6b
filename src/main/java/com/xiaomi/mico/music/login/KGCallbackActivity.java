/*
 * Receives a callback link, logs it, passes it to QuickLoginManager only when its path is exactly
 * /kgmusic, and finishes at once without showing any UI.
 */
package com.xiaomi.mico.music.login;

import quicklogin.QuickLoginManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.diagnostics.LogChannels;

/**
 * 酷狗（Kugou）的回调，转交给 QuickLoginManager 处理
 */
public class KGCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        // finish runs even when the link is missing or ignored, so the activity never stays open.
        finish();
    }

    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getPath();
            LogChannels.musicsLogger.log("KGCallbackActivity uri: " + data + ", path: " + path);
            if ("/kgmusic".equals(path)) {
                QuickLoginManager.getInstance().onNewIntent(1, data, intent);
            }
        }
    }

}
