/*
 * Pairs a MAC address with a deadline for disconnecting it. Ordering uses only the deadline, so
 * sorted or priority structures yield the earliest deadline first. Equality and hash use only the
 * MAC, so two holders for one device with different deadlines are equal yet compare non-zero.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth;

import java.sql.Timestamp;

public class DisconnectionHolder implements Comparable<DisconnectionHolder> {
    /**
     * Milliseconds since the epoch, as passed to Timestamp in toString.
     */
    public long deadline;
    public String mac;

    public DisconnectionHolder() {
    }

    public DisconnectionHolder(String mac) {
        this.mac = mac;
    }

    @Override
    public int compareTo(DisconnectionHolder h) {
        return Long.compare(deadline, h.deadline);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisconnectionHolder)) return false;
        DisconnectionHolder that = (DisconnectionHolder) o;
        // A null mac equals only another null mac.
        return mac != null ? mac.equals(that.mac) : that.mac == null;
    }

    @Override
    public int hashCode() {
        return mac != null ? mac.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DisconnectionHolder{" +
                "deadline=" + new Timestamp(deadline) +
                ", mac='" + mac + '\'' +
                '}';
    }
}
