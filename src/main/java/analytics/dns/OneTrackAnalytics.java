/*
 * Analytics2 implementation backed by the OneTrack SDK. init must run before track. It creates the
 * tracker and takes the debug mode from DnsConfig2. It also marks the custom privacy policy as
 * accepted and registers common properties for all later events.
 */
package analytics.dns;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

import app.dns.DnsConfig2;
import session.SessionInfo;

public class OneTrackAnalytics implements Analytics2 {

    public OneTrack tracker;

    @Override
    public void init(Context context) {
        tracker = OneTrack.createInstance(context, new Configuration.Builder()
                .setAppId("YOUR_ONETRACK_APP_ID")
                .setChannel("default")
                .setMode(OneTrack.Mode.SDK)
                .setUseCustomPrivacyPolicy(true)
                .setExceptionCatcherEnable(true)
                .build());
        DnsConfig2 dnsConfig = DnsConfig2.InstanceHolder.instance;
        OneTrack.setDebugMode(dnsConfig.isDebugEnabled());
        // Marks the policy as accepted right after creation, before any event is tracked.
        tracker.setCustomPrivacyPolicyAccepted(true);
        // A failure while building or setting the common properties is only printed, so the
        // tracker is still usable without them.
        try {
            Map<String, Object> config = new HashMap<>();
            config.put("mi_dns_ac", "httpMiDns");
            config.put("mi_dns_track_id", SessionInfo.trackId);
            config.put("mi_dns_id", dnsConfig.config.a);
            config.put("mi_dns_sdk_version", "internal-1.0.171-snapshot");
            config.put("mi_dns_business_version", dnsConfig.config.c);
            tracker.setCommonProperty(config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void track(String eventName, Map<String, Object> eventData) {
        try {
            // When track runs before init, the exception is thrown and caught at once, so the
            // event is logged as an error and dropped.
            if (tracker == null) {
                throw new Exception("oneTrack has not init");
            }
            tracker.track(eventName, eventData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
