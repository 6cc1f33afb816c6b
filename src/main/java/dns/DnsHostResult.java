/*
 * Pairs a host name with the address strings found for it.
 */
package dns;

public class DnsHostResult {

    public String[] ips;
    public String host;

    public DnsHostResult(String[] ips, String host) {
        this.ips = ips;
        this.host = host;
    }

}
