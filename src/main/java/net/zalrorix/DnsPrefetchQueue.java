/*
 * Batches hostnames for HTTP DNS prefetching and runs background local lookups for single hosts.
 * enqueueHost adds a host to the queue and, when DNS and HTTP DNS are both enabled, posts a flush
 * to the async handler. The scheduled flag keeps at most one flush pending until that flush clears
 * it. The flush drains the queue, removes duplicates, then fetches and probes the hosts as one
 * batch.
 */
package net.zalrorix;

import dns.DnsResolver;

import net.zalrorix.httpdns.HostChecker;
import net.zalrorix.httpdns.MiDnsFetcher;
import net.zalrorix.httpdns.NetworkMonitor;

import app.httpdns.AsyncHandler;
import dns.resolver.AsyncLocalDnsResolver;

import android.os.Handler;
import android.text.TextUtils;

import com.xiaomi.httpdns.data.InnerConfig;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class DnsPrefetchQueue {
    /**
     * Holds the hosts taken in by the running flush; enqueueHost ignores a host while it is here.
     */
    public final ConcurrentLinkedQueue fetching = new ConcurrentLinkedQueue();
    public final ConcurrentLinkedQueue queued = new ConcurrentLinkedQueue();
    /**
     * Holds hosts whose background lookup thread is running, so each host has at most one such
     * thread at a time.
     */
    public final ConcurrentLinkedQueue inProgress = new ConcurrentLinkedQueue();
    /**
     * True from the moment a flush is scheduled until that flush finishes.
     */
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    public final Runnable flushTask = () -> flushQueue();

    // Moves the queued hosts over, drops duplicates and resolves them in one batch.
    private void flushQueue() {
        fetching.clear();
        Object queuedHost;
        while ((queuedHost = queued.poll()) != null) {
            fetching.add(queuedHost);
        }
        Objects.toString(fetching);
        // An empty drain only resets the flag, so the next enqueue can schedule again.
        if (fetching.isEmpty()) {
            scheduled.set(false);
            return;
        }else {
            ArrayList hosts = new ArrayList();
            // Keeps the order in which hosts first appear while dropping duplicates.
            for (String host : (ConcurrentLinkedQueue<String>) fetching){
                if (!hosts.contains(host)){
                    hosts.add(host);
                }
            }
            DnsResolver config = InnerConfig.current;
            MiDnsFetcher.MiDnsFetcherHolder.instance.fetchInBatches(config.httpDnsEnabled, hosts, NetworkMonitor.NetworkMonitorHolder.instance.currentDnsMode());
            HostChecker.probeHosts(config.httpDnsEnabled, hosts);
            fetching.clear();
            scheduled.set(false);

        }
    }

    public void enqueueHost(String host) {
        if (TextUtils.isEmpty(host)){
            return;
        }
        if (fetching.contains(host)){
            return;
        }
        // Hosts are queued even while resolving is disabled, and wait there until a later enabled
        // call schedules a flush.
        if (!queued.contains(host)){
            queued.add(host);
        }
        DnsResolver config = InnerConfig.current;

        if (!config.enabled || !config.httpDnsEnabled) {
            return;
        }

        if (!queued.isEmpty()){
            // Only the caller that flips the flag from false to true posts the flush task; other
            // callers rely on that pending flush to pick up their host.
            if (scheduled.compareAndSet(false,true)){
                AsyncHandler asyncHandler = AsyncHandler.SingletonHolder.instance;
                Runnable runnable = this.flushTask;
                Handler handler = AsyncHandler.handler;
                if (handler != null){
                    handler.post(runnable);
                }else {
                    // With no handler yet, ensureStarted runs before AsyncHandler.handler is read
                    // again for the post.
                    asyncHandler.ensureStarted();
                    AsyncHandler.handler.post(runnable);
                }
            }
        }
    }

    public void resolveInBackground(String host, boolean ipv6) {
        if (TextUtils.isEmpty(host)){
            return;
        }
        if (!ipv6){
            // Only calls with ipv6 set start a lookup.
            return;
        }
        // The check and the add happen together under the lock, so two callers cannot both start a
        // thread for the same host.
        synchronized (this){
            if (inProgress.contains(host)){
                return;
            }
            inProgress.add(host);
        }
        new Thread(){

            @Override
            public void run() {
                super.run();
                AsyncLocalDnsResolver asyncLocalDnsResolver = new AsyncLocalDnsResolver();
                // A second lookup is made when the first one returns no addresses.
                String[] ips = asyncLocalDnsResolver.lookup(host, NetworkMonitor.NetworkMonitorHolder.instance.currentDnsMode(), true);
                if (ips == null || ips.length == 0) {
                    asyncLocalDnsResolver.lookup(host, NetworkMonitor.NetworkMonitorHolder.instance.currentDnsMode(), true);
                }
                // Removing the host lets a later call look it up again.
                inProgress.remove(host);
            }
        }.start();

    }

    public abstract static class InstanceHolder {
        public static final DnsPrefetchQueue INSTANCE = new DnsPrefetchQueue();
    }
}
