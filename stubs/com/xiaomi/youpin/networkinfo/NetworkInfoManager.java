/*
 * Stand-in for the network info SDK (the maker's, which can't be had): the IP stacks this machine
 * has, from its interfaces: 1 IPv4, 2 IPv6, 3 both, 0 unknown.
 */
package com.xiaomi.youpin.networkinfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkInfoManager {
    private static final NetworkInfoManager INSTANCE = new NetworkInfoManager();

    public static NetworkInfoManager getInstance() {
        return INSTANCE;
    }

    public int getIPStackType() {
        int type = 0;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        type |= 1;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        type |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return type;
    }
}
