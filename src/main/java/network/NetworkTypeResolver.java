/*
 * Turns Android network capabilities into string labels. resolveActiveTypes and resolveTypes look
 * up capabilities through the held ConnectivityManager and pass them to typesOf, which callbacks
 * also call directly with delivered capabilities. The returned list is never empty: it holds one
 * or more transport labels, "other", or only "none".
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

public class NetworkTypeResolver {
    private final ConnectivityManager connectivityManager;

    public NetworkTypeResolver(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    List resolveTypes(Network network) {
        return typesOf(this.connectivityManager.getNetworkCapabilities(network));
    }

    List typesOf(NetworkCapabilities networkCapabilities) {
        List types = new ArrayList();
        // Null capabilities and capabilities lacking the tested capability both give ["none"]
        // before any transport is checked.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
            types.add("none");
            return types;
        }
        // Several transports can match, so one network can carry more than one label in this fixed
        // order, for example ["wifi", "vpn"]; either test on this line adds "wifi".
        if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
            types.add("wifi");
        }
        if (networkCapabilities.hasTransport(3)) {
            types.add("ethernet");
        }
        if (networkCapabilities.hasTransport(4)) {
            types.add("vpn");
        }
        if (networkCapabilities.hasTransport(0)) {
            types.add("mobile");
        }
        if (networkCapabilities.hasTransport(2)) {
            types.add("bluetooth");
        }
        if (types.isEmpty() && networkCapabilities.hasCapability(12)) {
            types.add("other");
        }
        if (types.isEmpty() ) {
            types.add("none");
        }
        return types;
    }

    public ConnectivityManager getConnectivityManager() {
        return this.connectivityManager;
    }

    List resolveActiveTypes() {
        return resolveTypes(this.connectivityManager.getActiveNetwork());
    }
}
