/*
 * Stand-in for the API monitor SDK's core (the maker's SDK, not served): holds the app's identity
 * that each record carries and hands finished records, with the current network state, to the
 * reporter the app set through ApiMonitorClient. Before that, records are dropped.
 */
package monitor;

import android.content.Context;
import android.util.Log;

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;
import com.commoncomponent.apimonitor.bean.NetState;

import apimonitor.ApiMonitorReporter;

public class ApiMonitor {
    public static boolean debug = false;
    private static final ApiMonitor INSTANCE = new ApiMonitor();

    private Context context;
    private String appId;
    private String appVersion;
    private String channel;
    private String region;
    private String userId;
    private ApiMonitorReporter reporter;

    public static ApiMonitor getInstance() {
        return INSTANCE;
    }

    synchronized void setUp(Context context, String appId, String userId, String appVersion, String channel,
            String region, ApiMonitorReporter reporter) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.userId = userId;
        this.appVersion = appVersion;
        this.channel = channel;
        this.region = region;
        this.reporter = reporter;
    }

    public String getAppId() { return appId; }
    public String getAppVersion() { return appVersion; }
    public String getChannel() { return channel; }
    public String getRegion() { return region; }
    public String getUserId() { return userId; }

    public void reportSuccess(ApiMonitorDataBean bean) {
        ApiMonitorReporter r = reporter;
        if (r != null) {
            r.reportSuccess(bean, NetState.of(context));
        }
    }

    public void reportFailure(ApiMonitorDataBean bean) {
        ApiMonitorReporter r = reporter;
        if (r != null) {
            r.reportFailure(bean, NetState.of(context));
        }
    }

    public void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
