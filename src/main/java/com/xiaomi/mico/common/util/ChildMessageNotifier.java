/*
 * Turns a child-message push into either a system notification or an in-app dialog.
 * handleChildMessagePush throttles pushes with the shared static lastReceivedTime. It reads
 * roomName and homeName from the JSON in the push's "ext" extra and posts showChildMessage to the
 * main thread. That method shows the notification while the application reports being in the
 * background, and the dialog otherwise. Notifications use the "mico_notification" channel, which
 * createNotificationChannel2 registers on API 26 and later.
 */
package com.xiaomi.mico.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.diagnostics.LogChannels;
import app.detail.HomeNavigator;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.widget.SpeechReceiveMessageDialog;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChildMessageNotifier {

    /**
     * Time in milliseconds of the last push that passed the throttle. It starts at zero, so the
     * first push always passes.
     */
    private static long lastReceivedTime;

    public static void createNotificationChannel2(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.channel_name);
            String description = context.getResources().getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel =
                new NotificationChannel("mico_notification", name,
                    importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager =
                context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void handleChildMessagePush(MiPushMessage message) {
        long curTime = System.currentTimeMillis();
        LogChannels.speechLogger.debug(
                "curTime : " + curTime + ", messageTime : " + lastReceivedTime + ", diff : " + (
                        curTime - lastReceivedTime));
        // pushes arriving within 3.5 s of the previous one are dropped
        if ((curTime - lastReceivedTime) < 3500) {
            return;
        }
        // The timestamp is stored before parsing, so a push with bad JSON still opens a new 3.5 s
        // window. Example: a push accepted at 10,000 ms blocks one at 12,000 ms (diff 2,000), and
        // the timestamp stays put. A push at 13,600 ms then passes.
        lastReceivedTime = curTime;
        // Posting to the main looper means showChildMessage always runs on the main thread,
        // whatever thread delivered the push.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String content = message.getExtra().get("ext");
            JSONObject jsonObject = new JSONObject(content);
            // getString throws JSONException when a key is missing, so the catch below runs and
            // nothing is shown.
            String roomName = jsonObject.getString("roomName");
            String homeName = jsonObject.getString("homeName");
            // A fixed id means each new child-message notification replaces the previous one
            // instead of stacking.
            final int notificationId = 0;
            handler.post(() -> showChildMessage(
                    MicoApplication.globalApplication.getApplicationContext(),
                    message.getTitle(), homeName, roomName, notificationId));
        } catch (JSONException ex) {
            ex.printStackTrace();
            LogChannels.speechLogger.error(
                    "MicoMessageReceiver content error : %s", message.getExtra().get("ext"));
        }
    }

    private static void showChildNotification(Context context, String title, String homeName,
                                              String roomName, int notificationId) {
        String content = roomName;
        String childMessageString = context.getString(R.string.someone);
        String childMessageString1 = context.getString(R.string.device_childmessage);
        // A room name that is null, empty or the literal "null" falls back to a generic string
        // resource.
        if (content == null || content.length() < 1 || "null".equals(content)) {
            content = context.getString(R.string.your_message);
        }

        Intent childMessageIntent = new Intent(context, HomeNavigator.getHomeActivity());
        childMessageIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        childMessageIntent.setAction("mico.action.PROCESS_SPEECH");
        childMessageIntent.putExtra("family_name", homeName);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // family_name extra each time.
        PendingIntent childMessagePendingIntent =
                PendingIntent.getActivity(context, 0, childMessageIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The body text joins the someone string, the room name (or its fallback) and the
        // device_childmessage string, with no separators.
        NotificationCompat.Builder childMessageNBuilder =
                new NotificationCompat.Builder(context, "mico_notification")
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(title)
                        .setContentText(childMessageString + content + childMessageString1)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(childMessagePendingIntent)
                        .setShowWhen(true)
                        .setAutoCancel(true);

        NotificationManagerCompat.from(context)
                .notify(notificationId, childMessageNBuilder.build());
    }

    public static void showChildMessage(Context context, String title, String homeName,
                                        String roomName, int notificationId) {
        // inBackground is read when the posted task runs on the main thread, not when the push
        // arrived.
        if (MicoApplication.globalApplication.inBackground) {
            // show notification
            showChildNotification(context, title, homeName, roomName, notificationId);
        } else {
            // in foreground
            SpeechReceiveMessageDialog.show(title, homeName, roomName);
        }
    }
}
