package dns;

/**
 * Holds the timing marks, response code, redirect flag and logs gathered for one call.
 */
public class DnsTrace {

    public long dnsStartTime;

    public long connectStartTime;

    public long secureConnectStartTime;

    public long requestHeadersStartTime;

    public long callStartTime;

    public boolean isRedirect;

    /**
     * These defaults of -1 and "fail" stand until some caller assigns the fields.
     */
    public int responseCode = -1;

    public String status = "fail";

    public final StringBuffer resolvedIps = new StringBuffer();
    public final StringBuffer eventLog = new StringBuffer();
}
