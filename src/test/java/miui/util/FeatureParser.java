package miui.util;

/**
 * Test stand-in for the MIUI platform's feature table, which a MIUI device provides: every feature
 * asked for is set.
 */
public class FeatureParser {
    public static String getString(String name) {
        return "on";
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return true;
    }

    public static int getInteger(String name, int defaultValue) {
        return 3;
    }
}
