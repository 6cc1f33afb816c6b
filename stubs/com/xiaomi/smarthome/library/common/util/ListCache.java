/*
 * Stand-in for the smart-home SDK's bounded list (the SDK can't be had): keeps the newest
 * capacity items, dropping the oldest first.
 */
package com.xiaomi.smarthome.library.common.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class ListCache<T> {
    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public ListCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        if (items.size() >= capacity) {
            items.pollFirst();
        }
        items.addLast(item);
    }

    public synchronized List<T> toList() {
        return new ArrayList<>(items);
    }
}
