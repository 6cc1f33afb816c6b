/*
 * Handles intents that carry push data in their extras. It flattens String and Integer extras into
 * a string map, then either stores an upgrade message as pending and opens the message screen, or
 * passes any other message to PushManager.processPushNotification. onCreate and onNewIntent both
 * call handleIntent. The log lines are prefixed with getLogTag.
 */
package com.xiaomi.mico.module.push.oppo;

import android.content.Intent;
import android.os.Bundle;

import app.detail.HomeNavigator;
import app.diagnostics.LogChannels;
import app.push3.PushManager;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 当接收到的消息类型为透传消息或自定义消息时，通过 Action 方式打开的界面。
 */
public class OppoMessageActivity extends BaseActivity {
    /**
     * Supplies the prefix for both format-style log lines in handleIntent.
     */
    public String getLogTag() {
        return "OppoMessageActivity";
    }

    /**
     * It is protected, so a subclass can replace the handling. When the intent has no extras,
     * nothing is dispatched and finish is not called.
     */
    protected void handleIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                Map<String, String> message = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object content = bundle.get(key);
                    if (content == null) {
                        continue;
                    }
                    // Only String and Integer values are kept, with the Integer 7 stored as "7".
                    // Values of any other type are logged but left out of the map.
                    if (content instanceof String) {
                        message.put(key, (String) content);
                    } else if (content instanceof Integer) {
                        message.put(key, "" + content);
                    }
                    LogChannels.pushLogger.infoFormat("%s receive data from push, key = %s, content = %s", getLogTag(), key, content);
                }
                // An exact match on the upgrade URI in act selects the pending-message path. The
                // alias is read from "decs" and is null if that key is missing.
                if ("mico://homepage/upgrade?status=upgrading".equals(message.get("act"))) {
                    PushManager.getInstance().setPendingMessage(message);
                    PushManager.getInstance().setPushAlias(message.get("decs"));
                    PushManager.getInstance().openMessageActivity(this);
                    EventBus.getDefault().post(new MicoEvent.UpdateAssistant(true));
                } else {
                    PushManager.getInstance().processPushNotification(this, message);
                }
                finish();
            }
        } else {
            LogChannels.pushLogger.errorFormat("%s intent is null", getLogTag());
            HomeNavigator.restartMainActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
