package com.mi.drariro.sdk.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The link servers that the app gives the drariro link: a domain, and the IPv4 and IPv6 servers
 * to fall back on, tried in that order.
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

    public String getDomain() {
        return domain;
    }

    public List<ServerProfile> getBackupIpList() {
        List<ServerProfile> list = new ArrayList<>();
        if (ipv4Profiles != null) {
            list.addAll(Arrays.asList(ipv4Profiles));
        }
        if (ipv6Profiles != null) {
            list.addAll(Arrays.asList(ipv6Profiles));
        }
        return list;
    }
}
