/*
 * Handles ChildMessageHelper push messages, which identify a speaker device by its serial number.
 * handlePushMessage reads "sn" from the JSON in the "ext" extra, resolves the device through
 * MicoManager, and posts showChildMessage to the main thread; a shared 3.5 s window drops messages
 * that arrive too close together. showChildMessage posts a notification when the app is in the
 * background, and otherwise passes the message to SpeechReceiveMessageDialog4k03. openChildMessage
 * resolves the device again from the extras and starts either the main activity, when no
 * BaseActivity is alive, or Speech4k03Activity directly.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.SpeechReceiveMessageDialog4k03;
import com.xiaomi.mico.speech.view.Speech4k03Activity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import constants.PushConstants;
import app.detail.HomeNavigator;
import app.upload.AppLogger;

public abstract class ChildMessageHelper {

    /**
     * For ext {"sn":"X"}, it looks up device "X". A missing "sn" gives "" through optString, and
     * findMicoBySn returns null for that; bad JSON is logged and also gives null.
     */
    private static Admin.Mico parseMicoFromExt(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(ext);
            String sn = jsonObject.optString("sn");
            return findMicoBySn(sn);
        } catch (JSONException e) {
            AppLogger.PUSH.error("openChildMessage parse ext failed : " + ext + ", error : " + e);
            return null;
        }
    }

    /**
     * An empty serial number or any RuntimeException from getMicoBySn gives null, so callers only
     * have to check for null.
     */
    private static Admin.Mico findMicoBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return null;
        }
        try {
            return MicoManager.getInstance().getMicoBySn(sn);
        } catch (RuntimeException e) {
            AppLogger.PUSH.error("getMicoBySnSafe failed, sn : " + sn + ", error : " + e);
            return null;
        }
    }

    /**
     * A null message, or a missing or empty "ext" extra, is logged and dropped before the time
     * window is touched.
     */
    public static void handlePushMessage(MiPushMessage miPushMessage) {
        if (miPushMessage == null) {
            AppLogger.PUSH.error("handlePushMessage miPushMessage==null");
            return;
        }
        Map<String, String> extra = miPushMessage.getExtra();
        String ext = extra == null ? null : extra.get("ext");
        if (ext == null || ext.length() == 0) {
            AppLogger.PUSH.error("handlePushMessage ext is empty, extra : " + extra);
            return;
        }
        // lastPushTime is updated before parsing, so a message that later fails parsing or lookup
        // still starts the window. Example: messages at 10000 ms and 12000 ms give a diff of 2000
        // < 3500, so the second is dropped; one at 13500 ms passes.
        long curTime = System.currentTimeMillis();
        AppLogger.PUSH.info("curTime : " + curTime + ", messageTime : " + lastPushTime + ", diff : " + (curTime - lastPushTime));
        if (curTime - lastPushTime >= 3500) {
            lastPushTime = curTime;
            Handler handler = new Handler(Looper.getMainLooper());
            try {
                JSONObject jsonObj = new JSONObject(ext);
                // Unlike parseMicoFromExt, getString throws when "sn" is absent, which ends up in
                // the catch below.
                String sn = jsonObj.getString("sn");
                Admin.Mico mico = findMicoBySn(sn);
                if (mico == null) {
                    AppLogger.PUSH.error("handlePushMessage mico==null, sn : " + sn);
                    return;
                }
                // The notification or dialog is shown from the main looper; the message title is
                // read when the posted lambda runs.
                handler.post(() -> showChildMessage(MicoApplication.globalApplication.getApplicationContext(),
                        miPushMessage.getTitle(), mico, 0));
            } catch (JSONException e) {
                AppLogger.PUSH.error("Speech4k03 handlePushMessage content error : " + ext);
            }
        }
    }

    /**
     * Starts at 0, so the first message always passes the window check.
     */
    private static long lastPushTime;

    /**
     * The device is resolved first by the device-ID extra across all devices, then by the serial
     * number in "ext". It returns false, without starting anything, when neither finds a device or
     * the device has no deviceID.
     */
    public static boolean openChildMessage(Context context, Map<String, String> extMap) {
        if (context == null || extMap == null) return false;
        String deviceId = extMap.get(PushConstants.KEY_DEVICE_ID);
        Admin.Mico mico = null;
        if (!TextUtils.isEmpty(deviceId)) {
            mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        }
        if (mico == null) {
            mico = parseMicoFromExt(extMap.get("ext")); // 已为空则继续查找
        }
        if (mico == null || TextUtils.isEmpty(mico.deviceID)) {
            AppLogger.PUSH.error("openChildMessage device unresolved, extra : " + extMap);
            return false;
        }
        // Cold start means the stack holds no BaseActivity, for example when the app was launched
        // only to handle this message.
        boolean coldStart = true;
        for (Activity activity : ActivityStackManager.getInstance().getActivities()) {
            if (activity instanceof BaseActivity) {
                coldStart = false;
                break;
            }
        }
        AppLogger.PUSH.info("openChildMessage deviceId=" + mico.deviceID
                + ", name=" + mico.name
                + ", coldStart=" + coldStart);
        Intent mToIntent;
        // A cold start clears the task and starts the main activity, with the speech action and
        // the device under "key_did", so that the main activity can route onward.
        if (coldStart) {
            mToIntent = new Intent(context, HomeNavigator.getHomeActivity());
            mToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mToIntent.setAction("mico.action.PROCESS_SPEECH4K03");
            mToIntent.putExtra("key_did", mico.deviceID);
        } else {
            // A warm start opens Speech4k03Activity directly, with the device under "deviceId".
            // NEW_TASK is needed because context may not be an Activity.
            mToIntent = new Intent(context, Speech4k03Activity.class);
            mToIntent.putExtra("deviceId", mico.deviceID);
            mToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mToIntent);
        return true;
    }

    /**
     * The device name goes into the content text. A null, empty or literal "null" name is replaced
     * by a default string.
     */
    private static void showChildNotification(Context context, String title, Admin.Mico mico, int notificationId) {
        // msg title content
        String deviceName = mico.name;
        String homePrefix = context.getString(R.string.message_home_prefix);
        if (deviceName == null || deviceName.length() < 1 || "null".equals(deviceName)) {
            deviceName = context.getString(R.string.message_default_mico);
        }
        Intent messageIntent = new Intent(context, HomeNavigator.getHomeActivity());
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        messageIntent.setAction("mico.action.PROCESS_SPEECH4K03");
        messageIntent.putExtra("key_did", mico.deviceID);
        // The request code is always 0 and FLAG_UPDATE_CURRENT is set, so a newer notification
        // replaces the extras of the PendingIntent held by an earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, messageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String content = homePrefix + deviceName + "\u7684\u513f\u7ae5\u7559\u8a00";
        // "mico_notification" must match the channel that
        // SpeechMessageHelper.createNotificationChannel2 registers on API 26 and later.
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
     * MicoApplication.globalApplication.inBackground decides between a system notification and handing the
     * title and device to SpeechReceiveMessageDialog4k03.show.
     */
    public static void showChildMessage(Context context, String title, Admin.Mico mico, int notificationId) {
        if (MicoApplication.globalApplication.inBackground) {
            showChildNotification(context, title, mico, notificationId);
        } else {
            SpeechReceiveMessageDialog4k03.show(title, mico);
        }
    }

}
