package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * How an alarm repeats.
 */
public class AlarmCircle {
    public static final String CUSTOM = "custom";
    public static final String ONCE = "once";
}

