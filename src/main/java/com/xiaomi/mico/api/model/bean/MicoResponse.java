/*
 * Holds a server reply as an integer code and an info text, and turns the info into typed objects.
 * It uses a shared Gson that does no HTML escaping and reads long values through
 * SafeLongTypeAdapter.
 */
package com.xiaomi.mico.api.model.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public @Keep
class MicoResponse {
    public int code;
    public String info;

    /**
     * Used by parseInfo; the adapter is registered for both primitive long and boxed Long fields.
     */
    public static Gson sGson = new GsonBuilder()
        .disableHtmlEscaping()
        .registerTypeAdapter(long.class, new SafeLongTypeAdapter())
        .registerTypeAdapter(Long.class, new SafeLongTypeAdapter())
        .create();

    @Override
    public String toString() {
        return "Remote Response{" + "code=" + code + ", info='" + info + "'}";
    }

    public interface INullInfo {
    }

    public static class NullInfo implements INullInfo {
        public int code;
    }

    public static class BuildType {

        public static String USER_MODE = "user";
        public static String USER_DEBUG = "userdebug";

        @SerializedName("build_type")
        public String buildType;

        /**
         * Returns "2" for "userdebug" and "1" for every other build type, including null.
         */
        public String getUserMode() {
            if (USER_DEBUG.equals(buildType)) {
                return "2";
            }

            return "1";
        }
    }

    /**
     * A String target gets the raw info text, an INullInfo type gets a fresh no-argument instance
     * that ignores info, and any other type is parsed from info as JSON. If creating the INullInfo
     * instance fails, the error is printed and parsing falls through to Gson.
     */
    public <T> T parseInfo(Class<T> cls) {
        if (INullInfo.class.isAssignableFrom(cls)) {
            try {
                return cls.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        } else if (cls == String.class) {
            return (T) info;
        }

        return sGson.fromJson(info, cls);
    }

    /**
     * 遇到 null、空字符串或无法解析的值时返回 0。
     */
    public static class SafeLongTypeAdapter extends TypeAdapter<Long> {
        @Override
        public Long read(JsonReader reader) throws IOException {
            Long value = 0L;
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return value;
            }

            // nextString also accepts numeric tokens, so both 42 and "42" give 42, while "1.5" or
            // "12x" fail parseLong and yield 0.
            String s = reader.nextString();
            if (TextUtils.isEmpty(s)) {
                return value;
            }

            try {
                value = Long.parseLong(s);
            } catch (NumberFormatException ignore) {
            }

            return value;
        }

        @Override
        public void write(JsonWriter writer, Long value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }
}
