/*
 * Resolves a host name to IP addresses by trying an ordered chain of resolvers, then a final
 * fallback resolver. setupResolvers fills the chain and must run before resolve; with an empty
 * chain, any real host goes straight to the fallback. resolveWithChain returns the first non-empty
 * answer and copies answers from supported resolvers with a positive order into the shared
 * DnsCache. resolve wraps the chain, reports any Throwable it throws, and then falls back to
 * FinalDnsResolver. A single shared instance is reached through the nested holder.
 */
package app.dns;

import dns.DnsHostResult;

import dns.resolver.AliDnsResolver;
import dns.resolver.CacheDnsPersistenceResolver;
import dns.resolver.CacheDnsResolver;
import dns.resolver.FinalDnsResolver;
import dns.resolver.MiDnsResolver;
import dns.resolver.TencentDnsResolver;

import net.zalrorix.DnsCache;

import net.zalrorix.httpdns.NetworkMonitor;

import analytics.dns.DnsReporter;

import dns.api.DnsLookup;

import util.DnsUtils;

import com.xiaomi.httpdns.data.Ip;
import com.xiaomi.httpdns.data.MiDns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DnsResolver {

   /**
    * Resolvers in the order they are tried; rebuilt by setupResolvers.
    */
   public final List resolvers = new ArrayList(4);

   /**
    * If the chain throws, the error is reported with the host name. If the chain throws or returns
    * null, FinalDnsResolver is asked with the current DNS mode, and null comes back if that also
    * yields no IPs.
    */
   public final DnsHostResult resolve(String host) {
      try {
         DnsHostResult result = this.resolveWithChain(host);
         if (result != null) {
            return result;
         }
      } catch (Throwable t) {
         t.getMessage();
         DnsReporter.getInstance().reportError(host + ": " + t.getMessage());
      }
      int dnsMode = NetworkMonitor.NetworkMonitorHolder.instance.currentDnsMode();
      FinalDnsResolver finalResolver = new FinalDnsResolver();
      String[] ips = finalResolver.lookup(host, dnsMode, true);
      // The fallback result is labelled with FinalDnsResolver's own label rather than a resolver
      // name.
      return ips != null && ips.length > 0 ? new DnsHostResult(ips, finalResolver.label) : null;
   }

   /**
    * Clears first, so repeated calls replace the chain instead of growing it. The local region
    * gets only the two cache resolvers; inserting at index 0 and then 1 into the just-cleared list
    * is the same as appending.
    */
   public final void setupResolvers(boolean isLocalRegion) {
      this.resolvers.clear();
      int i;
      if (isLocalRegion) {
         CacheDnsResolver cacheResolver = new CacheDnsResolver(true);
         i = 0;
         this.resolvers.add(i, cacheResolver);
         CacheDnsPersistenceResolver persistResolver = new CacheDnsPersistenceResolver();
         i = 1;
         this.resolvers.add(i, persistResolver);
      } else {
         CacheDnsResolver cacheResolver    = new CacheDnsResolver();
         this.resolvers.add(cacheResolver);
         CacheDnsPersistenceResolver persistResolver = new CacheDnsPersistenceResolver();
         this.resolvers.add(persistResolver);
         MiDnsResolver miResolver = new MiDnsResolver();
         this.resolvers.add(miResolver);
         AliDnsResolver aliResolver = new AliDnsResolver();
         this.resolvers.add(aliResolver);
         TencentDnsResolver tencentResolver = new TencentDnsResolver();
         this.resolvers.add(tencentResolver);
      }

   }

   /**
    * Strings that DnsUtils.isHost rejects are returned as their own single address, labelled
    * "Is_Not_Host", and no resolver is asked.
    */
   public final DnsHostResult resolveWithChain(String host) {
      NetworkMonitor networkMonitor = NetworkMonitor.NetworkMonitorHolder.instance;
      networkMonitor.isNetworkAvailable();
      if (!DnsUtils.isHost(host)) {
         return new DnsHostResult(new String[]{host}, "Is_Not_Host");
      } else {
         int dnsMode = networkMonitor.currentDnsMode();
         List validResolvers = new ArrayList();
         Iterator resolverIterator = this.resolvers.iterator();

         dns.api.DnsResolver resolver;
         while(resolverIterator.hasNext()) {
            resolver = (dns.api.DnsResolver)resolverIterator.next();
            // Only enabled resolvers are kept. For MiDnsResolver, isEnabled is checked on the
            // registered instance, but the lookup runs on a fresh instance made for this call.
            if (resolver.isEnabled()) {
               validResolvers.add(resolver instanceof MiDnsResolver ? new MiDnsResolver() : resolver);
            }
         }

         // The first resolver that returns a non-empty array wins; later resolvers are not
         // queried.
         for(Object resolverObj: validResolvers) {
            dns.api.DnsResolver currentResolver = (dns.api.DnsResolver) resolverObj;
            String[] ipList = currentResolver.lookup(host, dnsMode, true);
            if (ipList != null && ipList.length > 0) {
               // Results of supporting resolvers with a positive order are stored in the cache.
               if (!(currentResolver instanceof DnsLookup) && currentResolver.isSupported()) {
                  int order = currentResolver.getOrder();
                  // Answers from resolvers with order 0 or below are returned but not cached.
                  if (order > 0) {
                     String transportType = NetworkMonitor.NetworkMonitorHolder.instance.transportType;
                     if (ipList.length != 0) {
                        final ArrayList<Ip> highPriorityIps = new ArrayList();
                        final ArrayList<Ip> defaultPriorityIps = new ArrayList();
                        for (final String ipAddress : ipList) {
                           if (DnsUtils.isIpv4(ipAddress)) {
                              highPriorityIps.add(new Ip(ipAddress, order));
                           } else {
                              defaultPriorityIps.add(new Ip(ipAddress, order));
                           }
                        }

                        MiDns miDns = new MiDns(host, order, transportType, highPriorityIps, defaultPriorityIps);
                        // The cache entry is keyed by host and by the transport type current at
                        // this moment.
                        DnsCache.InstanceHolder.INSTANCE.putDns(host, transportType, miDns);
                     }
                  }
               }

               // The result is labelled with the winning resolver's name().
               return new DnsHostResult(ipList, currentResolver.name());
            }
         }

         // null here means no enabled resolver found an address, which makes resolve use the
         // fallback.
         return null;
      }
   }

   public static DnsResolver getInstance() {
      return InstanceHolder.instance;
   }

   public abstract static class InstanceHolder {
      public static final DnsResolver instance = new DnsResolver();
   }
}
