/*
 * Stand-in for the push SDK's message receiver (the vendor's push service can't be had): the base of the
 * app's receiver, with the SDK's callbacks for pass-through messages, notification arrivals and clicks and
 * command results. The SDK's service is what hands them on; with no service, no message arrives, so a
 * broadcast to the receiver carries nothing to hand on.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
