/*
 * Provides shared Gson instances and thin wrappers for converting between JSON and Java objects.
 * The conversion helpers use a plain default Gson, while getExposeGson hands out one that only
 * handles fields marked with @Expose. Both live in a nested holder class and are created once,
 * when that class is first used. A separate Gson registers a lenient, read-only adapter for
 * primitive boolean fields.
 */
package com.xiaomi.mico.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class GsonUtil {
   // Reads booleans leniently: numbers and strings other than 0 or empty count as true.
   private static final TypeAdapter<Boolean> booleanAdapter = new AbstractReadOnlyJsonTypeAdapter<Boolean>() {
      @Override
      public Boolean read(JsonReader reader) throws IOException {
         // A JSON null gives null. nextInt fails on a number that is not an integer, such as 1.5,
         // and arrays or objects end in the IllegalStateException below.
         JsonToken token = reader.peek();
         switch(token) {
         case BOOLEAN:
            return Boolean.valueOf(reader.nextBoolean());
         case NULL:
            reader.nextNull();
            return null;
         case NUMBER:
            boolean numberValue;
            if (reader.nextInt() != 0) {
               numberValue = true;
            } else {
               numberValue = false;
            }

            return numberValue;
         case STRING:
            String text = reader.nextString();
            boolean stringValue;
            if (!ContainerUtil.isEmpty(text) && !"0".equals(text)) {
               stringValue = true;
            } else {
               stringValue = false;
            }

            return stringValue;
         default:
            StringBuilder message = new StringBuilder();
            message.append("Expected BOOLEAN or NUMBER but was ");
            message.append(token);
            throw new IllegalStateException(message.toString());
         }
      }
   };
   /**
    * Registered for Boolean.TYPE, so only primitive boolean fields go through the lenient adapter,
    * while boxed Boolean fields keep Gson's default handling.
    */
   private static final Gson booleanGson = (new GsonBuilder()).registerTypeAdapter(Boolean.TYPE, booleanAdapter).create();

   public static <T> T fromJsonClass(String json, Class<T> clazz) {
      return getGson().fromJson(json, clazz);
   }

   public static <T> T fromJsonType(String json, Type type) {
      // This is an unchecked cast, so if the caller's T does not match the given Type, the
      // mismatch only shows up as a ClassCastException where the result is used.
      return (T)getGson().fromJson(json, type);
   }

   public static Gson getExposeGson() {
      return GsonUtil.GsonHolder.getExposeGson();
   }

   public static Gson getGson() {
      return GsonUtil.GsonHolder.getPlainGson();
   }

   public static String toJson2(Object object) {
      return getGson().toJson(object);
   }

   private abstract static class AbstractReadOnlyJsonTypeAdapter<T> extends TypeAdapter<T> {
      /**
       * Writing is a no-op, so adapters built on this class only support reading.
       */
      @Override
      public void write(JsonWriter writer, T value) {
      }
   }

   /**
    * The JVM initializes these fields once, and thread-safely, when this class is first accessed.
    */
   private abstract static class GsonHolder {
      private static final Gson exposeGson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
      private static final Gson plainGson = new Gson();

      static Gson getExposeGson() {
         return exposeGson;
      }

      static Gson getPlainGson() {
         return plainGson;
      }
   }
}
