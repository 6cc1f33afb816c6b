package dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xiaomi.httpdns.data.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DNS service's resolver chain when its HTTP DNS service can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        HttpDns.getInstance().setConfig(new Config.Builder().coreHosts(new String[0]).isPreferredIPV4(true).build())
                .init(app, "100040", "100040");
    }

    @Test
    public void unreachableHttpDnsFallsBackToTheDevicesResolver() throws InterruptedException {
        // The device's resolver runs beside the HTTP DNS query; its answer is there for the
        // fallback once it finished.
        DnsHostResult result = null;
        for (int i = 0; i < 50 && result == null; i++) {
            result = app.dns.DnsResolver.getInstance().resolve("localhost");
            if (result == null) {
                Thread.sleep(100);
            }
        }
        assertEquals("LocalDns", result.host);
        assertArrayEquals(new String[]{"127.0.0.1"}, result.ips);
        // An address is no host to resolve: it is its own answer.
        assertEquals("Is_Not_Host", app.dns.DnsResolver.getInstance().resolve("10.0.0.1").host);
    }
}
