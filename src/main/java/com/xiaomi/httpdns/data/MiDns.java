/*
 * Holds one resolved host record with its IPv4 and IPv6 address lists, its TTL and the time it was
 * created. The constructor derives the ipType bitmask from the two lists, and getIps uses that
 * mask to pick which addresses to return. When both families are present, getPreferredIps orders
 * them according to the shared DnsConfig2 settings. isFresh compares the age of the record with
 * its TTL, which the same config can extend for some hosts.
 */
package com.xiaomi.httpdns.data;

import app.dns.DnsConfig2;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiDns implements Serializable {

    public final String host;
    public final long ttl;
    /**
     * Bitmask built by updateIpType: bit 1 means IPv4 addresses exist and bit 2 means IPv6
     * addresses exist, so 0 means neither.
     */
    public int ipType; // V4 V6 V4/V6  1 2 3
    public List<Ip> ipv4Ips;
    public List<Ip> ipv6Ips;
    /**
     * elapsedRealtime counts from boot and does not follow wall-clock changes, so age is measured
     * the same way in isFresh.
     */
    public final long createTime = SystemClock.elapsedRealtime();

    public MiDns(String host, long ttl, String transportType, List<Ip> ipv4Ips, List<Ip> ipv6Ips) {
        this.host = host;
        this.ttl = ttl;
        // ipType reflects the lists only at the time this runs; if ipv4Ips or ipv6Ips are replaced
        // later, updateIpType must be called again.
        updateIpType(ipv4Ips, ipv6Ips);
        this.ipv4Ips = ipv4Ips;
        this.ipv6Ips = ipv6Ips;
    }

    public String[] getPreferredIps() {
        String[] preferredIps;
        if (DnsConfig2.InstanceHolder.instance.config.settings.isPreferredIPV4()) {
            preferredIps = mergeIps(ipv4Ips, ipv6Ips);
        } else {
            preferredIps = mergeIps(ipv6Ips, ipv4Ips);
        }

        return preferredIps;
    }

    /**
     * Puts preferred addresses first and then the others, skipping null or empty lists; with IPv4
     * [a] and IPv6 [b] and IPv4 preferred, the result is [a, b], and with no addresses it is an
     * empty array.
     */
    public final String[] mergeIps(List<Ip> ipListPreferred, List<Ip> ipListUnPreferred) {
        List<String> mergedIplist = new ArrayList<>();
        if (ipListPreferred != null && !ipListPreferred.isEmpty()) {
            for (Ip ip : ipListPreferred) {
                mergedIplist.add(ip.address);
            }
        }

        if (ipListUnPreferred != null && !ipListUnPreferred.isEmpty()) {
            for (Ip ip : ipListUnPreferred) {
                mergedIplist.add(ip.address);
            }
        }

        String[] arrIps = new String[mergedIplist.size()];
        return mergedIplist.toArray(arrIps);
    }

    public final void updateIpType(List<Ip> ipv4List, List<Ip> ipv6List) {
        int ipType = ipv4List != null && !ipv4List.isEmpty() ? 1 : 0;
        ipType = ipv6List != null && !ipv6List.isEmpty() ? ipType | 2 : ipType;
        this.ipType = ipType;
    }

    public String[] getIps() {
        String[] ips = null;
        // An ipType of 0 matches no case and returns null; case 1 or 2 also returns null if its
        // list was emptied after ipType was set.
        switch (ipType) {
            case 1:
                if (this.ipv4Ips != null && !this.ipv4Ips.isEmpty()) {
                    ips = new String[this.ipv4Ips.size()];
                    for (int i = 0; i < ips.length; i++) {
                        ips[i] = this.ipv4Ips.get(i).address;
                    }
                }
                break;
            case 2:
                if (this.ipv6Ips != null && !this.ipv6Ips.isEmpty()) {
                    ips = new String[this.ipv6Ips.size()];
                    for (int i = 0; i < ips.length; i++) {
                        ips[i] = this.ipv6Ips.get(i).address;
                    }
                }
                break;
            case 3:
                return getPreferredIps();
        }

        return ips;
    }

    public boolean isEmpty() {
        // True only when both lists are null or empty.
        return ((this.ipv4Ips != null && !this.ipv4Ips.isEmpty()) || (this.ipv6Ips != null && !this.ipv6Ips.isEmpty())) ? false : true;
    }

    // Returns true while the entry is still within its TTL; hosts flagged by the config get 60 extra seconds.
    public boolean isFresh() {
        long realTtl;
        if (DnsConfig2.InstanceHolder.instance.config.isTtlExtended(host)) {
            realTtl = ttl + 60;
        } else {
            realTtl = ttl;
        }

        long currentTime = SystemClock.elapsedRealtime();
        // Integer division truncates the age to whole seconds: with a TTL of 30, an age of 30999
        // ms gives 30 and is fresh, while 31000 ms gives 31 and is stale.
        return ((currentTime - createTime) / 1000) <= realTtl ? true : false;
    }
}
