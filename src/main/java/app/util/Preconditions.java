/*
 * Argument and state checks that throw with the given message, which String.valueOf turns into
 * text, so a null message reads null.
 */
package app.util;

import android.text.TextUtils;

public abstract class Preconditions {
    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static String checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return str;
    }

    public static void checkState(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
