package app.upload;

import logging.Logger;
import logging.Logs;

/**
 * The app's loggers by area, and the default logger's level methods (from Logs).
 */
public final class AppLogger extends Logs {

    public static final Logger logger = Logs.getLogger("MICO");

    public static final Logger instance = Logs.getLogger("MICO");

    public static final Logger shared = Logs.getLogger("MICO");

    public static final Logger common = Logs.getLogger("MICO");

    public static final Logger main = Logs.getLogger("Mico.main");

    public static final Logger detailPages = Logs.getLogger("Mico.detailPages");

    public static final Logger detail = Logs.getLogger("Mico.detailPages");

    public static final Logger HOME = Logs.getLogger("Mico.home");

    public static final Logger PUSH = Logs.getLogger("Mico.push");

    public static final Logger music = Logs.getLogger("Mico.musics");

    public static final Logger WEB = Logs.getLogger("Mico.web");

    public static final Logger HARDWARE = Logs.getLogger("Mico.hardware");

    public static final Logger DEVICE = Logs.getLogger("Mico.device");

    public static final Logger BLUETOOTH = Logs.getLogger("MICO.ble");

    public static final Logger auth = Logs.getLogger("Mico.auth");

    public static final Logger api = Logs.getLogger("Mico.api");

    public static final Logger ACTIVITY = Logs.getLogger("Mico.activity");

    /** When the app was last started (trackAppStart), in milliseconds. */
    public static long appStartTime;

    /** The page that stats events report as the current one. */
    public static String currentPage = "";

    private AppLogger() {
    }
}
