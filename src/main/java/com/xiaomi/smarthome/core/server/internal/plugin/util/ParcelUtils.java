/*
 * Writes values into an Android Parcel and reads them back, using its own integer type tags for
 * single values and a length-prefixed layout for lists, arrays and maps. writeValue puts a tag
 * before each value and readValue switches on that tag, so the code numbers in the VAL_ constants
 * are the contract between the two sides. writeList/readList, writeArray and writeMap/readMap
 * write a count (-1 for null) followed by the elements, each handled by a ValueWriter or
 * ValueReader callback or, when no map callback is given, by writeValue/readValue. Data must be
 * read back with the reader matching its writer and in the same order, because the parcel holds no
 * field names, only a sequence of ints and payloads.
 */
package com.xiaomi.smarthome.core.server.internal.plugin.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParcelUtils {
    private static final String TAG = "ParcelUtils";
    /**
     * Shared method-reference callbacks used by the string and int map helpers, so each call does
     * not build a new lambda.
     */
    private static final ValueWriter<String> WRITESTRING = Parcel::writeString;
    private static final ValueReader<String> READSTRING = Parcel::readString;
    private static final ValueWriter<Integer> WRITEINT = Parcel::writeInt;
    private static final ValueReader<Integer> READINT = Parcel::readInt;
    /**
     * Type tags written before each value by writeValue and switched on by readValue; both methods
     * must use the same number for a type, and changing one breaks parcels written with the other.
     */
    private static final int VAL_STRING = 0;
    private static final int VAL_INTEGER = 1;
    private static final int VAL_MAP = 2;
    private static final int VAL_BUNDLE = 3;
    private static final int VAL_PARCELABLE = 4;
    private static final int VAL_SHORT = 5;
    private static final int VAL_LONG = 6;
    private static final int VAL_FLOAT = 7;
    private static final int VAL_DOUBLE = 8;
    private static final int VAL_BOOLEAN = 9;
    private static final int VAL_CHARSEQUENCE = 10;
    private static final int VAL_LIST = 11;
    private static final int VAL_SPARSEARRAY = 12;
    private static final int VAL_BYTEARRAY = 13;
    private static final int VAL_STRINGARRAY = 14;
    private static final int VAL_IBINDER = 15;
    private static final int VAL_PARCELABLEARRAY = 16;
    private static final int VAL_OBJECTARRAY = 17;
    private static final int VAL_INTARRAY = 18;
    private static final int VAL_LONGARRAY = 19;
    private static final int VAL_BYTE = 20;
    private static final int VAL_SERIALIZABLE = 21;
    private static final int VAL_SPARSEBOOLEANARRAY = 22;
    private static final int VAL_BOOLEANARRAY = 23;
    private static final int VAL_CHARSEQUENCEARRAY = 24;
    private static final int VAL_PERSISTABLEBUNDLE = 25;
    private static final int VAL_SIZE = 26;
    private static final int VAL_SIZEF = 27;
    private static final int VAL_DOUBLEARRAY = 28;
    private static final int VAL_JSONARRAY = 29;
    private static final int VAL_JSONOBJECT = 30;
    /**
     * Also the tag writeValue writes for a null value (as the literal -1) and for a value it
     * cannot marshal, so readValue yields null for both.
     */
    private static final int VAL_NULL = -1;

    /**
     * Reads text in the layout that TextUtils.writeToParcel produces, which writeCharSequence
     * uses.
     */
    private static CharSequence readCharSequence(Parcel p) {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
    }

    /**
     * Reads the layout of writeCharSequenceArray: an int count, then that many char sequences.
     */
    private static Object readCharSequenceArray(Parcel p) {
        Object[] array = null;
        int length = p.readInt();
        // A negative count is how a null array was written, so the result stays null.
        if (length >= 0) {
            array = new CharSequence[length];
            for (int i = 0; i < length; ++i) {
                array[i] = readCharSequence(p);
            }
        }

        return array;
    }

    /**
     * For example, the ints 2, 3, 7 in the parcel give the list [3, 7]; a leading -1 gives null.
     */
    public static ArrayList<Integer> readIntList(Parcel p) {
        return readList(p, Parcel::readInt);
    }

    /**
     * Keys are untagged strings and values untagged ints, matching writeIntMap; entries go into
     * the given map, or a new HashMap when it is null.
     */
    public static Map<String, Integer> readIntMap(Parcel p, Map<String, Integer> map) {
        return readStringMap(p, map, READINT);
    }

    /**
     * Reads an int count n and then calls the reader n times; a negative count returns null, and
     * zero returns an empty list.
     */
    public static <V> ArrayList<V> readList(Parcel p, ValueReader<V> callback) {
        ArrayList<V> list = null;
        int n = p.readInt();
        if (n >= 0) {
            list = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                list.add(callback.readValue(p));
            }
        }
        return list;
    }

    /**
     * Reads an int count and then that many key/value pairs; a negative count returns null.
     * Without a callback, keys and values are read through readValue with the given loader, the
     * layout writeMap writes when its callback is null.
     */
    public static <K, V> Map<K, V> readMap(Parcel p, ClassLoader loader, MapReader<K, V> callback) throws RuntimeException {
        Map<K, V> map = null;
        int n = p.readInt();
        if (n >= 0) {
            if (callback == null) {
                map = new HashMap<>();
            } else {
                // The callback chooses the target map from the entry count; returning null falls
                // back to a new HashMap.
                map = callback.createMap(n);
                if (map == null) {
                    map = new HashMap<>();
                }
            }
            while (n > 0) {
                if (callback == null) {
                    map.put((K) readValue(p, loader), (V) readValue(p, loader));
                } else {
                    try {
                        // Duplicate keys are resolved by Map.put, so a later entry replaces an
                        // earlier one.
                        map.put(callback.readKey(p), callback.readValue(p));
                    } catch (Exception e) {
                        Log.e(TAG, "fatal", e);
                        return map;
                    }
                }
                n--;
            }
        }
        return map;
    }

    /**
     * Each element is a tagged value, read with this class's class loader for Parcelable and
     * similar types.
     */
    public static ArrayList<Object> readObjectList(Parcel p) {
        return readList(p, pa -> readValue(pa, ParcelUtils.class.getClassLoader()));
    }

    public static ArrayList<String> readStringList(Parcel p) {
        return readList(p, Parcel::readString);
    }

    public static Map<String, String> readStringMap(Parcel p, Map<String, String> map) {
        return readStringMap(p, map, READSTRING);
    }

    /**
     * Reads one int tag and then the payload for that tag; the order of the case labels does not
     * affect which one matches, only where fall-through goes.
     */
    public static Object readValue(Parcel p, ClassLoader loader) throws RuntimeException {
        int type = p.readInt();
        Object value = null;
        switch (type) {
            case VAL_JSONARRAY:
                String jsonArrayRaw = p.readString();
                JSONArray jsonarray = null;

                try {
                    jsonarray = new JSONArray(jsonArrayRaw);
                    value = jsonarray;
                    break;
                } catch (JSONException e) {
                    Log.e(TAG, jsonArrayRaw, e);
                }
                // on a parse failure, go on with the JSONObject case
            case VAL_JSONOBJECT:
                String jsonObjectRaw = p.readString();
                JSONObject jsonobject = null;

                try {
                    jsonobject = new JSONObject(jsonObjectRaw);
                    value = jsonobject;
                    break;
                } catch (JSONException e) {
                    Log.e(TAG, jsonObjectRaw, e);
                }
                // on a parse failure, report the type as unknown
            default:
                // The tag just read is a 4-byte int, so subtracting 4 gives the offset where the
                // unknown tag starts.
                int off = p.dataPosition() - 4;
                throw new RuntimeException("Parcel " + p + ": Unmarshalling unknown type code " + type + " at offset " + off);
            case VAL_LONG:
                value = p.readLong();
                break;
            case VAL_INTEGER:
                value = p.readInt();
                break;
            case VAL_FLOAT:
                value = p.readFloat();
                break;
            case VAL_MAP:
                // Nested map values are read with this class's own tags, matching writeValue's use
                // of writeMap with no callback.
                value = readMap(p, loader, null);
                break;
            case VAL_NULL:
                value = null;
                break;
            case VAL_BUNDLE:
                value = p.readBundle(loader);
                break;
            case VAL_PARCELABLE:
                value = p.readParcelable(loader);
                break;
            case VAL_SHORT:
                // Shorts are written as a full int, so the low 16 bits are kept by the cast.
                value = (short) p.readInt();
                break;
            case VAL_SIZE:
                value = p.readSize();
                break;
            case VAL_SIZEF:
                value = p.readSizeF();
                break;
            case VAL_STRING:
                value = p.readString();
                break;
            case VAL_INTARRAY:
                value = p.createIntArray();
                break;
            case VAL_LONGARRAY:
                value = p.createLongArray();
                break;
            case VAL_BYTE:
                value = p.readByte();
                break;
            case VAL_SERIALIZABLE:
                value = p.readSerializable();
                break;
            case VAL_DOUBLE:
                value = p.readDouble();
                break;
            case VAL_DOUBLEARRAY:
                value = p.createDoubleArray();
                break;
            case VAL_BOOLEAN:
                // Only 1 counts as true; writeValue writes 1 or 0.
                value = p.readInt() == 1;
                break;
            case VAL_CHARSEQUENCE:
                value = readCharSequence(p);
                break;
            case VAL_LIST:
                // The list payload is in Parcel's own writeList layout, so its elements carry the
                // platform's type codes, not the VAL_ codes here.
                value = p.readArrayList(loader);
                break;
            case VAL_BOOLEANARRAY:
                value = p.createBooleanArray();
                break;
            case VAL_BYTEARRAY:
                value = p.createByteArray();
                break;
            case VAL_STRINGARRAY:
                // Matches Parcel.writeStringArray: a count (-1 for null) and then the strings; a
                // negative count leaves the value null.
                int count = p.readInt();
                if (count >= 0) {
                    String[] strings = new String[count];
                    for (int i = 0; i < count; ++i) {
                        strings[i] = p.readString();
                    }
                    value = strings;
                }
                break;
            case VAL_CHARSEQUENCEARRAY:
                value = readCharSequenceArray(p);
                break;
            case VAL_IBINDER:
                value = p.readStrongBinder();
                break;
            case VAL_OBJECTARRAY:
                value = p.readArray(loader);
                break;
            case VAL_SPARSEARRAY:
                value = p.readSparseArray(loader);
                break;
            case VAL_SPARSEBOOLEANARRAY:
                value = p.readSparseBooleanArray();
                break;
            case VAL_PARCELABLEARRAY:
                value = p.readParcelableArray(loader);
                break;
            case VAL_PERSISTABLEBUNDLE:
                value = p.readPersistableBundle(loader);
                break;
        }

        return value;
    }

    /**
     * Writes the array length (-1 for null) and then each element through the callback, the layout
     * readList can read back as a list.
     */
    public static <V> void writeArray(Parcel p, V[] value, ValueWriter<V> callback) {
        if (value == null) {
            p.writeInt(-1);
        } else {
            p.writeInt(value.length);
            for (int i = 0; i < value.length; ++i) {
                callback.writeValue(p, value[i]);
            }
        }
    }

    private static void writeCharSequence(Parcel p, CharSequence val) {
        TextUtils.writeToParcel(val, p, 0);
    }

    /**
     * Writes a count, -1 for null, then each element in TextUtils' char sequence layout.
     */
    private static void writeCharSequenceArray(Parcel p, CharSequence[] val) {
        if (val != null) {
            int n = val.length;
            p.writeInt(n);
            for (int i = 0; i < n; ++i) {
                writeCharSequence(p, val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    public static void writeIntList(Parcel p, List<Integer> list) {
        writeList(p, list, Parcel::writeInt);
    }

    public static final void writeIntMap(Parcel p, Map<String, Integer> val) {
        writeStringMap(p, val, WRITEINT);
    }

    /**
     * Same layout as writeArray: the size (-1 for null), then each element in list order.
     */
    public static <V> void writeList(Parcel p, List<V> list, ValueWriter<V> callback) {
        if (list == null) {
            p.writeInt(-1);
        } else {
            p.writeInt(list.size());
            for (int i = 0; i < list.size(); i++) {
                callback.writeValue(p, list.get(i));
            }
        }
    }

    /**
     * Writes the entry count (-1 for null) and then key and value for each entry in the map's
     * iteration order. With a null callback both go through writeValue as tagged values; the
     * parcel must then be read with readMap and a null callback.
     */
    public static final <K, V> void writeMap(Parcel p, Map<K, V> val, MapWriter<K, V> callback) {
        if (val == null) {
            p.writeInt(-1);
        } else {
            Set<Map.Entry<K, V>> entries = val.entrySet();
            int n = entries.size();
            p.writeInt(n);
            for (Map.Entry<K, V> e : entries) {
                if (callback == null) {
                    writeValue(p, e.getKey());
                    writeValue(p, e.getValue());
                } else {
                    callback.writeKey(p, e.getKey());
                    callback.writeValue(p, e.getValue());
                }
            }
        }
    }

    /**
     * Each element is written tagged by writeValue, so elements of mixed types can share one
     * array.
     */
    public static <V> void writeObjectArray(Parcel p, V[] list) {
        writeArray(p, list, (pa, val) -> writeValue(pa, val));
    }

    /**
     * Pairs with readObjectList, which reads each element back through readValue.
     */
    public static void writeObjectList(Parcel p, List<Object> list) {
        writeList(p, list, (pa, val) -> writeValue(pa, val));
    }

    public static void writeStringList(Parcel p, List<String> list) {
        ParcelUtils.writeList(p, list, Parcel::writeString);
    }

    public static final void writeStringMap(Parcel p, Map<String, String> val) {
        writeStringMap(p, val, WRITESTRING);
    }

    /**
     * Picks the first matching type in this chain, writes its tag and then its payload; the order
     * of checks decides which tag a value gets when it matches more than one type.
     */
    public static final void writeValue(Parcel p, Object v) {
        if (v == null) {
            p.writeInt(-1);
        } else if (v instanceof String) {
            p.writeInt(VAL_STRING);
            p.writeString((String) v);
        } else if (v instanceof Integer) {
            p.writeInt(VAL_INTEGER);
            p.writeInt((Integer) v);
        } else if (v instanceof Map) {
            p.writeInt(VAL_MAP);
            writeMap(p, (Map<?, ?>) v, null);
        } else if (v instanceof Bundle) {
            p.writeInt(VAL_BUNDLE);
            p.writeBundle((Bundle) v);
        } else if (v instanceof PersistableBundle) {
            p.writeInt(VAL_PERSISTABLEBUNDLE);
            p.writePersistableBundle((PersistableBundle) v);
        } else if (v instanceof Parcelable) {
            p.writeInt(VAL_PARCELABLE);
            p.writeParcelable((Parcelable) v, 0);
        } else if (v instanceof Short) {
            p.writeInt(VAL_SHORT);
            p.writeInt((Short) v);
        } else if (v instanceof Long) {
            p.writeInt(VAL_LONG);
            p.writeLong((Long) v);
        } else if (v instanceof Float) {
            p.writeInt(VAL_FLOAT);
            p.writeFloat((Float) v);
        } else if (v instanceof Double) {
            p.writeInt(VAL_DOUBLE);
            p.writeDouble((Double) v);
        } else if (v instanceof Boolean) {
            p.writeInt(VAL_BOOLEAN);
            p.writeInt((Boolean) v ? 1 : 0);
        } else if (v instanceof CharSequence) {
            p.writeInt(VAL_CHARSEQUENCE);
            writeCharSequence(p, (CharSequence) v);
        } else if (v instanceof List) {
            p.writeInt(VAL_LIST);
            p.writeList((List<?>) v);
        } else if (v instanceof SparseArray) {
            int n = VAL_SPARSEARRAY;
            p.writeInt(n);
            p.writeSparseArray((SparseArray) v);
        } else if (v instanceof boolean[]) {
            p.writeInt(VAL_BOOLEANARRAY);
            p.writeBooleanArray((boolean[]) v);
        } else if (v instanceof byte[]) {
            p.writeInt(VAL_BYTEARRAY);
            p.writeByteArray((byte[]) v);
        } else if (v instanceof String[]) {
            p.writeInt(VAL_STRINGARRAY);
            p.writeStringArray((String[]) v);
        } else if (v instanceof CharSequence[]) {
            p.writeInt(VAL_CHARSEQUENCEARRAY);
            writeCharSequenceArray(p, (CharSequence[]) v);
        } else if (v instanceof IBinder) {
            p.writeInt(VAL_IBINDER);
            p.writeStrongBinder((IBinder) v);
        } else if (v instanceof Parcelable[]) {
            p.writeInt(VAL_PARCELABLEARRAY);
            p.writeParcelableArray((Parcelable[]) v, 0);
        } else if (v instanceof int[]) {
            p.writeInt(VAL_INTARRAY);
            p.writeIntArray((int[]) v);
        } else if (v instanceof long[]) {
            p.writeInt(VAL_LONGARRAY);
            p.writeLongArray((long[]) v);
        } else if (v instanceof Byte) {
            // A Byte is written as a full int under the byte tag.
            p.writeInt(VAL_BYTE);
            p.writeInt((Byte) v);
        } else if (v instanceof Size) {
            p.writeInt(VAL_SIZE);
            p.writeSize((Size) v);
        } else if (v instanceof SizeF) {
            p.writeInt(VAL_SIZEF);
            p.writeSizeF((SizeF) v);
        } else if (v instanceof double[]) {
            p.writeInt(VAL_DOUBLEARRAY);
            p.writeDoubleArray((double[]) v);
        } else if (v instanceof JSONArray) {
            p.writeInt(VAL_JSONARRAY);
            p.writeString(((JSONArray) v).toString());
        } else if (v instanceof JSONObject) {
            p.writeInt(VAL_JSONOBJECT);
            p.writeString(((JSONObject) v).toString());
        } else {
            // Only arrays whose component type is exactly Object take the object array branch;
            // other reference arrays, such as Integer[], are Serializable and fall through to that
            // branch.
            Class<?> clazz = v.getClass();
            if (clazz.isArray() && clazz.getComponentType() == Object.class) {
                p.writeInt(VAL_OBJECTARRAY);
                p.writeArray((Object[]) v);
            } else if (v instanceof Serializable) {
                p.writeInt(VAL_SERIALIZABLE);
                p.writeSerializable((Serializable) v);
            } else {
                RuntimeException rte = new RuntimeException("Parcel: unable to marshal value " + v + v.getClass());
                Log.e(TAG, "fatal", rte);
                p.writeInt(VAL_NULL);
            }
        }
    }

    /**
     * Reads untagged string keys, with values from the given reader. The supplied map is the
     * target, so existing entries remain and duplicate keys are overwritten; a null map falls back
     * to a new HashMap.
     */
    public static <V> Map<String, V> readStringMap(Parcel p, Map<String, V> map, ValueReader<V> callback) {
        return ParcelUtils.readMap(p, null, new MapReader<String, V>() {
            @Override
            public V readValue(Parcel parcel) {
                return callback.readValue(parcel);
            }

            @Override
            public Map<String, V> createMap(int n) {
                return map;
            }

            @Override
            public String readKey(Parcel parcel) {
                return parcel.readString();
            }
        });
    }

    /**
     * Writes each key with writeString and each value with the given writer, without tags; the
     * parcel must be read with readStringMap and the matching reader.
     */
    public static final <V> void writeStringMap(Parcel p, Map<String, V> val, ValueWriter<V> wtype) {
        ParcelUtils.writeMap(p, val, new MapWriter<String, V>() {
            @Override
            public void writeValue(Parcel p, V v) {
                wtype.writeValue(p, v);
            }

            @Override
            public void writeKey(Parcel p, String k) {
                p.writeString(k);
            }
        });
    }

    /**
     * Reads one value from the current parcel position.
     */
    public interface ValueReader<K> {
        K readValue(Parcel p);
    }

    /**
     * Adds key reading and map creation to a value reader for readMap, which calls readKey before
     * readValue for every entry.
     */
    public interface MapReader<K, V> extends ValueReader<V> {
        K readKey(Parcel p);

        /**
         * Receives the entry count read from the parcel; may return an existing map, or null to
         * let readMap use a HashMap.
         */
        Map<K, V> createMap(int n);
    }

    /**
     * Writes one value at the current parcel position.
     */
    public interface ValueWriter<V> {
        void writeValue(Parcel p, V v);
    }

    /**
     * writeMap calls writeKey and then writeValue for every entry.
     */
    public interface MapWriter<K, V> extends ValueWriter<V> {
        void writeKey(Parcel p, K k);
    }
}
