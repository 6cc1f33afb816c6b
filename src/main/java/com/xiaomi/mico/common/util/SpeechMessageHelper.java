/*
 * Delivers room speech push messages to the user. createNotificationChannel2 registers the
 * "mico_notification" channel that both this helper and ChildMessageHelper post to.
 * handleRoomMessage drops messages that arrive within 3.5 s of the last accepted one, reads the
 * room and home names from the "ext" JSON, and posts showRoomMessage to the main thread.
 * showRoomMessage posts a notification while the app is in the background, and otherwise passes
 * the names to SpeechReceiveMessageDialog.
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

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.widget.SpeechReceiveMessageDialog;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.detail.HomeNavigator;
import app.upload.AppLogger;

public abstract class SpeechMessageHelper {

    /**
     * Must run before any notification is posted on API 26 and later, because a notification whose
     * channel is not registered is not shown there. On older versions it does nothing.
     */
    public static void createNotificationChannel2(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.mico_notification_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel ID is the same literal that both helpers pass to
            // NotificationCompat.Builder.
            NotificationChannel channel = new NotificationChannel("mico_notification", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void handleRoomMessage(MiPushMessage miPushMessage) {
        long curTime = System.currentTimeMillis();
        AppLogger.PUSH.info("curTime : " + curTime + ", messageTime : " + lastNotifyTime + ", diff : " + (curTime - lastNotifyTime));
        // Same 3500 ms window as ChildMessageHelper, but with its own timestamp, so room messages
        // and ChildMessageHelper messages never suppress each other. The timestamp is set before
        // parsing, so a message that fails to parse still starts the window.
        if (curTime - lastNotifyTime >= 3500) {
            lastNotifyTime = curTime;
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                String message = miPushMessage.getExtra().get("ext");
                JSONObject jsonObj = new JSONObject(message);
                // Both "roomName" and "homeName" are required; if either is missing, getString
                // throws and the message is only logged.
                String roomName = jsonObj.getString("roomName");
                String homeName = jsonObj.getString("homeName");
                handler.post(() -> showRoomMessage(MicoApplication.globalApplication.getApplicationContext(),
                        miPushMessage.getTitle(), homeName, roomName, 0));
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.PUSH.errorFormat("MicoMessageReceiver content error : %s", miPushMessage.getExtra().get("ext"));
            }
        }
    }

    /**
     * Starts at 0, so the first room message always passes the window check.
     */
    private static long lastNotifyTime;

    /**
     * The content text is prefix + roomName + suffix string. A null, empty or literal "null" room
     * name becomes the default room-name string.
     */
    private static void showRoomNotification(Context context, String title, String homeName, String roomName, int notificationId) {
        // msg title content
        String homePrefix = context.getString(R.string.message_home_prefix);
        String speechText = context.getString(R.string.mico_speech);
        if (roomName == null || roomName.length() < 1 || "null".equals(roomName)) {
            roomName = context.getString(R.string.message_default_room_name);
        }
        Intent messageIntent = new Intent(context, HomeNavigator.getHomeActivity());
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The tap opens the main activity in a cleared task, with the speech action and the home
        // name under "family_name"; the room name is not passed.
        messageIntent.setAction("mico.action.PROCESS_SPEECH");
        messageIntent.putExtra("family_name", homeName);
        // The request code is 0 with FLAG_UPDATE_CURRENT, so the latest room notification's extras
        // replace those of earlier ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, messageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String content = homePrefix + roomName + speechText;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "mico_notification")
                .setSmallIcon(R.drawable.status_bar_ic)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent)
                .setShowWhen(true)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The app's background flag decides between a system notification and
     * SpeechReceiveMessageDialog.show with the title, home and room names.
     */
    public static void showRoomMessage(Context context, String title, String homeName, String roomName, int notificationId) {
        if (MicoApplication.globalApplication.inBackground) {
            showRoomNotification(context, title, homeName, roomName, notificationId);
        } else {
            SpeechReceiveMessageDialog.show(title, homeName, roomName);
        }
    }

}
