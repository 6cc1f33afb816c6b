/*
 * Helpers for raw lists: appending one list to another, and comparing two lists element by
 * element.
 */
package com.xiaomi.mico.common.util;

import java.util.List;

public abstract class ListUtils2 {
    /**
     * Mutates and returns target itself. A null source or target throws NullPointerException.
     */
    public static List addAll(List source, List target) {
        for (Object anSource : source) {
            target.add(anSource);
        }
        return target;
    }

    /** Both null, or the same size with equal elements in the same order. */
    public static boolean isEqual(List first, List second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            // Objects.equals lets null elements match other nulls.
            if (!java.util.Objects.equals(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }
}
