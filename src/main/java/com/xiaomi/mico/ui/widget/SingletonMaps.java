package com.xiaomi.mico.ui.widget;

import java.util.AbstractMap;
import java.util.Map;

public abstract class SingletonMaps {
    /**
     * Builds a one-entry map through Map.ofEntries. The key and value are untyped.
     */
    public static Map singletonMap(Object key, Object value) {
        return Map.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});
    }
}
