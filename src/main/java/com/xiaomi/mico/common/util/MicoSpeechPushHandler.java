/*
 * Turns a speech push into a notification or an in-app dialog for one device. handleSpeechPush
 * throttles pushes through the shared static lastReceivedTime and reads "sn" from the JSON in the
 * "ext" extra. It then looks the device up through MicoManager and posts showSpeechReceiveMessage
 * to the main thread. That method shows a notification on the "mico_notification" channel while
 * the application is in the background, and a dialog otherwise.
 */
package com.xiaomi.mico.common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.diagnostics.LogChannels;
import app.detail.HomeNavigator;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.widget.SpeechReceiveMessageDialog4k03;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MicoSpeechPushHandler {

    /**
     * Milliseconds of the last push that passed the 3.5 s throttle. It is zero at start, so the
     * first push passes.
     */
    private static long lastReceivedTime;

    public static void handleSpeechPush(MiPushMessage message) {
        long curTime = System.currentTimeMillis();
        LogChannels.speechLogger.debug(
            "curTime : " + curTime + ", messageTime : " + lastReceivedTime + ", diff : " + (
                curTime - lastReceivedTime));
        // pushes arriving within 3.5 s of the previous one are dropped
        if ((curTime - lastReceivedTime) < 3500) {
            return;
        }
        // Stored before parsing and lookup. A push dropped for bad JSON or an unknown sn still
        // blocks pushes for the next 3.5 s.
        lastReceivedTime = curTime;
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String content = message.getExtra().get("ext");
            JSONObject jsonObject = new JSONObject(content);
            String sn = jsonObject.getString("sn");
            final Admin.Mico mobileDevice = MicoManager.getInstance().getMicoBySn(sn);
            // An sn with no matching device ends handling here with a warning, and nothing is
            // shown.
            if (mobileDevice == null) {
                LogChannels.speechLogger.warn(
                    "MicoMessageReceiver handlePushMessage mico==null");
                return;
            }

            // A fixed id means a newer notification replaces the previous one.
            final int notificationId = 0;
            handler.post(() -> showSpeechReceiveMessage(
                MicoApplication.globalApplication.getApplicationContext(),
                message.getTitle(), mobileDevice, notificationId));
        } catch (JSONException ex) {
            ex.printStackTrace();
            LogChannels.speechLogger.error(
                "MicoMessageReceiver content error : %s", message.getExtra().get("ext"));
        }
    }

    private static void showSpeechNotification(Context context, String title,
                                               Admin.Mico mico, int notificationId) {
        String content = mico.name;
        String speechMessageString = context.getString(R.string.someone);
        // A device name that is null, empty or the literal "null" falls back to a generic string
        // resource.
        if (content == null || content.length() < 1 || "null".equals(content)) {
            content = context.getString(R.string.your_device);
        }

        Intent speechIntent = new Intent(context, HomeNavigator.getHomeActivity());
        speechIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        speechIntent.setAction("mico.action.PROCESS_SPEECH4K03");
        // The home activity gets the device id under key_did. Request code 0 with
        // FLAG_UPDATE_CURRENT overwrites that extra on a single shared PendingIntent.
        speechIntent.putExtra("key_did", mico.deviceID);
        PendingIntent speechPendingIntent =
            PendingIntent.getActivity(context, 0, speechIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The body joins the someone string, the device name and a fixed suffix, with no
        // separators.
        NotificationCompat.Builder speechNBuilder =
            new NotificationCompat.Builder(context, "mico_notification")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(speechMessageString + content + "的儿童留言")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(speechPendingIntent)
                .setShowWhen(true)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(notificationId, speechNBuilder.build());
    }

    public static void showSpeechReceiveMessage(Context context, String title,
                                                Admin.Mico mico, int notificationId) {
        // The background flag is checked when the posted task runs on the main thread.
        if (MicoApplication.globalApplication.inBackground) {
            // show notification
            showSpeechNotification(context, title, mico, notificationId);

        } else {
            // in foreground
            SpeechReceiveMessageDialog4k03.show(title, mico);
        }
    }
}
