package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The id of a log a speaker uploaded.
 */
public class LogID {
}

