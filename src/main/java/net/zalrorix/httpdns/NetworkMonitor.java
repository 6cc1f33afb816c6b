/*
 * Tracks connectivity. isNetworkAvailable classifies the active network into a label
 * (networkClass) and a transport key (transportType). A broadcast receiver handles connectivity
 * changes on a background executor by re-detecting the DNS mode, clearing DnsCache and evicting
 * pooled OkHttp connections. The DNS mode is kept per transport key in dnsModeByTransport, so
 * currentDnsMode returns the stored value until refreshDnsMode replaces it. register must run
 * first because appContext is set only there. Before that, isNetworkAvailable hits a
 * NullPointerException, catches it and returns false.
 */
package net.zalrorix.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import app.httpdns.HttpDnsExecutors;

import com.xiaomi.httpdns.net.OkHttpFactory;

import app.dns.DnsConfig2;

import util.DnsUtils;

import net.zalrorix.DnsCache;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.ConnectionPool;

public class NetworkMonitor {
    public Context appContext;
    public ConnectivityManager connectivityManager;
    /**
     * Last label from classifyNetwork, such as "NET_WIFI" or "NET_NO"; MiDnsFetcher copies it into
     * its reports.
     */
    public String networkClass;
    public final ExecutorService executor = HttpDnsExecutors.createNamedExecutor("network");
    /**
     * Holds "WIFI", "MOBILE" or "UNKNOWN". It keys DnsCache entries and dnsModeByTransport, and it
     * is rewritten on every classifyNetwork call.
     */
    public String transportType = "UNKNOWN";
    public String lastTransportType = "UNKNOWN";
    /**
     * Zero means no connectivity change has been handled yet.
     */
    public long lastChangeTime = 0;
    public int dnsMode = 0;

    public class ConnectivityReceiver extends BroadcastReceiver {

        private void handleConnectivityChange(Intent intent) {
            try {
                // This skips the sticky broadcast that Android delivers right after registration,
                // so only real changes clear caches.
                if (!isInitialStickyBroadcast() && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    boolean isNetworkAvailable = NetworkMonitor.this.isNetworkAvailable();
                    // On the first change, the time is set to now, so the elapsed time is 0. The
                    // event still passes because lastTransportType starts as "UNKNOWN". Later, a
                    // Wi-Fi change handled at t=1000 ms causes one at 1200 ms to be dropped, while
                    // one at 1400 ms is handled. Dropped events do not move lastChangeTime.
                    if (NetworkMonitor.this.lastChangeTime == 0) {
                        NetworkMonitor.this.lastChangeTime = System.currentTimeMillis();
                    }
                    // ignore Wi-Fi changes arriving within 300 ms of the last handled one
                    if (System.currentTimeMillis() - NetworkMonitor.this.lastChangeTime < 300 && Objects.equals(NetworkMonitor.this.lastTransportType, "WIFI")) {
                        return;
                    }
                    NetworkMonitor.this.lastTransportType = NetworkMonitor.this.transportType;
                    NetworkMonitor.this.lastChangeTime = System.currentTimeMillis();
                    // When no network is available, the caches and pool are left intact, and only
                    // the debounce state above is updated.
                    if (isNetworkAvailable) {
                        NetworkMonitor.this.refreshDnsMode();
                        DnsCache.InstanceHolder.INSTANCE.clearAll();
                        // Evicting the pool makes later requests open fresh connections instead of
                        // reusing ones made before the change.
                        ConnectionPool pool = OkHttpFactory.connectionPool;
                        if (pool.connectionCount() > 0) {
                            pool.evictAll();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The work runs on the "network" executor so onReceive returns at once. A rejected
                // submission is caught and printed.
                NetworkMonitor.this.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        NetworkMonitor.ConnectivityReceiver.this.handleConnectivityChange(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract static class NetworkMonitorHolder {
        public static final NetworkMonitor instance = new NetworkMonitor();
    }

    /**
     * This sets transportType as a side effect, and it does so even for the "NET_NO" result.
     */
    public String classifyNetwork(NetworkInfo activeNetwork) {
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            this.transportType = "UNKNOWN";
            return "NET_NO";
        }
        int type = activeNetwork.getType();
        // Any connected type other than Wi-Fi, such as Ethernet, is keyed as MOBILE.
        this.transportType = type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        if (type != ConnectivityManager.TYPE_MOBILE) {
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "NET_WIFI";
            }
            // For non-mobile, non-Wi-Fi types, only a subtype name matching the listed names, such
            // as TD-SCDMA, falls through to NET_3G. Any other name, or none, gives NET_UNKNOWN.
            String subtypeName = activeNetwork.getSubtypeName();
            if (subtypeName == null || (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("") && !subtypeName.equalsIgnoreCase(""))) {
                return "NET_UNKNOWN";
            }
        } else {
            switch (activeNetwork.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "NET_2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    // The 3G subtypes leave the switch and reach the NET_3G return below.
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "NET_5G";
                // The default covers LTE and every subtype not listed, including
                // NETWORK_TYPE_UNKNOWN, so an unrecognised radio reports NET_4G.
                default:
                    return "NET_4G";
            }
        }
        return "NET_3G";
    }

    public int refreshDnsMode() {
        try {
            int detectedMode = DnsUtils.detectDnsMode();
            // A non-zero answer from detectDnsMode is used directly. A zero answer, or a thrown
            // error swallowed below, falls back to probing the first configured core host.
            if (detectedMode != 0) {
                this.dnsMode = detectedMode;
                this.dnsModeByTransport.put(this.transportType, detectedMode);
                return this.dnsMode;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        List<String> coreHosts = DnsConfig2.InstanceHolder.instance.config.settings.getCoreHosts();
        this.dnsMode = DnsUtils.detectDnsModeForHost(!coreHosts.isEmpty() ? coreHosts.get(0) : "");
        // When both detectors return 0, the mode becomes 3, so neither path ever stores 0 in
        // dnsModeByTransport.
        if (this.dnsMode == 0) {
            this.dnsMode = 3;
        }
        this.dnsModeByTransport.put(this.transportType, this.dnsMode);
        return this.dnsMode;
    }

    public void register(Context context) {
        this.appContext = context.getApplicationContext();
        try {
            // Without ACCESS_NETWORK_STATE, or if the check itself throws, no receiver is
            // registered, but appContext stays set for isNetworkAvailable.
            if (this.appContext.checkPermission("android.permission.ACCESS_NETWORK_STATE", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.appContext.registerReceiver(new ConnectivityReceiver(), intentFilter);
    }

    /**
     * This returns the mode stored for the current transport key. For example, after a switch from
     * WIFI to MOBILE with no MOBILE entry yet, it runs refreshDnsMode once and stores the result
     * for later calls.
     */
    public int currentDnsMode() {
        if (this.dnsModeByTransport.containsKey(this.transportType)) {
            Integer mode = (Integer) this.dnsModeByTransport.get(this.transportType);
            if (mode != null) {
                return mode;
            }
        }
        return refreshDnsMode();
    }

    public boolean isNetworkAvailable() {
        try {
            // The manager is fetched once and reused on later calls.
            if (this.connectivityManager == null) {
                this.connectivityManager = (ConnectivityManager) this.appContext.getSystemService("connectivity");
            }
            // Besides the return value, this updates networkClass and transportType. Callers such
            // as HostChecker rely on that before keying cache entries.
            String classifiedNetwork = classifyNetwork(this.connectivityManager.getActiveNetworkInfo());
            this.networkClass = classifiedNetwork;
            return !"NET_NO".equals(classifiedNetwork);
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Entries are never removed, including on connectivity changes; refreshDnsMode only overwrites
     * the entry for the current transport key.
     */
    public final ConcurrentHashMap dnsModeByTransport = new ConcurrentHashMap();
}
