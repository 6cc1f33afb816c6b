package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The state a device reports.
 */
public class DeviceStatus {
}

