package com.xiaomi.httpdns.data;

/**
 * One DNS event for DnsReporter.sendEvent, which names each field in the event it sends.
 */
public class Report {
    /** mi_dns_host */
    public String a;
    /** mi_dns_ips */
    public String b;
    /** mi_dns_error */
    public String c;
    /** mi_dns_net_type */
    public String d;
    /** mi_dns_name */
    public String e;
    /** mi_dns_sub_name */
    public String f;
    /** mi_dns_status */
    public String g;
    /** mi_dns_error_type */
    public int h;
    /** mi_dns_extra */
    public String i;
    /** mi_dns_origin_ips */
    public String j;
    /** mi_dns_time */
    public long k;
    /** mi_dns_is_redirect */
    public boolean l;
    /** mi_dns_code */
    public int m;
}
