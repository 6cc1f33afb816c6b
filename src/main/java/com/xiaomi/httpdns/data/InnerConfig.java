package com.xiaomi.httpdns.data;

import android.os.SystemClock;

import java.util.HashMap;

import dns.DnsResolver;

/**
 * The DNS service's state: the app's id and key, its settings, the switches of each way to
 * resolve (current), and values that the service's answers and the fallback path share.
 */
public class InnerConfig {
    /** The switches of each resolver. */
    public static DnsResolver current = new DnsResolver();
    /** The address the DNS service says it answered from. */
    public static String serviceIp = "";
    /** Seconds an address resolved by this device's resolver stays fresh. */
    public static long defaultTtl = 60;
    /** When (boot clock) the persisted addresses were written. */
    public static long accessSdkTime;
    /** The address of the DNS service used when its host can't be resolved. */
    public static String i = "";
    /** An address to try first for the DNS service, once. */
    public static String j = "";
    /** Parameters each request to the DNS service carries as headers (when m is 1). */
    public static HashMap<String, String> k = new HashMap<>();
    /** Extra query of each request to the DNS service (when m is 0). */
    public static String l = "";
    /** How the extra parameters go: 0 in the query (l), 1 as headers (k). */
    public static int m = 0;
    /** Whether DNS events are reported. */
    public static boolean o = true;

    /** The app's id at the DNS service. */
    public String a = "";
    /** The app's key, which signs each query. */
    public String b = "";
    /** The app's version. */
    public String c = "";
    public Config settings = new Config();

    /** Hosts kept in the persistent store get a minute more before they count as expired. */
    public boolean isTtlExtended(String host) {
        return settings.getPersistentCoreHosts().contains(host);
    }

    public boolean isPersistenceEnabled() {
        return !settings.getPersistentCoreHosts().isEmpty();
    }

    public boolean isPersistentLookupEnabled() {
        return MiCache.valid;
    }

    /** Whether the persisted addresses are younger than the settings allow. */
    public boolean isCacheValid() {
        return accessSdkTime > 0 && SystemClock.elapsedRealtime() - accessSdkTime < settings.getPersistentTime();
    }
}
