package dns;

/**
 * The DNS service's switches: the service as a whole, its HTTP DNS, and each resolver of the
 * chain.
 */
public class DnsResolver {
    public boolean enabled = true;
    public boolean httpDnsEnabled = true;
    /** Whether the app's own hosts are checked with this device's resolver when restored. */
    public boolean userConfig = true;
    public boolean restoreOnInit = true;
    public boolean cacheDnsEnabled = true;
    public boolean miDnsEnabled = true;
    public boolean localDnsEnabled = true;
    public boolean finalCacheEnabled = true;
    public boolean aliDnsEnabled = false;
    public boolean tencentDnsEnabled = false;
}
