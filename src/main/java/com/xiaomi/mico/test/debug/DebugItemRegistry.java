/*
 * Keeps one process-wide, insertion-ordered map; getRegistry returns that live map itself, not a
 * copy.
 */
package com.xiaomi.mico.test.debug;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DebugItemRegistry {
    private static final Map registry = new LinkedHashMap();

    public static final Map getRegistry() {
        return registry;
    }

}
