/*
 * Callback pair that reports either a raw list of loaded devices or an error message string.
 */
package device.list;

import java.util.List;

public interface DeviceListCallback {
    void onDevicesLoaded(List devices);
    void onError(String error);
}
