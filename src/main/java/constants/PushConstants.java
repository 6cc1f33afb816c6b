package constants;

/**
 * Keys of the extras that the app's push messages carry.
 */
public final class PushConstants {

    /** The device a message is about. */
    public static final String KEY_DEVICE_ID = "deviceId";

    private PushConstants() {
    }
}
