/*
 * Holds one shared InnerConfig, built once through the nested holder class, and reports whether
 * its settings enable debug mode.
 */
package app.dns;

import com.xiaomi.httpdns.data.InnerConfig;

public class DnsConfig2 {
   public final InnerConfig config = new InnerConfig();

   public boolean isDebugEnabled() {
      return this.config.settings.isDebug();
   }

   public abstract static class InstanceHolder {
      public static final DnsConfig2 instance = new DnsConfig2();
   }
}
