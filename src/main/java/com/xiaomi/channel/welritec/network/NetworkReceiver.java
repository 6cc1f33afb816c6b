/*
 * Sorts the device's active connection into a NetState and reacts to connectivity broadcasts.
 * registerNetReceiver subscribes a new instance to the connectivity-change action. Each broadcast
 * then runs onReceive, which acts only in the main process and calls getNetState. If the
 * connection is gone while a call is not idle, it reports an error through the call listener. The
 * static lastNetState and lastNetChangeTime are shared by every instance and carry one broadcast's
 * outcome into the next.
 */
package com.xiaomi.channel.welritec.network;

import app.core.WelriTecManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.call.CallStateManager;
import com.xiaomi.mico.common.util.ProcessUtil;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Starts at 0, so the first connected state seen always passes the 5000 ms check in onReceive.
     * It only moves when the connected state changes.
     */
    private static long lastNetChangeTime = 0L;
    /**
     * Null until the first broadcast is handled, so the first connected state always counts as a
     * change.
     */
    private static NetworkReceiver.NetState lastNetState;

    public NetworkReceiver() {
    }

    /**
     * Never returns null. No active network, or one neither connected nor connecting, gives
     * NET_NO; type 1 gives NET_WIFI; type 0 is split by subtype; any unlisted type or subtype
     * gives NET_UNKNOWN.
     */
    public static NetworkReceiver.NetState getNetState(Context context) {
        NetworkReceiver.NetState state = NetworkReceiver.NetState.NET_NO;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            switch(networkInfo.getType()) {
                case 0:
                    // Subtypes are grouped by the case lists below; for example subtype 13 returns
                    // NET_4G, while subtype 16 matches no case and returns NET_UNKNOWN.
                    switch(networkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return NetworkReceiver.NetState.NET_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return NetworkReceiver.NetState.NET_3G;
                        case 13:
                        case 19:
                            return NetworkReceiver.NetState.NET_4G;
                        default:
                            return NetworkReceiver.NetState.NET_UNKNOWN;
                    }
                case 1:
                    return NetworkReceiver.NetState.NET_WIFI;
                default:
                    return NetworkReceiver.NetState.NET_UNKNOWN;
            }
        } else {
            return state;
        }
    }

    /**
     * Each call registers a fresh instance, so calling it twice delivers every broadcast twice;
     * all instances share the static fields.
     */
    public static void registerNetReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new NetworkReceiver(), filter);
    }

    public void onReceive(Context context, Intent intent) {
        String mainProcessName = WelriTecManager.getInstance().getSession().getMainProcessName();
        String currentProcessName = ProcessUtil.getCurrentProcessName();
        // Only the main process handles network changes.
        if (!mainProcessName.equals(currentProcessName)) {
            LogUtil.warn("NetworkReceiver", "process is not main process, return.  " + currentProcessName);
        } else {
            NetworkReceiver.NetState state = getNetState(context);
            if(state != null) {
                if((state == NetworkReceiver.NetState.NET_2G || state == NetworkReceiver.NetState.NET_3G || state == NetworkReceiver.NetState.NET_4G || state == NetworkReceiver.NetState.NET_WIFI)) {
                    // Example: with the last change stamped at 10000 ms, a new state at 14000 ms
                    // is only 4000 ms later and keeps the old stamp; at 15001 ms the stamp is
                    // replaced.
                    if(lastNetState != state && System.currentTimeMillis() - lastNetChangeTime > 5000L) {
                        lastNetChangeTime = System.currentTimeMillis();
                    }
                }
                LogUtil.warn("NetworkReceiver", "" + state);
                // Only a lost connection during a non-idle call reaches onError, with the current
                // call state in the message; connected or unknown states never do.
                if (state == NetState.NET_NO && !CallStateManager.getInstance().isIdle()) {
                    WelriTecManager.getInstance().getCallListenerProxy().onError(1, 1, "call state = " + CallStateManager.getInstance().getCallState());
                }
            }
            // Recorded for every state, NET_NO and NET_UNKNOWN included, so the next connected
            // broadcast compares against it.
            lastNetState = state;
        }
    }

    /**
     * NET_NO means no connection at all; NET_UNKNOWN means connected but of a type or subtype
     * getNetState does not list.
     */
    public static enum NetState {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN;

        private NetState() {
        }
    }
}
