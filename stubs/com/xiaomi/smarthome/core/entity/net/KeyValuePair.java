/*
 * Stand-in for the smart-home SDK's request parameter (the SDK can't be had): one name and value
 * of a request's queries or headers.
 */
package com.xiaomi.smarthome.core.entity.net;

public class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
