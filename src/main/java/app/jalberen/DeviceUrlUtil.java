/*
 * Adds a deviceId query parameter to a URL that lacks a non-empty one.
 */
package app.jalberen;

import android.net.Uri;
import android.text.TextUtils;

public abstract class DeviceUrlUtil {
    public static String appendDeviceId(String url, String activeDeviceId) {
        // An empty or null url or device id returns url unchanged. An existing non-empty deviceId
        // is kept, while a present but empty one gets a second parameter appended.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(activeDeviceId)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (TextUtils.isEmpty(uri.getQueryParameter("deviceId"))) {
                builder.appendQueryParameter("deviceId", activeDeviceId);
            }
            return builder.build().toString();
        } else {
            return url;
        }
    }
}
