/*
 * Stand-in for the vivo push SDK's client (not served; its push service can't be had): push is only
 * supported on vivo's own system, which this host is not, so VivoPushInitializer stops at isSupported().
 */
package app.push;

import android.content.Context;
import android.os.Build;

import com.vivo.push.util.VivoPushException;

public class VivoPushClient {
    private static VivoPushClient client;

    public static synchronized VivoPushClient getClient(Context context) {
        if (client == null) {
            client = new VivoPushClient();
        }
        return client;
    }

    public boolean isSupported() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() throws VivoPushException {
        if (!isSupported()) {
            throw new VivoPushException("vivo push is not supported on " + Build.MANUFACTURER);
        }
    }

    /** The service can't be reached: the listener hears a failed start (a non-zero result). */
    public void setInitListener(VivoInitListener listener) {
        listener.onResult(-1);
    }

    public String getRegId() {
        return null;
    }
}
