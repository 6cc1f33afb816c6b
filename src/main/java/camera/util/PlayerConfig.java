package camera.util;

import android.content.Context;

/**
 * The camera player's process-wide settings: the application context that the player and its
 * helpers use, the debug switches, and the decoding and view choices that the settings set.
 */
public final class PlayerConfig {

    public static Context appContext;

    /** Decode in software instead of the hardware codec. */
    public static volatile boolean forceSoftDecode;

    /** Debug logging of the camera helpers (DuplicateLogFilter, TimingLogger). */
    public static boolean debugEnabled;

    /** Verbose logging of the native player. */
    public static boolean debugLogging;

    /** Let the player cache what it plays. */
    public static boolean cacheEnabled;

    /** Reuse one player between plays. */
    public static boolean reuseEnabled;

    /** Use the preview configuration of the camera service. */
    public static boolean isPreview;

    /** Whether the camera screen's video view is made full (VideoView's isFull). */
    public static boolean fullVideoView;

    /** Native logging of the stream buffer (MjBuffer.init). */
    public static boolean bufferConfig;

    private PlayerConfig() {
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
