/*
 * Stand-in for the push SDK's message (the vendor's push service can't be had, so none arrives): the
 * title, description and extra key-value pairs that the app's receivers and push handlers read.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String title;
    private String description;
    private final Map<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
