/*
 * Serialises a map of String keys to int, long, float, boolean, String, Set or byte[] values as a
 * JSON object, and parses that object back. writeMapJson emits a metaData object holding the file
 * name, then a data array of objects with type, key and value fields in that order. parseMapJson
 * walks the same shape and rebuilds the map plus the file name. When a StringCodec is supplied,
 * both methods pass every key and value through it as strings, so the writer's encode and the
 * reader's decode must be a matching pair for the same file.
 */
package com.mi.drariro.kv;

import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Pair;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * json文件的编解码
 */
public abstract class JsonMapCodec {


    /**
     * Returns the file name from metaData (null if absent) and the rebuilt map; an empty input
     * yields a null name and an empty map instead of an error.
     */
    public static Pair<String, HashMap> parseMapJson(Reader in, KvPreferences.StringCodec codec) throws IOException {
        JsonReader reader = new JsonReader(in);
        HashMap<String, Object> map = new HashMap();
        try {
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return new Pair<String, HashMap>(null, map);
            }
        } catch (EOFException e) {
            // An EOFException from the first peek is treated the same as an empty document.
            return new Pair<String, HashMap>(null, map);
        }
        String fileName = null;
        reader.beginObject();
        // name holds the most recent member name and is checked when the following value token
        // arrives, so each value is routed by the name just before it.
        String name = null;

        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if (token == JsonToken.NAME) {
                name = reader.nextName();
                continue;
            } else if (token == JsonToken.BEGIN_OBJECT) {
                // Only the first member of metaData is read, and its string becomes the file name
                // when that member is called fileName.
                if (TextUtils.equals(name, "metaData")) {
                    reader.beginObject();
                    String tag = reader.nextName();
                    if (TextUtils.equals(tag, "fileName")) {
                        fileName = reader.nextString();

                    }
                    reader.endObject();
                } else {
                    // Objects under any other name are skipped whole.
                    reader.skipValue();
                }
                continue;
            } else if (token == JsonToken.BEGIN_ARRAY) {
                // Each element of data is an object whose type, key and value fields fill one map
                // entry; type and key are kept in locals and used when value is reached, so the
                // writer's order of type, key, value is what lets the value be decoded.
                if (TextUtils.equals(name, "data")) {
                    String type, key;
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Both are reset per element so a type or key from the previous element
                        // never carries into the next one.
                        type = null;
                        key = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String fieldName = reader.nextName();
                            if (TextUtils.equals(fieldName, "type")) {
                                type = reader.nextString();
                            } else if (TextUtils.equals(fieldName, "key")) {
                                // A JSON null key is kept as a null map key, which HashMap
                                // accepts.
                                if (reader.peek() == JsonToken.NULL) {
                                    reader.nextNull();


                                    key = null;
                                    continue;
                                } else {
                                    if (codec == null) {
                                        key = reader.nextString();
                                    } else {
                                        key = codec.decode(reader.nextString());
                                        // A key the codec cannot decode is stored under the empty
                                        // string, so several such keys collapse into one entry,
                                        // the last one read winning.
                                        if (key == null) {
                                            key = "";
                                        }
                                    }

                                }
                            } else if (TextUtils.equals(fieldName, "value")) {
                                // Without a codec numbers are JSON numbers; with one they are
                                // encoded strings that are decoded and parsed here. For example an
                                // int 42 written through the codec arrives as encode("42"),
                                // decodes to "42" and is put as Integer 42.
                                if (TextUtils.equals(type, "int")) {
                                    if (codec == null) {
                                        int intValue = reader.nextInt();
                                        map.put(key, intValue);
                                    } else {
                                        try {
                                            String value = codec.decode(reader.nextString());
                                            // A null decode becomes the empty string, which
                                            // Integer.parseInt rejects, so the entry is dropped
                                            // rather than stored.
                                            if (value == null) {
                                                value = "";
                                            }
                                            int intValue = Integer.parseInt(value);
                                            map.put(key, intValue);
                                        } catch (NumberFormatException e) {
                                            // malformed values are skipped
                                        }
                                    }
                                } else if (TextUtils.equals(type, "long")) {
                                    if (codec == null) {
                                        long longValue = reader.nextLong();
                                        map.put(key, longValue);
                                    } else {
                                        try {
                                            String value = codec.decode(reader.nextString());
                                            if (value == null) {
                                                value = "";
                                            }
                                            long longValue = Long.parseLong(value);
                                            map.put(key, longValue);
                                        } catch (NumberFormatException e) {
                                            // malformed values are skipped
                                        }
                                    }
                                } else if (TextUtils.equals(type, "float")) {
                                    if (codec == null) {
                                        // Floats are read as double and narrowed; the writer
                                        // widens them to double, and a float widened then narrowed
                                        // comes back unchanged.
                                        float floatValue = (float) reader.nextDouble();
                                        map.put(key, floatValue);
                                    } else {
                                        try {
                                            String value = codec.decode(reader.nextString());
                                            if (value == null) {
                                                value = "";
                                            }
                                            float floatValue = Float.parseFloat(value);
                                            map.put(key, floatValue);
                                        } catch (NumberFormatException e) {
                                            // malformed values are skipped
                                        }
                                    }
                                } else if (TextUtils.equals(type, "boolean")) {
                                    if (codec == null) {
                                        boolean booleanValue = reader.nextBoolean();
                                        map.put(key, booleanValue);
                                    } else {
                                        try {
                                            String value = codec.decode(reader.nextString());
                                            if (value == null) {
                                                value = "";
                                            }
                                            // Boolean.parseBoolean does not throw: anything other
                                            // than a case-insensitive "true", including the empty
                                            // string from a failed decode, gives false, so unlike
                                            // the numeric types a bad boolean is stored rather
                                            // than skipped.
                                            boolean booleanValue = Boolean.parseBoolean(value);
                                            map.put(key, booleanValue);
                                        } catch (NumberFormatException e) {
                                            // malformed values are skipped
                                        }
                                    }
                                } else if (TextUtils.equals(type, "string")) {
                                    if (codec == null) {
                                        map.put(key, reader.nextString());
                                    } else {
                                        String value = codec.decode(reader.nextString());
                                        if (value == null) {
                                            value = "";
                                        }
                                        map.put(key, value);
                                    }
                                } else if (TextUtils.equals(type, "set")) {
                                    // Set values are a JSON array of strings rebuilt into a
                                    // HashSet, so duplicate elements collapse and element order is
                                    // not kept.
                                    Set s = new HashSet();
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        if (codec == null) {
                                            s.add(reader.nextString());
                                        } else {
                                            String value = codec.decode(reader.nextString());
                                            if (value == null) {
                                                value = "";
                                            }
                                            s.add(value);
                                        }
                                    }
                                    reader.endArray();
                                    map.put(key, s);
                                } else if (TextUtils.equals(type, "bytes")) {
                                    // Bytes are Base64 text without line wraps; with a codec the
                                    // Base64 text itself was encoded, so it is decoded first.
                                    // Base64.decode throws IllegalArgumentException on bad input,
                                    // and any throwable here drops the entry.
                                    try {
                                        if (codec == null) {
                                            String value = reader.nextString();
                                            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
                                            map.put(key, bytes);
                                        } else {
                                            String value = codec.decode(reader.nextString());
                                            if (value == null) {
                                                value = "";
                                            }
                                            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
                                            map.put(key, bytes);
                                        }
                                    } catch (Throwable e) {
                                        // malformed values are skipped
                                    }
                                }
                            }
                        }
                        // An element whose key could not be encoded is written as an empty object;
                        // the inner loop then finds no fields and nothing is put.
                        reader.endObject();
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
                continue;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Later elements with the same key overwrite earlier ones, since each is a plain
        // HashMap.put.
        return new Pair<String, HashMap>(fileName, map);
    }

    /**
     * Writes the whole map as one JSON object through a JsonWriter over out; nothing here flushes
     * or closes out or the JsonWriter, so the caller must do that.
     */
    public static void writeMapJson(Writer out, String fileName, HashMap map, KvPreferences.StringCodec codec) throws IOException {
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        writer.name("metaData");
        writer.beginObject();
        writer.name("fileName").value(fileName);
        writer.endObject();

        writer.name("data");
        writer.beginArray();
        // Keys are cast to String in every typed branch, and each entry produces an object in the
        // array, even when that object is left empty.
        for (Object key : map.keySet()) {
            writer.beginObject();
            Object value = map.get(key);
            // Values of a type not listed below produce an empty object, which parseMapJson passes
            // over.
            if (value instanceof Integer) {
                if (codec == null) {
                    writer.name("type").value("int");
                    writer.name("key").value((String) key);
                    writer.name("value").value(((int) value));
                } else {
                    // If the codec returns null for a key, the entry's fields are left out and
                    // only the empty object is written.
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("int");
                        writer.name("key").value(keyString);
                        // With a codec the number is turned into text first, e.g. 7 becomes "7"
                        // before encoding, so the stored value is the encoded text that
                        // parseMapJson decodes and parses back.
                        writer.name("value").value(codec.encode(String.valueOf(((int) value))));
                    }
                }
            } else if (value instanceof Long) {
                if (codec == null) {
                    writer.name("type").value("long");
                    writer.name("key").value((String) key);
                    writer.name("value").value(((long) value));
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("long");
                        writer.name("key").value(keyString);
                        writer.name("value").value(codec.encode(String.valueOf(((long) value))));
                    }
                }
            } else if (value instanceof Float) {
                if (codec == null) {
                    writer.name("type").value("float");
                    writer.name("key").value((String) key);
                    // The float is widened to double for the writer; widening is exact, so the
                    // reader's cast back to float restores it.
                    writer.name("value").value(((float) value));
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("float");
                        writer.name("key").value(keyString);
                        writer.name("value").value(codec.encode(String.valueOf(((float) value))));
                    }
                }
            } else if (value instanceof Boolean) {
                if (codec == null) {
                    writer.name("type").value("boolean");
                    writer.name("key").value((String) key);
                    writer.name("value").value(((boolean) value));
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("boolean");
                        writer.name("key").value(keyString);
                        writer.name("value").value(codec.encode(String.valueOf(((boolean) value))));
                    }
                }

            } else if (value instanceof String) {
                if (codec == null) {
                    writer.name("type").value("string");
                    writer.name("key").value((String) key);
                    writer.name("value").value(((String) value));
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("string");
                        writer.name("key").value(keyString);
                        writer.name("value").value(codec.encode(((String) value)));
                    }
                }
            } else if (value instanceof Set) {
                if (codec == null) {
                    writer.name("type").value("set");
                    writer.name("key").value((String) key);
                    writer.name("value");
                    writer.beginArray();
                    for (Object o : (Set) value) {
                        // Set elements are cast to String, matching the reader, which reads each
                        // element with nextString.
                        writer.value((String) o);
                    }
                    writer.endArray();
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        writer.name("type").value("set");
                        writer.name("key").value(keyString);
                        writer.name("value");
                        writer.beginArray();
                        for (Object o : (Set) value) {
                            writer.value(codec.encode((String) o));
                        }
                        writer.endArray();
                    }
                }
            } else if (value instanceof byte[]) {
                byte[] byteArray = (byte[]) value;
                if (codec == null) {
                    // NO_WRAP keeps the Base64 text on one line, matching the flag parseMapJson
                    // decodes with.
                    String valueString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    writer.name("type").value("bytes");
                    writer.name("key").value((String) key);
                    writer.name("value").value(valueString);
                } else {
                    String keyString = codec.encode((String) key);
                    if (keyString != null) {
                        String valueString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                        writer.name("type").value("bytes");
                        writer.name("key").value(keyString);
                        writer.name("value").value(codec.encode(valueString));
                    }
                }
            }
            writer.endObject();
        }
        writer.endArray();
        writer.endObject();
    }
}
