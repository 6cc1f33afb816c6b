/*
 * Base for system-resolver lookups: it fixes the order at 0, always reports support, and takes
 * enablement from the localDnsEnabled flag; subclasses supply name() and lookup().
 */
package dns.resolver;

import com.xiaomi.httpdns.data.InnerConfig;

import dns.api.DnsLookup;
import dns.api.DnsResolver;

/**
 * 本地DNS解析器的基类。
 * <p>
 * 它实现了{@link DnsResolver}和{@link DnsLookup}接口，并定义了本地DNS解析的基本行为，
 * 包括标签和是否启用的逻辑。具体的解析实现由子类完成。
 */
public abstract class LocalDnsResolver implements DnsResolver, DnsLookup {
    public String label = "LocalDns";

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return InnerConfig.current.localDnsEnabled;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
