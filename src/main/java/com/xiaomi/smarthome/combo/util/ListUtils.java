/*
 * Static list helpers: a null-or-empty test, a new empty list, and splitting a list into
 * consecutive chunks of a fixed size.
 */
package com.xiaomi.smarthome.combo.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static <E> List<E> getEmptyList() {
        return new ArrayList();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /**
     * Chunks are subList views of source, not copies. For example, 5 items with splitCount 2 give
     * [0,2), [2,4), [4,5). A list no longer than splitCount is returned as the only element, and
     * null gives null. splitCount must be positive.
     */
    public static <E> List<List<E>> splitList(List<E> source, int splitCount) {
        List<List<E>> lists;
        if (source == null) {
            return null;
        }
        if (source.size() > splitCount) {
            lists = new ArrayList<>();
            int i = 0;
            while (i < source.size()) {
                int end = i + splitCount;
                lists.add(source.subList(i, Math.min(end, source.size())));
                i = end;
            }
        } else {
            lists = new ArrayList<>();
            lists.add(source);
        }
        return lists;
    }
}
