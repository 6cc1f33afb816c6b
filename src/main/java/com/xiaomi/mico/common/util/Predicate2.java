/*
 * Item test that ListUtils.filter applies to each element.
 */
package com.xiaomi.mico.common.util;

public interface Predicate2 {
    boolean test(Object item);
}
