package dns.api;

/**
 * One way of resolving a host, in the chain that app.dns.DnsResolver runs.
 */
public interface DnsResolver {
    int getOrder();

    boolean isEnabled();

    boolean isSupported();

    String name();

    /** The host's addresses, or null; type is the DNS mode (1 IPv4, 2 IPv6, 3 both). */
    String[] lookup(String host, int type, boolean detectEnabled);
}
