/*
 * Receives push-service callbacks and forwards notification clicks and successful registration to
 * the PushManager singleton. For the other commands, it keeps the arguments of successful command
 * results in instance fields. onCommandResult dispatches on the command string and treats result
 * code 0 as success.
 */
package com.xiaomi.mico.module.push;

import android.content.Context;

import com.elvishew.xlog.XLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h;

import java.util.List;

// 接收推送的消息
public class MicoMessageReceiver extends PushMessageReceiver {
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        PushManager.getInstance().onNotificationClicked(message);
        h.a(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position, and a null or short list gives null instead of an
        // exception; for example, a one-element list sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success, and the first argument is passed on to
            // PushManager unchanged.
            if (message.getResultCode() == 0L) {
                PushManager.getInstance().onRegisterSuccess(cmdArg1);
            } else {
                // A failed registration is only logged with its code and reason, and nothing here
                // retries it.
                XLog.d("MICO.push " + message.getResultCode() + ", " + message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the only command here that uses two arguments, stored as the start
            // and end values.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }
}
