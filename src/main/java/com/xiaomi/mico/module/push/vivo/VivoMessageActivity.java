/*
 * Rebuilds a push message from a JSON string held in the intent's "data" extra and dispatches it
 * like the other channels. An upgrade act is stored as pending and opens the message screen.
 * Anything else, including an empty map, goes to processPushNotification. onCreate and onNewIntent
 * both call handleIntent. The activity finishes once a bundle has been handled.
 */
package com.xiaomi.mico.module.push.vivo;

import logging.Logger3;

import android.content.Intent;
import android.os.Bundle;

import app.detail.HomeNavigator;
import app.diagnostics.LogChannels;
import app.push3.PushManager;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当接收到的消息类型为透传消息或自定义消息时，通过 Action 方式打开的界面。
 */
public class VivoMessageActivity extends BaseActivity {

    private void handleIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // Only the "data" extra is read. Every other extra in the bundle is ignored.
                String data = bundle.getString("data");
                LogChannels.pushLogger.info("VivoMessageActivity data = " + data);
                Map<String, String> message = new HashMap<>();

                if (data != null) {
                    try {
                        // Each top-level key is copied with getString, which turns non-string
                        // values into text. For example, {"act":"x","n":5} yields act="x" and
                        // n="5".
                        JSONObject jsonObject = new JSONObject(bundle.get("data").toString());
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            message.put(key, jsonObject.getString(key));
                        }
                    } catch (JSONException e) {
                        // If parsing fails, the exception is logged and the map keeps whatever
                        // keys were copied, often none. The message then reaches
                        // processPushNotification without an act.
                        Logger3.logThrowable(e);
                    }
                }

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
            LogChannels.pushLogger.error("VivoMessageActivity intent is null");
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
