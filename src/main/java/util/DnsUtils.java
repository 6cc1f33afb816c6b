package util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Dns;

/**
 * Helpers of the DNS service: what kind of name or address a string is, which IP stacks
 * (DNS mode 1 IPv4, 2 IPv6, 3 both, 0 unknown) the device has, and joining address lists.
 */
public class DnsUtils {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");
    private static final Pattern HOST = Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)*[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?$");

    public static boolean isIpv4(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /** A host name to resolve: not empty, not an address, and well formed. */
    public static boolean isHost(String host) {
        return host != null && !isIpv4(host) && !host.contains(":") && HOST.matcher(host).matches();
    }

    /** The IP stacks of the device's interfaces that reach beyond it. */
    public static int detectDnsMode() {
        int mode = 0;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        mode |= 1;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        mode |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return mode;
    }

    /** The families the device's resolver answers for the host. */
    public static int detectDnsModeForHost(String host) {
        int mode = 0;
        if (host == null || host.isEmpty()) {
            return mode;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                mode |= address instanceof Inet4Address ? 1 : 2;
            }
        } catch (UnknownHostException e) {
            return 0;
        }
        return mode;
    }

    /**
     * Resolves a DNS service's own host: the given servers are its addresses when they are
     * addresses; otherwise the device's resolver answers.
     */
    public static List<InetAddress> resolveWithServers(String domainName, String[] servers) {
        List<InetAddress> addresses = new ArrayList<>();
        if (servers != null) {
            for (String server : servers) {
                if (isIpv4(server) || (server != null && server.contains(":"))) {
                    try {
                        addresses.add(InetAddress.getByAddress(domainName, InetAddress.getByName(server).getAddress()));
                    } catch (UnknownHostException ignored) {
                        // not an address after all
                    }
                }
            }
        }
        if (!addresses.isEmpty()) {
            return addresses;
        }
        try {
            return Dns.SYSTEM.lookup(domainName);
        } catch (UnknownHostException e) {
            return addresses;
        }
    }

    public static String joinIps(String[] ips) {
        return join(ips);
    }

    /** The addresses separated by commas; null for none. */
    public static String join(String[] ips) {
        return ips == null || ips.length == 0 ? null : String.join(",", ips);
    }

    /** What a reported host adds to the event: an address given as host is its own answer. */
    public static String getHostExtra(String host) {
        return isHost(host) ? "" : host;
    }
}
