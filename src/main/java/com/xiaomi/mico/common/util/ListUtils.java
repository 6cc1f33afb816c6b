/*
 * Returns a new list of the items the predicate accepts, in their original order, leaving the
 * input list unchanged; an empty input gives an empty list.
 */
package com.xiaomi.mico.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListUtils {
    public static List filter(List list, Predicate2 predicate) {
        ArrayList matches = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (predicate.test(item)) {
                matches.add(item);
            }
        }
        matches.trimToSize();
        return matches;
    }
}
