package dns;

/**
 * Holds timing, cache, network and log details gathered for one lookup.
 */
public class DnsTrace {

    public long startTime;

    public long endTime;

    public long dnsTime;

    public long connectTime;

    public long totalTime;

    public boolean fromCache;

    /**
     * These defaults of -1 and "fail" stand until some caller assigns the fields.
     */
    public int netType = -1;

    public String result = "fail";

    public final StringBuffer requestLog = new StringBuffer();
    public final StringBuffer responseLog = new StringBuffer();
}
