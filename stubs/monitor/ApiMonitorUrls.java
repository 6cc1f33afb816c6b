/*
 * Stand-in for the API monitor SDK's URL helper (the maker's SDK, not served).
 */
package monitor;

import okhttp3.HttpUrl;

public class ApiMonitorUrls {
    /** The host of a URL, or of a bare host name; null when there is none. */
    public static String getHost(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url.contains("://") ? url : "http://" + url);
        return parsed == null ? null : parsed.host();
    }
}
