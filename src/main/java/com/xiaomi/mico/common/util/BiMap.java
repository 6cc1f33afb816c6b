/*
 * Keeps a two-way lookup between keys and values in two hash maps that put fills together, so
 * either side can be found directly.
 */
package com.xiaomi.mico.common.util;

import java.util.HashMap;

public class BiMap {
    private HashMap keyToValue = new HashMap();

    private HashMap valueToKey = new HashMap();

    public Object getKey(Object value) {
        return valueToKey.get(value);
    }

    public BiMap put(Object key, Object value) {
        keyToValue.put(key, value);
        valueToKey.put(value, key);
        return this;
    }

    public Object getValue(Object key) {
        return keyToValue.get(key);
    }
}
