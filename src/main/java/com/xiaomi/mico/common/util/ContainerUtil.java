/*
 * Every check ends in one of the four isEmpty overloads or in size. Names such as hasData,
 * hasItems, hasText and isEmptyText behave exactly like the base check they call, so changing a
 * base check changes all of its aliases.
 */
package com.xiaomi.mico.common.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Null-safe checks on collections, maps, arrays and strings: null counts as empty and has size 0.
 */
public final class ContainerUtil {

    private ContainerUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        // TextUtils.isEmpty counts only null and length 0 as empty, so " " is not empty here.
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean hasData(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean hasData(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Only arrays of objects match this overload; an int[] cannot be passed to it.
     */
    public static boolean hasData(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean hasItems(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean hasText(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Collection<?> collection) {
        return size(collection);
    }

    /** Two lists are equal when both are empty (or null), or when they hold equal items in order. */
    public static boolean isEqual(List<?> first, List<?> second) {
        // This step makes null and an empty list equal (Objects.equals alone would say false).
        // Objects.equals falls to List.equals, which depends on order: [1, 2] and [2, 1] are not
        // equal.
        if (isEmpty(first) && isEmpty(second)) {
            return true;
        }
        return Objects.equals(first, second);
    }
}
