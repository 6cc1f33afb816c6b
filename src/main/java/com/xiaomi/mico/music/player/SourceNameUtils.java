/*
 * Static string helpers: one maps a raw music source code to a display key, and the other returns
 * a default when a string is null or empty. The public methods only delegate to the private ones.
 */
package com.xiaomi.mico.music.player;

public abstract class SourceNameUtils {
    private static final String nonEmptyOrDefault(String raw, String def) {
        // Only length zero counts as empty, so a string of spaces is returned as it is.
        return raw == null || raw.length() == 0 ? def : raw;
    }

    private static final String mapSourceName(String originName) {
        if (originName == null) {
            return null;
        } else {
            int hashCode = originName.hashCode();
            // Switches on hashCode and then checks equals in each case, so another string with the
            // same hash isn't mapped by mistake; an unknown name gives null.
            switch(hashCode) {
                case -2069641188:
                    if (originName.equals("xiaowei")) {
                        return "qqMusic";
                    }
                    break;
                case -1179851873:
                    if (originName.equals("wangyiyun")) {
                        return "netEaseCloud";
                    }
                    break;
                case 102404835:
                    if (originName.equals("kugou")) {
                        return "kuGou";
                    }
            }

            return null;
        }
    }

    public static final String toDisplaySourceName(String originName)
    {
        return mapSourceName(originName);
    }

    public static final String firstNonEmpty(String target, String defaultValue)
    {
        return nonEmptyOrDefault(target, defaultValue);
    }
}
