/*
 * Receives MiPush callbacks and routes them by the "act" extra. Pass-through messages go to the
 * speech or child-message handlers. A notification click goes to PushManager unless a call
 * activity is on the stack. An upgrade notification that arrives is stored as pending. A
 * successful register command hands its registration id to PushManager.
 */
package com.xiaomi.mico.module.push.mi;

import logging.Logger3;

import android.content.Context;

import app.push3.PushManager;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.util.ActivityStackManager;
import com.xiaomi.mico.common.util.ChildMessageNotifier;
import com.xiaomi.mico.common.util.MicoSpeechPushHandler;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import events.EventDispatcher;

import java.util.List;

public class MicoMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MicoMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String json = String.valueOf(message.getExtra());
        Logger3.tag(TAG).debug("onReceivePassThroughMessage : " + json);
        // act is read from the extras twice. The two checks compare against different exact
        // strings, so at most one of the two handlers runs for a given message.
        String act = message.getExtra().get("act");
        if ("mico://services/speech".equals(act)) {
            MicoSpeechPushHandler.handleSpeechPush(message);
        }
        String actLeaveMessage = message.getExtra().get("act");
        if ("mico://services/speech/kid_leave_message".equals(actLeaveMessage)) {
            ChildMessageNotifier.handleChildMessagePush(message);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Logger3.tag(TAG).debug("onNotificationMessageClicked : " + message);
        // While a call screen is open, the click is only reported, not handled
        if (ActivityStackManager.getInstance().hasActivityNamed("XiaoMiCallActivity")
                || ActivityStackManager.getInstance().hasActivityNamed("XiaoMiCallPTZActivity")) {
            MiPushClient.reportMessageClicked(context, message);

        } else {
            PushManager.getInstance().processPushNotification(context, message.getExtra());
            // The click is reported to MiPush after PushManager has handled it. The call-screen
            // branch above reports it without handling it.
            MiPushClient.reportMessageClicked(context, message);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger3.tag(TAG).debug("onNotificationMessageArrived : " + message.getExtra());

        // Unlike the activity-based channels, this takes the alias from the message description
        // rather than a "decs" extra, opens no screen, and posts the event through EventDispatcher
        // instead of EventBus.
        if ("mico://homepage/upgrade?status=upgrading".equals(message.getExtra().get("act"))) {
            PushManager.getInstance().setPendingMessage(message.getExtra());
            PushManager.getInstance().setPushAlias(message.getDescription());
            EventDispatcher.getDefault().post(new MicoEvent.UpdateAssistant(true));
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger3.tag(TAG).warn("onCommandResult : " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is taken as the registration id. Arguments ["abc"] give
        // "abc", while a null or empty list gives null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success. Any other code is only logged along with its
            // reason.
            if (message.getResultCode() == 0L) {
                PushManager.getInstance().onRegIdReceived(context, cmdArg1);
            } else {
                Logger3.tag(TAG).debug("MICO.push " + message.getResultCode() + ", " + message.getReason());
            }
        } else {
            // Commands other than register are only logged.
            Logger3.tag(TAG).info("MICO.push command:" + command + ", resultCode:" + message.getResultCode() + ", reason:" + message.getReason());
        }
    }
}
