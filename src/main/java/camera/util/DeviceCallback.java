package camera.util;

/**
 * What a panel's device subscription reports to; the camera code subscribes none.
 */
public interface DeviceCallback {
}
