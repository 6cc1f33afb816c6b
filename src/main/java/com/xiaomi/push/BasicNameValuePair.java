/*
 * An immutable name and value pair used as a request parameter. The name must be non-null; the
 * value may be null.
 */
package com.xiaomi.push;

public class BasicNameValuePair implements NameValuePair {
    private final String name;

    private final String value;

    /**
     * Rejects a null name up front, so getName never returns null.
     */
    public BasicNameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
