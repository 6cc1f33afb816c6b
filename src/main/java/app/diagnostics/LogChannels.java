/*
 * Holds the application's named loggers as public static fields and can rebuild them in place.
 * Most fields come from registerLogger, which builds a logger for a tag and records that instance
 * with its tag in an identity map. reinitLoggers uses the map to recognise each registered field
 * by its current instance, builds a fresh logger with the same tag and assigns it back.
 * wirelessLogger and deviceLogger are built with an interceptor and their own output and are not
 * recorded, so they keep their instances across a reinit.
 */
package app.diagnostics;

import com.elvishew.xlog.flattener.DefaultFlattener;
import logging.Logger;
import logging.Logs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;

public abstract class LogChannels extends Logs {

    /**
     * Keyed by object identity, not equals; it must stay above the logger fields because static
     * initializers run in text order and registerLogger writes into it.
     */
    private static final IdentityHashMap<Logger, String> loggersByTag = new IdentityHashMap<>();

    public static Logger defaultLogger = registerLogger("Mico.default");

    public static Logger main = registerLogger("Mico.main");

    public static Logger general = registerLogger("Mico.general");

    public static Logger detailPages = registerLogger("Mico.detailPages");

    public static Logger provisioning = registerLogger("MICO.provisioning");

    public static Logger updateLogger = registerLogger("MICO.update");

    public static Logger voipLogger = registerLogger("Mico.xiaoMiVoip");

    public static Logger voicePrintLogger = registerLogger("Mico.voicePrint");

    public static Logger loginLogger = registerLogger("Mico.login");

    public static Logger logoutLogger = registerLogger("Mico.logout");

    public static Logger btLogger = registerLogger("Mico.bt");

    public static Logger debugLogger = registerLogger("Mico.debug");

    public static Logger auxInLogger = registerLogger("Mico.auxIn");

    public static Logger webLogger = registerLogger("Mico.web");

    public static Logger feedbackLogger = registerLogger("Mico.feedback");

    public static Logger bleLogger = registerLogger("MICO.ble");

    public static Logger cameraLogger = registerLogger("MICO.camera");

    public static Logger speechLogger = registerLogger("Mico.speech");

    public static Logger preloadLogger = registerLogger("Mico.preload");

    public static Logger neMusicLogger = registerLogger("Mico.neMusic");

    public static Logger musicsLogger = registerLogger("Mico.musics");

    public static Logger pushLogger = registerLogger("Mico.push");

    public static Logger privacyLogger = registerLogger("Mico.privacy");

    public static Logger filterTagLogger = registerLogger("过滤tag");

    public static Logger homeroomLogger = registerLogger("Mico.homeroom");

    public static Logger whippetLogger = registerLogger("Mico.whippet");

    public static Logger activityLogger = registerLogger("Mico.activity");

    public static Logger miuixLogger = registerLogger("Mico.miuix");

    public static Logger photoLogger = registerLogger("Mico.photo");

    public static Logger flowLogger = registerLogger("Mico.flow");

    public static Logger contentLogger = registerLogger("Mico.content");

    public static Logger glideLogger = registerLogger("Mico.glide");

    public static Logger flutterLogger = registerLogger("Mico.flutter");

    public static Logger cpAccountLogger = registerLogger("Mico.cpAccount");

    public static Logger flutterPageLogger = registerLogger("Mico.flutterPage");

    public static Logger flutterChannelLogger = registerLogger("Mico.flutterChannel");

    public static Logger flutterBridgeLogger = registerLogger("Mico.flutterBridge");

    public static Logger flutterRuntimeLogger = registerLogger("Mico.flutterRuntime");
    /**
     * Entries pass through LogRedactor.logInterceptor before reaching the DefaultFlattener output.
     */
    public static Logger wirelessLogger = Logs.tag("Mico.wireless")
            .interceptor(LogRedactor.logInterceptor)
            .output(LoggerFactory2.getLogger("wireless"), new DefaultFlattener())
            .build();
    public static Logger deviceLogger = Logs.tag("Mico.device")
            .interceptor(LogRedactor.logInterceptor)
            .output(LoggerFactory2.getLogger("device"), new DefaultFlattener())
            .build();

    private static Logger buildLogger(final String tag) {
        return Logs.tag(tag).build();
    }

    /**
     * Each call creates a new logger, even for a tag already in use, and adds it to the map.
     */
    private static Logger registerLogger(final String tag) {
        final Logger logger = buildLogger(tag);
        loggersByTag.put(logger, tag);
        return logger;
    }

    // Rebuilds every registered logger and stores the new instance back into its public static field.
    public static void reinitLoggers() {
        // Works from a copy and clears the live map so that afterward it holds only the new
        // instances registerLogger adds.
        final IdentityHashMap<Logger, String> loggersByTagCopy = new IdentityHashMap<>(loggersByTag);
        loggersByTag.clear();
        try {
            // Only public static fields whose declared type is exactly Logger are considered, and
            // a field whose current value is not in the copy is left untouched.
            for (final Field field : LogChannels.class.getDeclaredFields()) {
                if (field.getType() != Logger.class)
                    continue;
                if (!Modifier.isStatic(field.getModifiers()))
                    continue;
                if (!Modifier.isPublic(field.getModifiers()))
                    continue;
                final Logger oldLogger = (Logger) field.get(null);
                final String oldTag = loggersByTagCopy.get(oldLogger);
                if (oldTag != null) {
                    final Logger logger = registerLogger(oldTag);
                    field.set(null, logger);
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure stops the loop, leaving earlier fields rebuilt and later ones on
            // their old loggers, which are then no longer in the map.
            Logs.logError("L.reinit", e);
        }
    }

    /**
     * The logger is not registered, so reinitLoggers never replaces it.
     */
    public static Logger createTaggedLogger(final String tag) {
        return Logs.tag(tag).build();
    }
}
