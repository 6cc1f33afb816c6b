/*
 * Implements an OkHttp Dns that, unless debug is on, never resolves the requested host. It returns
 * addresses built from InnerConfig.j and InnerConfig.i instead. A non-empty InnerConfig.j is
 * placed first and then cleared, so later lookups fall back to InnerConfig.i alone. A lookup that
 * yields no address throws UnknownHostException.
 */
package net.zalrorix.httpdns;

import android.text.TextUtils;

import com.xiaomi.httpdns.data.InnerConfig;

import app.dns.DnsConfig2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Answers every lookup with the configured server addresses instead of resolving the host.
 */
public class FallbackDns implements Dns {
    /**
     * Parses or looks up the string with getByName. It then wraps the resulting raw bytes under
     * the given host name, so the host name does not trigger a second lookup.
     */
    public final InetAddress resolveAddress(String host, String address) throws UnknownHostException {
        return InetAddress.getByAddress(host, InetAddress.getByName(address).getAddress());
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // With debug enabled, the real system resolver answers for the requested host and no
        // configured address is used.
        if (DnsConfig2.InstanceHolder.instance.isDebugEnabled()) {
            return Dns.SYSTEM.lookup(host);
        }
        ArrayList addresses = new ArrayList();
        String overrideAddress = InnerConfig.j;
        if (TextUtils.isEmpty(overrideAddress)) {
            try {
                InetAddress address = resolveAddress("", InnerConfig.i);
                if (address != null) {
                    addresses.add(address);
                    addresses.add(address);
                }
            } catch (UnknownHostException unused) {
                InetAddress retried = resolveAddress("", InnerConfig.i);
                if (retried != null) {
                    addresses.add(retried);
                    addresses.add(retried);
                }
            }
        } else {
            InetAddress primary = null;
            try {
                try {
                    primary = resolveAddress("", overrideAddress);
                    InetAddress secondary = resolveAddress("", InnerConfig.i);
                    if (primary != null) {
                        addresses.add(primary);
                    }
                    if (secondary != null) {
                        addresses.add(secondary);
                    }
                } catch (UnknownHostException unused) {
                    // retry once, keeping whatever already resolved
                    if (primary == null) {
                        try {
                            primary = resolveAddress("", overrideAddress);
                        } catch (UnknownHostException ignored) {
                        }
                    }
                    // InnerConfig.i gets its own try here, so a failure there does not discard an
                    // override that did resolve. For example, if the override resolves but
                    // InnerConfig.i throws twice, the list holds only the override.
                    InetAddress secondary = null;
                    try {
                        secondary = resolveAddress("", InnerConfig.i);
                    } catch (UnknownHostException ignored) {
                    }
                    if (primary != null) {
                        addresses.add(primary);
                    }
                    if (secondary != null) {
                        addresses.add(secondary);
                    }
                }
            } finally {
                // the override address is used only once
                InnerConfig.j = "";
            }
        }
        // This is reached when neither configured address produced an InetAddress.
        if (addresses.isEmpty()) {
            throw new UnknownHostException();
        }
        return addresses;
    }
}
