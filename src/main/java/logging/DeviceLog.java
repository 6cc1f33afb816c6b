/*
 * Two fields, each a separately built logger with the tag "Mico.device".
 */
package logging;

/** The device pages' logger. */
public final class DeviceLog {

    public static final Logger INSTANCE = Logs.getLogger("Mico.device");

    public static final Logger instance = Logs.getLogger("Mico.device");

    private DeviceLog() {
    }
}
