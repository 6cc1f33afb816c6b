package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import Jc.d_2;

/**
 * Sends lists of network type labels to the callback set in a. Handler posts run on the main
 * thread.
 */
public class NetworkTypeMonitor extends BroadcastReceiver implements d_2.d_3 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConnectivityManager.NetworkCallback networkCallback;
    private final NetworkTypeResolver resolver;
    private d_2.b_2 callback;
    private final Context context;

    public NetworkTypeMonitor(Context context, NetworkTypeResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    private void notifyCurrentNetworks() {
        this.callback.a(this.resolver.resolveActiveTypes());
    }

    private void notifyNetworks(List networkTypes) {
        this.callback.a(networkTypes);
    }

    private void scheduleDelayedRefresh() {
        Runnable refreshTask = () -> {
            NetworkTypeMonitor.this.notifyCurrentNetworks();
        };
        this.handler.postDelayed(refreshTask, 500L);
    }

    private void postNetworks(final List networkTypes) {
        this.handler.post(new Runnable() {
            public void run() {
                NetworkTypeMonitor.this.notifyNetworks(networkTypes);
            }
        });
    }

    public void a(Object obj, d_2.b_2 events) {
        // callback is set before registering, so posted or delayed notifications never see it
        // null.
        this.callback = events;
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            public void onAvailable(Network network) {
                NetworkTypeMonitor.this.postNetworks(NetworkTypeMonitor.this.resolver.resolveTypes(network));
            }

            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // Uses the capabilities passed in rather than querying the manager again.
                NetworkTypeMonitor.this.postNetworks(NetworkTypeMonitor.this.resolver.typesOf(networkCapabilities));
            }

            public void onLost(Network network) {
                // Reports the active network after 500 ms instead of the lost one.
                NetworkTypeMonitor.this.scheduleDelayedRefresh();
            }
        };

        this.resolver.getConnectivityManager().registerDefaultNetworkCallback(this.networkCallback);
        // Posts the current state right away so the listener starts with a value.
        postNetworks(this.resolver.resolveActiveTypes());
    }

    public void b(Object obj) {
        if (this.networkCallback != null) {
            // Cleared so that a second call does nothing.
            this.resolver.getConnectivityManager().unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
    }

    public void onReceive(Context context, Intent intent) {
        d_2.b_2 events = this.callback;
        if (events != null) {
            events.a(this.resolver.resolveActiveTypes());
        }
    }

}
