/*
 * Stand-in for the vivo push SDK's message receiver (its push service can't be had): the base of the
 * app's receiver, with the SDK's notification-click callback. The SDK's service is what hands clicks on;
 * with no service, a broadcast to the receiver carries nothing to hand on.
 */
package vivopush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vivomessage.VivoNotification;

public class VivoPushReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, VivoNotification message) {
    }
}
