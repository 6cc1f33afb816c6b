/*
 * Streams network type labels over a Flutter event channel. onListen stores the sink, registers a
 * default-network callback with the resolver's ConnectivityManager and posts the active types at
 * once; onListen must run first, since every later path writes to the stored sink. An available
 * network or a capability change posts labels computed from that event, while a lost network
 * triggers a delayed re-read of the active network. onCancel unregisters the callback, and
 * onReceive pushes the active types whenever a broadcast arrives while a sink is set.
 */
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

import io.flutter.plugin.common.EventChannel;

/**
 * Sends lists of network type labels to the callback set in onListen. Handler posts run on the main
 * thread.
 */
public class NetworkTypeMonitor extends BroadcastReceiver implements EventChannel.StreamHandler {
    /**
     * Connectivity callbacks registered without a handler are delivered off the main looper, so
     * results are routed through this handler before reaching the sink.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConnectivityManager.NetworkCallback networkCallback;
    private final NetworkTypeResolver resolver;
    private EventChannel.EventSink callback;
    private final Context context;

    public NetworkTypeMonitor(Context context, NetworkTypeResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    private void notifyCurrentNetworks() {
        this.callback.success(this.resolver.resolveActiveTypes());
    }

    private void notifyNetworks(List networkTypes) {
        this.callback.success(networkTypes);
    }

    /**
     * A lost network can no longer be queried, so this waits 500 ms and then reads whatever
     * network is active, so the result reflects any default network that took over during that
     * interval.
     */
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

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.callback = events;
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            public void onAvailable(Network network) {
                NetworkTypeMonitor.this.postNetworks(NetworkTypeMonitor.this.resolver.resolveTypes(network));
            }

            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                NetworkTypeMonitor.this.postNetworks(NetworkTypeMonitor.this.resolver.typesOf(networkCapabilities));
            }

            public void onLost(Network network) {
                NetworkTypeMonitor.this.scheduleDelayedRefresh();
            }
        };

        // The callback is registered before the first post, and that first value also goes through
        // postNetworks, so it reaches the sink through the handler like every callback result.
        this.resolver.getConnectivityManager().registerDefaultNetworkCallback(this.networkCallback);
        postNetworks(this.resolver.resolveActiveTypes());
    }

    @Override
    public void onCancel(Object arguments) {
        // The null check makes a repeated onCancel, or one without an earlier onListen, do
        // nothing; clearing the field lets a later onListen register a new callback.
        if (this.networkCallback != null) {
            this.resolver.getConnectivityManager().unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
    }

    public void onReceive(Context context, Intent intent) {
        // The sink is read into a local and skipped while no listener has attached; unlike the
        // callback paths, it is called directly without the handler.
        EventChannel.EventSink events = this.callback;
        if (events != null) {
            events.success(this.resolver.resolveActiveTypes());
        }
    }

}
