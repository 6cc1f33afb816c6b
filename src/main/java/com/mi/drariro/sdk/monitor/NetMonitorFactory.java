/*
 * Creates one monitoring listener per call; all of them share this factory's timeout and success
 * counters, link id, disabled flag, monitor and host.
 */
package com.mi.drariro.sdk.monitor;

import com.mi.drariro.sdk.performance.NetPerformanceMonitor;

import java.util.concurrent.atomic.AtomicInteger;

import api.Call2;
import api.EventListener;

public class NetMonitorFactory implements EventListener.Factory {

    public final AtomicInteger timeoutCount = new AtomicInteger(0);
    public final AtomicInteger eventCount = new AtomicInteger(0);
    public final int linkId;
    public final boolean disabled;
    public final NetPerformanceMonitor monitor;
    /**
     * Volatile so that a host set from another thread is seen by listeners when they start the
     * monitor.
     */
    public volatile String host;

    public NetMonitorFactory(int linkId, boolean disabled, NetPerformanceMonitor monitor) {
        this.linkId = linkId;
        this.disabled = disabled;
        this.monitor = monitor;
    }

    @Override
    public EventListener create(int callId, Call2 call) {
        return new NetMonitorEventListener(callId, this);
    }
}
