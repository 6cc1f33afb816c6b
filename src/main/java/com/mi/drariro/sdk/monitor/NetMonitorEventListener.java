/*
 * Drives network monitoring from call outcomes, using counters held on the factory so they span
 * every call the factory serves. Two timeouts start the monitor and ten completed calls stop it.
 * Each counted event restarts the monitor's timer. Nothing happens when the monitor is null or the
 * factory is disabled.
 */
package com.mi.drariro.sdk.monitor;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CoreException;

import api.Call2;
import api.EventListener;
import api.Response;
import logging.LoggerFactory;

public class NetMonitorEventListener extends EventListener {

    public final NetMonitorFactory factory;

    public NetMonitorEventListener(int callId, NetMonitorFactory factory) {
        this.factory = factory;
    }

    @Override
    public void callEnd(Call2 call, Response response) {
        super.callEnd(call, response);
        if (factory.monitor != null && !factory.disabled) {
            factory.monitor.resetTimer();
            // Successes bump eventCount and timeouts bump timeoutCount, so successes do not
            // count toward the timeout threshold that starts monitoring.
            int ecount = factory.eventCount.incrementAndGet();
            if (ecount >= 10) { //收到10个包，停止监控
                factory.eventCount.getAndSet(0);
                factory.timeoutCount.getAndSet(0);
                factory.monitor.stopMonitor();
            }
        }
    }

    @Override
    public void callFailed(Call2 call, CoreException ioe) {
        super.callFailed(call, ioe);
        if (factory.monitor != null && !factory.disabled) {
            // Only timeouts count; other failures leave both counters and the timer untouched.
            // Example: the sequence timeout, success, timeout gives timeoutCount 1, then
            // eventCount 1, then timeoutCount 2. Monitoring starts because successes do not clear
            // timeoutCount.
            if (ioe instanceof CallTimeoutException) {  // 请求超时，开始网络监控
                factory.monitor.resetTimer();
                int tcount = factory.timeoutCount.incrementAndGet();
                if (tcount >= 2) {  // 请求超时2次后，开始监控
                    factory.eventCount.getAndSet(0);
                    factory.timeoutCount.getAndSet(0);
                    LoggerFactory.getLogger(factory.linkId).debug("NetMonitorEventFactory", "callFail...start net monitor.");
                    factory.monitor.startMonitor(factory.linkId, factory.host, true);
                } else {
                    factory.eventCount.getAndSet(0);  // 否则成功计数重置
                }
            }
        }
    }
}
