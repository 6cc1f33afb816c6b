package com.mi.drariro.sdk.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The link servers that the app gives the drariro link: a domain, and the IPv4 and IPv6 servers
 * to fall back on, tried in that order. The setting drariro.link.server (a system property naming
 * a host, such as 127.0.0.1, or a host and port) takes the place of all of them.
 */
public class DrariRoIpConfig {
    private final String domain;
    private final ServerProfile[] ipv4Profiles;
    private final ServerProfile[] ipv6Profiles;

    public DrariRoIpConfig(String domain, ServerProfile[] ipv4Profiles, ServerProfile[] ipv6Profiles) {
        this.domain = domain;
        this.ipv4Profiles = ipv4Profiles;
        this.ipv6Profiles = ipv6Profiles;
    }

    private static String serverSetting() {
        return System.getProperty("drariro.link.server");
    }

    /** True when the setting carries a port: host:port, or [IPv6]:port; a bare IPv6 address has none. */
    private static boolean hasPort(String server) {
        if (server.indexOf(':') == server.lastIndexOf(':')) {
            return server.contains(":");
        }
        return server.startsWith("[") && server.contains("]:");
    }

    /** The setting's host, tried on the link's usual ports; with a port (host:port) it is a server of its own. */
    public String getDomain() {
        String server = serverSetting();
        if (server == null) {
            return domain;
        }
        return hasPort(server) ? null : server;
    }

    public List<ServerProfile> getBackupIpList() {
        List<ServerProfile> list = new ArrayList<>();
        String server = serverSetting();
        if (server != null) {
            int colon = server.lastIndexOf(':');
            if (colon > 0 && hasPort(server)) {
                list.add(new ServerProfile(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), 1, 0));
            }
            return list;
        }
        if (ipv4Profiles != null) {
            list.addAll(Arrays.asList(ipv4Profiles));
        }
        if (ipv6Profiles != null) {
            list.addAll(Arrays.asList(ipv6Profiles));
        }
        return list;
    }
}
