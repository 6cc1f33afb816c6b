/*
 * Tracks the device's default network and tells listeners when its kind (Ethernet, Wi-Fi,
 * cellular, VPN, other or none) or its IPv4 address changes. As a default-network callback, it
 * caches each network's capabilities and link properties in two maps. Every callback then posts a
 * debounced notifyTask on the handler, which runs dispatchStateChange to compare the new state and
 * address with the last ones delivered. Listener add and remove are also posted to that handler:
 * the first listener takes a fresh baseline and registers the callback, and removing the last one
 * unregisters it. While the notified state is NONE, dispatch re-posts itself with a growing delay
 * so connectivity is checked again.
 */
package app.netmonitor;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.NetState;

import java.net.Inet4Address;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.CoreExceptions;

/**
 * Extends NetworkCallback so this same instance is what registerCallback and unregisterCallback
 * hand to ConnectivityManager.
 */
public class NetHelperImpl extends ConnectivityManager.NetworkCallback implements NetStateProvider {
    @NonNull
    private final Set<Object> extraListeners = new CopyOnWriteArraySet<>();
    /**
     * Copy-on-write, so dispatch iterates a snapshot while add or remove change the set; set
     * semantics make a second add of the same listener a no-op.
     */
    @NonNull private final Set<NetStateListener> listeners = new CopyOnWriteArraySet<>();
    @NonNull private final Handler handler;
    /**
     * State computed by the latest dispatch or refreshState; dispatch compares its new result with
     * this as well as with lastNotifiedState.
     */
    private volatile NetState currentNetState;
    /**
     * State last delivered to listeners, or seeded by addListener; scheduleRetry polls only while
     * this is NONE.
     */
    private volatile NetState lastNotifiedState;
    /**
     * True only after registerDefaultNetworkCallback returned without throwing; false makes
     * addListener register again and makes getNetState skip its cache.
     */
    private volatile boolean registered = false;
    @Nullable
    private volatile NetState cachedNetState;
    /**
     * Last IPv4 address delivered, "" when none; it is reset whenever the state becomes NONE, so
     * reconnecting with the same address still counts as an address change.
     */
    private String lastAddress;
    /**
     * Milliseconds before the next NONE recheck; it is 0 until first used, then starts at 2000.
     */
    private int retryDelay;
    /**
     * Posted 50 ms after each callback; because pending posts are removed first, a burst of
     * callbacks yields one dispatch.
     */
    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            dispatchStateChange(NetHelperImpl.this);
        }
    };

    /**
     * A separate Runnable from notifyTask, so unregisterCallback can cancel the NONE polling
     * without touching notifyTask.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            dispatchStateChange(NetHelperImpl.this);
        }
    };

    /**
     * Set by onAvailable and cleared by onLost, both under this object's lock.
     */
    private Network activeNetwork = null;
    /**
     * Latest data per network as callbacks deliver it; dispatch queries ConnectivityManager for
     * whichever entry is missing.
     */
    private final ConcurrentHashMap<Network, NetworkCapabilities> capabilitiesMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Network, LinkProperties> linkPropertiesMap = new ConcurrentHashMap<>();

    /**
     * The handler's looper runs every posted dispatch and all listener bookkeeping, so listeners
     * are called on that thread.
     */
    public NetHelperImpl(@NonNull Handler handler) {
        super();
        this.handler = handler;
    }

    private static void dispatchStateChange(@NonNull NetHelperImpl helper) {
        final Network activeNetwork;
        // Snapshot taken under the lock, so a concurrent onLost cannot change the network partway
        // through this dispatch.
        synchronized (helper) {
            activeNetwork = helper.activeNetwork;
        }
        NetworkCapabilities capabilities = null;
        LinkProperties linkProperties = null;
        if (activeNetwork != null) {
            capabilities = helper.capabilitiesMap.get(activeNetwork);
            linkProperties = helper.linkPropertiesMap.get(activeNetwork);
            if (capabilities == null || linkProperties == null) {
                final ConnectivityManager cm = CoreExceptions.getConnectivityManager();
                if (cm != null) {
                    // Query the manager for whatever the callbacks have not delivered yet.
                    try {
                        if (capabilities == null) {
                            capabilities = cm.getNetworkCapabilities(activeNetwork);
                        }
                    } catch (Throwable ignored) {
                        // A failing first query is tried once more; if that also throws,
                        // capabilities stays null and the state becomes NONE.
                        try {
                            capabilities = cm.getNetworkCapabilities(activeNetwork);
                        } catch (Throwable ignored2) {
                        }
                    }
                    if (linkProperties == null) {
                        linkProperties = cm.getLinkProperties(activeNetwork);
                    }
                }
            }
        }

        final NetState oldNetState = helper.currentNetState;
        synchronized (helper) {
            helper.currentNetState = helper.stateFromCapabilities(capabilities);
            if (helper.currentNetState == NetState.NONE) {
                helper.lastAddress = "";
            }
        }

        final NetState state = helper.currentNetState == null ? NetState.NONE : helper.currentNetState;
        final String newAddress;
        final boolean addressChanged;

        // With no listeners, the address stays empty and addressChanged false, so only a state
        // change passes the check below.
        if (helper.listeners.size() > 0) {
            newAddress = helper.addressOf(linkProperties);
            addressChanged = !TextUtils.equals(helper.lastAddress, newAddress);
        } else {
            newAddress = "";
            addressChanged = false;
        }

        // Compares with both the last notified and the previously computed state. Example: WIFI
        // was notified, then getNetState stored NONE, and this dispatch computes WIFI; old differs
        // from state, so listeners are told again.
        final boolean stateChanged = (helper.lastNotifiedState != state) || oldNetState != state;

        // Nothing new to report: the notified values stay untouched and only the NONE polling
        // continues.
        if (!stateChanged && !addressChanged) {
            helper.scheduleRetry();
            return;
        }

        // Recorded before listeners run, so a dispatch triggered during notification compares
        // against what is being delivered.
        synchronized (helper) {
            helper.lastNotifiedState = state;
            helper.cachedNetState = state;
            helper.lastAddress = newAddress;
        }

        // scheduleRetry runs first and sees the lastNotifiedState just stored. The Runnable is run
        // at once on the current thread, not posted.
        Runnable notifyTask = () -> {
            helper.scheduleRetry();
            if (stateChanged) {
                for (final Object listener : helper.extraListeners) {
                    java.util.Objects.requireNonNull(listener);
                }
            }

            for (final NetStateListener l : helper.listeners) {
                if (l != null) {
                    l.onNetStateOrIpChanged(state, newAddress, addressChanged);
                }
            }
        };

        notifyTask.run();
    }

    /**
     * Unregisters first and ignores the error raised when the callback was not registered, so the
     * instance can be registered again. registered records whether registration succeeded. Once
     * registered, ConnectivityManager reports the current default network, which starts a
     * dispatch.
     */
    private static void registerCallback(@NonNull NetHelperImpl helper) {
        final NetHelperImpl me = helper;
        final ConnectivityManager cm = CoreExceptions.getConnectivityManager();
        // Without a ConnectivityManager nothing is registered and registered keeps its old value.
        if (cm == null) {
            return;
        }
        try {
            cm.unregisterNetworkCallback(me);
        } catch (Throwable ignored) {
        }

        try {
            cm.registerDefaultNetworkCallback(me);
            synchronized (me) {
                me.registered = true;
            }
        } catch (Throwable e) {
            Log.e("CoreNetHelperImplV24", "register network callback error.", e);
            synchronized (me) {
                me.registered = false;
            }
        }
    }

    /**
     * Cancels pending NONE rechecks first. registered is cleared in finally even when unregister
     * throws, so the next addListener registers again.
     */
    private static void unregisterCallback(@NonNull NetHelperImpl helper) {
        final NetHelperImpl me = helper;
        me.handler.removeCallbacks(me.retryTask);
        final ConnectivityManager cm = CoreExceptions.getConnectivityManager();
        if (cm == null) {
            return;
        }
        try {
            cm.unregisterNetworkCallback(me);
        } catch (Throwable e) {
            Log.e("CoreNetHelperImplV24", "unregister network callback error.", e);
        } finally {
            synchronized (me) {
                me.registered = false;
            }
        }
    }


    /**
     * Add a listener; duplicates are ignored.
     * <p>
     * Registers the default network callback when the first listener is added or
     * the callback is not registered.
     * </p>
     */
    @Override
    public void addListener(@Nullable NetStateListener l) {
        if (l == null) {
            return;
        }

        // Runs later on the handler thread, keeping membership and registration changes in order
        // with dispatches.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final int count = listeners.size();
                listeners.add(l);
                // Parsed as (first listener added) || (not registered). The state and address are
                // read synchronously as a baseline, so a later dispatch reporting the same state
                // and address does not notify.
                if (count == 0 && listeners.size() == 1 || !registered) {
                    lastNotifiedState = refreshState();
                    synchronized (NetHelperImpl.this) {
                        cachedNetState = lastNotifiedState;
                    }
                    final ConnectivityManager cm = CoreExceptions.getConnectivityManager();
                    final Network active;
                    // Uses the same last-IPv4 rule as dispatch, or "" when there is no manager or
                    // active network.
                    lastAddress = (cm != null && (active = cm.getActiveNetwork()) != null) ? addressOf(cm.getLinkProperties(active)) : "";

                    // With extraListeners empty this registers even when already registered;
                    // registerCallback's unregister-first replaces the earlier registration.
                    if (extraListeners.size() == 0 || !registered) {
                        registerCallback(NetHelperImpl.this);
                    }
                }
            }
        });
    }

    /**
     * Remove a previously added listener. Unregisters the network callback when no listeners remain.
     */
    @Override
    public void removeListener(@Nullable NetStateListener l) {
        if (l == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final int count = listeners.size();
                listeners.remove(l);
                // Unregisters only on the change from one listener to none, and only while
                // extraListeners is empty; removing an unknown listener changes no count and does
                // nothing.
                if (count == 1 && listeners.size() == 0 && extraListeners.size() == 0) {
                    unregisterCallback(NetHelperImpl.this);
                }
            }
        });
    }

    /**
     * Return the best available cached network state.
     * <p>
     * Lazily refreshes the value when the cache is missing or callbacks are not
     * registered.
     * </p>
     *
     * @return current network state
     */
    @NonNull
    @Override
    public NetState getNetState() {
        // Runs on the caller's thread. When unregistered, every call queries ConnectivityManager
        // and may also reset currentNetState and lastAddress through refreshState.
        if (cachedNetState == null || !registered) {
            final NetState newState = refreshState();
            synchronized (this) {
                cachedNetState = newState;
            }
        }
        return cachedNetState == null ? NetState.NONE : cachedNetState;
    }

    @NonNull
    private NetState stateFromCapabilities(NetworkCapabilities capabilities) {
        if (capabilities == null) return NetState.NONE;
        final ConnectivityManager cm = CoreExceptions.getConnectivityManager();
        if (cm == null) {
            return NetState.NONE;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetState.ETHERNET;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetState.WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetState.CELLULAR;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return NetState.VPN;
            } else {
                return NetState.UNKNOWN;
            }
        } else {
            return NetState.NONE;
        }

    }

    @NonNull
    private String addressOf(LinkProperties linkProperties) {
        if (linkProperties == null) return "";
        final List<LinkAddress> addresses = linkProperties.getLinkAddresses();
        if (addresses == null || addresses.isEmpty()) return "";
        String address = "";
        for (LinkAddress addr : addresses) {
            if (addr != null && addr.getAddress() instanceof Inet4Address) {
                try {
                    address = addr.getAddress().getHostAddress();
                } catch (Throwable ignored) {
                }
            }
        }
        return address == null ? "" : address;
    }

    /**
     * While NONE was last notified, retryTask is posted after 2000, 3000, 4000 ms and so on. The
     * delay stops growing once it reaches 60000 ms. Any other state resets the delay to 2000.
     */
    private void scheduleRetry() {
        if (lastNotifiedState == NetState.NONE) {
            if (retryDelay == 0) {
                retryDelay = 2000;
            }
            handler.postDelayed(retryTask, retryDelay);
            if (retryDelay < 60 * 1000) {
                retryDelay += 1000;
            }
        } else {
            retryDelay = 2000;
        }
    }

    /**
     * Classifies the same way as stateFromCapabilities, but reads the active network from
     * ConnectivityManager instead of the callback maps; a failing capabilities call gets one more
     * try.
     */
    private NetState queryCurrentState() {
        ConnectivityManager cm = CoreExceptions.getConnectivityManager();
        if (cm == null) {
            return NetState.NONE;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return NetState.NONE;
        }
        NetworkCapabilities capabilities = null;
        try {
            capabilities = cm.getNetworkCapabilities(activeNetwork);
        } catch (Throwable ex) {
            try {
                capabilities = cm.getNetworkCapabilities(activeNetwork);
            } catch (Throwable ignored) {
            }
        }
        if (capabilities == null) {
            return NetState.NONE;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetState.ETHERNET;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetState.WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetState.CELLULAR;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return NetState.VPN;
            } else {
                return NetState.UNKNOWN;
            }
        }
        return NetState.NONE;
    }

    /**
     * Recompute the network state from the active network instead of relying
     * on cached callback data.
     * <p>
     * Clears the last known address when there is no network.
     * </p>
     *
     * @return recomputed network state at call time
     */
    @NonNull
    private NetState refreshState() {
        // Locked so currentNetState and the cleared lastAddress change together, as they do in
        // dispatch's locked update.
        synchronized (NetHelperImpl.this) {
            currentNetState = queryCurrentState();
            if (currentNetState == NetState.NONE) {
                lastAddress = "";
            }
        }
        return currentNetState == null ? NetState.NONE : currentNetState;
    }

    /**
     * Like every callback here, it records its data, cancels pending retry and notify posts, and
     * posts notifyTask 50 ms out.
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        synchronized (this) {
            activeNetwork = network;
        }
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, 50);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network,
                                      @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Default-network callbacks report only the current default network, so entries for any
        // other network are dropped here as well as in onLost.
        capabilitiesMap.keySet().retainAll(Collections.singleton(network));
        linkPropertiesMap.keySet().retainAll(Collections.singleton(network));
        capabilitiesMap.put(network, networkCapabilities);
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, 50);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        // Not pruned here; onCapabilitiesChanged and onLost drop entries of other networks.
        linkPropertiesMap.put(network, linkProperties);
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, 50);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // Losing some network other than the tracked one keeps the maps and the active network,
        // but still schedules a dispatch.
        if (network.equals(activeNetwork)) {
            synchronized (this) {
                activeNetwork = null;
            }
            capabilitiesMap.remove(network);
            linkPropertiesMap.remove(network);
        }
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, 50);
    }
}
