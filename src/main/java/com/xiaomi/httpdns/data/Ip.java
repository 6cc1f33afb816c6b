package com.xiaomi.httpdns.data;

import java.io.Serializable;

/**
 * One address of a host and how long (seconds) it may be used.
 */
public class Ip implements Serializable {
    public final String address;
    public final long ttl;

    public Ip(String address, long ttl) {
        this.address = address;
        this.ttl = ttl;
    }
}
