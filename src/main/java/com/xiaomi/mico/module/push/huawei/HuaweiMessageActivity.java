/*
 * Copies an incoming intent's extras into a string map, hands the map to PushManager, then closes
 * itself. Both onCreate and onNewIntent go through handleIntent, so a new intent delivered to a
 * running instance is processed exactly like the first one. A message whose act equals the upgrade
 * URI is stored as pending, opens the message screen and posts an UpdateAssistant event. Every
 * other message goes to processPushNotification.
 */
package com.xiaomi.mico.module.push.huawei;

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
 * Huawei Push Sdk 中当接收到的消息类型为透传消息或自定义消息时，通过 Action 方式打开的界面.
 */
public class HuaweiMessageActivity extends BaseActivity {

    private void handleIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                Map<String, String> message = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object content = bundle.get(key);
                    if (content == null) {
                        continue;
                    }
                    // Only String and Integer extras reach the map, with the Integer 3 stored as
                    // "3". Other types, such as a Boolean, are still logged below but dropped.
                    if (content instanceof String) {
                        message.put(key, (String) content);
                    } else if (content instanceof Integer) {
                        message.put(key, "" + content);
                    }
                    LogChannels.pushLogger.info("HuaweiMessageActivity receive data from push, key = " + key + ", content = " + content);
                }

                // The upgrade path needs an exact string match on act. The alias comes from the
                // "decs" key, which is null when that key is absent.
                if ("mico://homepage/upgrade?status=upgrading".equals(message.get("act"))) {
                    PushManager.getInstance().setPendingMessage(message);
                    PushManager.getInstance().setPushAlias(message.get("decs"));
                    PushManager.getInstance().openMessageActivity(this);
                    EventBus.getDefault().post(new MicoEvent.UpdateAssistant(true));
                } else {
                    PushManager.getInstance().processPushNotification(this, message);
                }

                // finish runs after dispatch, so this activity never stays on screen. An intent
                // without extras is simply closed below.
                finish();
            } else {
                finish();
            }
        } else {
            // With no intent there is nothing to dispatch, so the main activity is restarted and
            // this activity is not finished here.
            LogChannels.pushLogger.error("HuaweiMessageActivity intent is null");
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
