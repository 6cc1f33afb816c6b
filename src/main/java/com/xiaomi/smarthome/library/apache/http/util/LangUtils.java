/*
 * Helpers that build hash codes and compare values without failing on null. Each hashCode overload
 * folds one value into a running seed as seed * 37 + value, so calls can be chained; for example
 * hashCode(17, true) gives 17 * 37 + 1 = 630. Overflow wraps under int arithmetic.
 */
package com.xiaomi.smarthome.library.apache.http.util;

/**
 * 常见使用的工具方法
 */
public final class LangUtils {

    public final static int HASH_SEED = 17;
    public final static int HASH_OFFSET = 37;

    private LangUtils() {
    }

    public static int hashCode(final int seed, final int hashcode) {
        return seed * HASH_OFFSET + hashcode;
    }

    public static int hashCode(final int seed, final boolean b) {
        return hashCode(seed, b ? 1 : 0);
    }

    public static int hashCode(final int seed, final Object obj) {
        // A null object contributes 0.
        return hashCode(seed, obj != null ? obj.hashCode() : 0);
    }

    public static boolean equals(final Object obj1, final Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * Equal when both are null, or when both have the same length and each pair of elements is
     * equal; nested arrays are compared by their own equals, which is identity.
     */
    public static boolean equals(final Object[] a1, final Object[] a2) {
        if (a1 == null) {
            return a2 == null;
        } else if (a2 == null) {
            return false;
        } else if (a1.length != a2.length) {
            return false;
        } else {
            for (int i = 0; i < a1.length; i++) {
                if (!equals(a1[i], a2[i])) {
                    return false;
                }
            }
            return true;
        }
    }

}
