/*
 * Resolves every lookup through DnsUtils.resolveWithServers, using the server list fixed when the
 * instance is built.
 */
package net.zalrorix.httpdns;

import util.DnsUtils;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Dns;

public class CustomServerDns implements Dns {
    public final String[] servers;

    public CustomServerDns(String[] servers) {
        this.servers = servers;
    }

    @Override
    public List<InetAddress> lookup(String domainName) {
        return DnsUtils.resolveWithServers(domainName, this.servers);
    }
}
