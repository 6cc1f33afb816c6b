/*
 * Handles vivo notification clicks. The superclass runs first, then the notification is logged and
 * its params map is passed to PushManager.processPushNotification.
 */
package com.xiaomi.mico.module.push.vivo;

import logging.Logger3;

import vivopush.VivoPushReceiver;

import android.content.Context;

import app.push3.PushManager;

import vivomessage.VivoNotification;

public class MicoMessageVivoReceiver extends VivoPushReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, VivoNotification message) {
        super.onNotificationMessageClicked(context, message);
        Logger3.log("MicoMessageVivoReceiver onNotificationMessageClicked : " + message);
        PushManager.getInstance().processPushNotification(context, message.getParams());
    }
}
