package com.xiaomi.mico.common.util;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Untyped JSON helpers on GsonUtil's Gson: arrays read back as lists, objects as maps, and text
 * that does not parse as null (an empty map for jsonToMap).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GsonUtil.getGson().toJson(value);
    }

    public static Object fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonUtil.getGson().fromJson(json, Object.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <V> HashMap<String, V> jsonToMap(String json, Class<V> valueClass) {
        HashMap<String, V> map = null;
        if (json != null && !json.isEmpty()) {
            try {
                map = GsonUtil.getGson().fromJson(json,
                        TypeToken.getParameterized(HashMap.class, String.class, valueClass).getType());
            } catch (JsonParseException e) {
                map = null;
            }
        }
        return map != null ? map : new HashMap<>();
    }
}
