/*
 * Stand-in for the camera SDK's per-model settings (its model table can't be had): the extra
 * fields a camera model wants in its start-stream command; no model here wants any.
 */
package com.xiaomi.smarthome.plugin;

import org.json.JSONObject;

public final class DeviceModelManager {
    private DeviceModelManager() {
    }

    public static JSONObject getStartExtra(String model, String did) {
        return new JSONObject();
    }
}
