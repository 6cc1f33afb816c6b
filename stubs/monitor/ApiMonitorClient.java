/*
 * Stand-in for the API monitor SDK's entry point (the maker's SDK, not served): sets up ApiMonitor
 * with the app's identity and its reporter.
 */
package monitor;

import android.content.Context;

import java.util.Locale;

import apimonitor.ApiMonitorReporter;

public class ApiMonitorClient {
    private static final ApiMonitorClient INSTANCE = new ApiMonitorClient();

    public static ApiMonitorClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String userId, int versionCode, String channel,
            ApiMonitorReporter reporter) {
        ApiMonitor.getInstance().setUp(context, appId, userId, String.valueOf(versionCode), channel,
                Locale.getDefault().getCountry(), reporter);
    }
}
