/*
 * Creates the app's default notification channel once, on a background thread, and records the
 * outcome in ChannelPreferences. createDefaultChannel checks the stored flag, picks a localized
 * channel name with an English fallback, and calls createChannel. createChannel returns false when
 * there is no context or notification service.
 */
package app.push.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import compat.NotificationChannelFactory;
import pushres.PushStrings;
import pushutil.BackgroundExecutor;
import pushutil.ChannelPreferences;

public class NotificationChannelHelper {
    private boolean createChannel(Context context, String id, String name, int importance) {
        if (context == null) {
            return false;
        } else {
            NotificationManager manager = (NotificationManager)context.getSystemService("notification");
            if (manager == null) {
                return false;
            } else {
                NotificationChannel channel = NotificationChannelFactory.create(id, name, importance);
                manager.createNotificationChannel(channel);
                return true;
            }
        }
    }

    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26; on older releases nothing is done and no
        // flag is stored.
        if (Build.VERSION.SDK_INT >= 26) {
            BackgroundExecutor.execute(new Runnable() {
                public void run() {
                    boolean alreadyCreated = ChannelPreferences.getInstance().isDefaultChannelCreated();
                    if (!alreadyCreated) {
                        String channelName = context.getString(PushStrings.system_default_channel);
                        // An empty resource string falls back to "System Default Channel".
                        String name = TextUtils.isEmpty(channelName) ? "System Default Channel" : channelName;
                        // Importance 3 is the platform's default level,
                        // NotificationManager.IMPORTANCE_DEFAULT.
                        boolean isCreated = NotificationChannelHelper.this.createChannel(context, "Heytap PUSH", name, 3);
                        // A false result keeps the flag off, so a later call tries again.
                        ChannelPreferences.getInstance().setDefaultChannelCreated(isCreated);
                    }
                }
            });
        }

    }
}
