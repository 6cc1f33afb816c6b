package dns.api;

/**
 * A resolver that stores what it finds in the cache itself, so the chain doesn't store it again.
 */
public interface DnsLookup {
}
