/*
 * Extends org.json's JSONObject so that strings, nested objects, nested arrays and name lists read
 * from it never come back null, and nested values are wrapped again as JSONObjectSafe or
 * JSONArraySafe. Each override tests the delegate field and calls either the inherited code or the
 * wrapped object. The constructor fixes which of the two is used. In delegate mode the constructor
 * points the inherited member map at the delegate's map by reflection, so the wrapper, the
 * delegate and anything that reads that map see one set of members. Wrappers returned by nested
 * lookups and puts carry the catch flag on, so one setting governs a chain of nested reads.
 */
package com.xiaomi.smarthome.combo.util;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject in one of two modes. With no delegate it stores its own members through the
 * superclass. With a delegate, every overridden method forwards to that object, whose members the
 * superclass also holds. The catch flag only changes getJSONObject and getJSONArray; every other
 * getter still throws JSONException.
 */
public class JSONObjectSafe extends JSONObject {
    /**
     * Read only by the catch blocks of getJSONArray and getJSONObject. Otherwise it is just passed
     * into the wrappers that nested lookups, put, putOpt and accumulate return. names and
     * toJSONArray build their wrappers without it.
     */
    private boolean mCatchException = false;
    /**
     * Assigned only in the two delegate constructors and never changed, so an instance keeps one
     * mode for life. Passing null there gives an empty non-delegate wrapper.
     */
    private JSONObject mJSONDelegate;

    /**
     * Empty object in non-delegate mode, with the catch flag off.
     */
    public JSONObjectSafe() {
    }

    public JSONObjectSafe(boolean catchException) {
        this.mCatchException = catchException;
    }

    /**
     * The superclass parses the text, and malformed text throws JSONException whatever the flag.
     * The parsed members live in this instance, with no delegate.
     */
    public JSONObjectSafe(String json, boolean catchException) throws JSONException {
        super(json);
        this.mCatchException = catchException;
    }

    public JSONObjectSafe(String json) throws JSONException {
        super(json);
        this.mCatchException = false;
    }

    /**
     * Afterwards the wrapper and the delegate hold the same map, so a put through either one is
     * seen by the other.
     */
    public JSONObjectSafe(JSONObject object, boolean catchException) {
        this.mJSONDelegate = object;
        this.mCatchException = catchException;
        shareValues(object);
    }

    public JSONObjectSafe(JSONObject delegate) {
        this.mJSONDelegate = delegate;
        shareValues(delegate);
    }

    /**
     * JSONStringer writes an object nested in another array or object from its inherited
     * name/value map, past these overrides, so a wrapper takes its delegate's map as its own; else
     * it would be written out empty.
     */
    private void shareValues(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Looked up on JSONObject.class because getDeclaredField on a subclass does not see a
            // superclass's private fields. If the org.json class at runtime has no such field,
            // construction fails with IllegalStateException.
            Field values = JSONObject.class.getDeclaredField("nameValuePairs");
            values.setAccessible(true);
            // Assigns the delegate's map instance itself, not a copy.
            values.set(this, values.get(jsonObject));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * In delegate mode equality is decided by the delegate, not by this wrapper; hashCode follows
     * the same path to stay consistent.
     */
    public boolean equals(Object o) {
        if (this.mJSONDelegate == null) {
            return super.equals(o);
        }
        return this.mJSONDelegate.equals(o);
    }

    public Object get(String key) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.get(key);
        }
        return this.mJSONDelegate.get(key);
    }

    public boolean getBoolean(String key) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.getBoolean(key);
        }
        return this.mJSONDelegate.getBoolean(key);
    }

    public double getDouble(String key) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.getDouble(key);
        }
        return this.mJSONDelegate.getDouble(key);
    }

    public int getInt(String key) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.getInt(key);
        }
        return this.mJSONDelegate.getInt(key);
    }

    public long getLong(String key) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.getLong(key);
        }
        return this.mJSONDelegate.getLong(key);
    }

    public String getString(String key) throws JSONException {
        String result;
        if (this.mJSONDelegate == null) {
            result = super.getString(key);
        } else {
            result = this.mJSONDelegate.getString(key);
        }
        // A missing key still throws from the lookup above. This check only ensures that a null
        // result is never handed back.
        return result == null ? "" : result;
    }

    public boolean has(String key) {
        if (this.mJSONDelegate == null) {
            return super.has(key);
        }
        return this.mJSONDelegate.has(key);
    }

    public int hashCode() {
        if (this.mJSONDelegate == null) {
            return super.hashCode();
        }
        return this.mJSONDelegate.hashCode();
    }

    public boolean isNull(String key) {
        if (this.mJSONDelegate == null) {
            return super.isNull(key);
        }
        return this.mJSONDelegate.isNull(key);
    }

    /**
     * In delegate mode the iterator walks the delegate's map, which is the same map the superclass
     * field now holds.
     */
    public Iterator<String> keys() {
        if (this.mJSONDelegate == null) {
            return super.keys();
        }
        return this.mJSONDelegate.keys();
    }

    public int length() {
        if (this.mJSONDelegate == null) {
            return super.length();
        }
        return this.mJSONDelegate.length();
    }

    public Object opt(String key) {
        if (this.mJSONDelegate == null) {
            return super.opt(key);
        }
        return this.mJSONDelegate.opt(key);
    }

    public boolean optBoolean(String key) {
        if (this.mJSONDelegate == null) {
            return super.optBoolean(key);
        }
        return this.mJSONDelegate.optBoolean(key);
    }

    public double optDouble(String key) {
        if (this.mJSONDelegate == null) {
            return super.optDouble(key);
        }
        return this.mJSONDelegate.optDouble(key);
    }

    public int optInt(String key) {
        if (this.mJSONDelegate == null) {
            return super.optInt(key);
        }
        return this.mJSONDelegate.optInt(key);
    }

    public long optLong(String key) {
        if (this.mJSONDelegate == null) {
            return super.optLong(key);
        }
        return this.mJSONDelegate.optLong(key);
    }

    public String optString(String key) {
        String result;
        if (this.mJSONDelegate == null) {
            result = super.optString(key);
        } else {
            result = this.mJSONDelegate.optString(key);
        }
        return result == null ? "" : result;
    }

    /**
     * The key is removed from the shared map, so it disappears from both the wrapper and the
     * delegate.
     */
    public Object remove(String key) {
        if (this.mJSONDelegate == null) {
            return super.remove(key);
        }
        return this.mJSONDelegate.remove(key);
    }

    public String toString() {
        if (this.mJSONDelegate == null) {
            return super.toString();
        }
        return this.mJSONDelegate.toString();
    }

    /**
     * Returns a new wrapper around the object written to, not this instance. Chained calls still
     * reach the same data, and the returned wrapper keeps the catch flag.
     */
    public JSONObjectSafe accumulate(String name, Object value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.accumulate(name, value);
        } else {
            result = this.mJSONDelegate.accumulate(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    /**
     * With the flag off, any JSONException propagates, such as a missing key or a value that is
     * not an array. With it on, the trace is printed and an empty array is returned. That array is
     * not stored under the key, so later writes to it do not reach this object.
     */
    public JSONArraySafe getJSONArray(String key) throws JSONException {
        JSONArray result;
        JSONArray result2;
        try {
            if (this.mJSONDelegate == null) {
                result = super.getJSONArray(key);
            } else {
                result = this.mJSONDelegate.getJSONArray(key);
            }
            result2 = result;
        } catch (JSONException e) {
            if (!this.mCatchException) {
                throw e;
            }
            e.printStackTrace();
            result2 = null;
        }
        if (result2 == null) {
            result2 = new JSONArray();
        }
        return new JSONArraySafe(result2, this.mCatchException);
    }

    /**
     * On success the result wraps the nested object in delegate mode and shares its map, so
     * getJSONObject("a").put("b", 1) adds b to the object stored under a here. The catch path
     * works as in getJSONArray: the trace is printed and a detached empty object is returned.
     */
    public JSONObjectSafe getJSONObject(String key) throws JSONException {
        JSONObject result;
        JSONObject result2;
        try {
            if (this.mJSONDelegate == null) {
                result = super.getJSONObject(key);
            } else {
                result = this.mJSONDelegate.getJSONObject(key);
            }
            result2 = result;
        } catch (JSONException e) {
            if (!this.mCatchException) {
                throw e;
            }
            e.printStackTrace();
            result2 = null;
        }
        if (result2 == null) {
            result2 = new JSONObject();
        }
        return new JSONObjectSafe(result2, this.mCatchException);
    }

    /**
     * A null from the underlying names() becomes an empty array. The returned JSONArraySafe is
     * built without the catch flag.
     */
    public JSONArraySafe names() {
        JSONArray names;
        if (this.mJSONDelegate == null) {
            names = super.names();
        } else {
            names = this.mJSONDelegate.names();
        }
        if (names == null) {
            names = new JSONArray();
        }
        return new JSONArraySafe(names);
    }

    public boolean optBoolean(String key, boolean fallback) {
        if (this.mJSONDelegate == null) {
            return super.optBoolean(key, fallback);
        }
        return this.mJSONDelegate.optBoolean(key, fallback);
    }

    public double optDouble(String key, double fallback) {
        if (this.mJSONDelegate == null) {
            return super.optDouble(key, fallback);
        }
        return this.mJSONDelegate.optDouble(key, fallback);
    }

    public int optInt(String key, int fallback) {
        if (this.mJSONDelegate == null) {
            return super.optInt(key, fallback);
        }
        return this.mJSONDelegate.optInt(key, fallback);
    }

    /**
     * A missing key or a non-array value gives an empty wrapper instead of null, so the result
     * alone cannot tell absent from empty. Use has or isNull to tell them apart.
     */
    public JSONArraySafe optJSONArray(String key) {
        JSONArray result;
        if (this.mJSONDelegate == null) {
            result = super.optJSONArray(key);
        } else {
            result = this.mJSONDelegate.optJSONArray(key);
        }
        if (result == null) {
            result = new JSONArray();
        }
        return new JSONArraySafe(result, this.mCatchException);
    }

    /**
     * An absent or non-object value gives a detached empty object. A present one is wrapped and
     * shares its map with the value stored here, so edits through it change this object.
     */
    public JSONObjectSafe optJSONObject(String key) {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.optJSONObject(key);
        } else {
            result = this.mJSONDelegate.optJSONObject(key);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    public long optLong(String key, long fallback) {
        if (this.mJSONDelegate == null) {
            return super.optLong(key, fallback);
        }
        return this.mJSONDelegate.optLong(key, fallback);
    }

    public String optString(String key, String fallback) {
        String result;
        if (this.mJSONDelegate == null) {
            result = super.optString(key, fallback);
        } else {
            result = this.mJSONDelegate.optString(key, fallback);
        }
        // The fallback itself may be null, and this check turns that case into an empty string.
        return result == null ? "" : result;
    }

    /**
     * Returns a new wrapper, not this; in non-delegate mode it wraps this object, so chained puts
     * land in the same data. The catch flag is kept.
     */
    public JSONObjectSafe put(String name, Object value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.put(name, value);
        } else {
            result = this.mJSONDelegate.put(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    /**
     * Wraps the result the same way as put(String, Object). The primitive overloads go straight to
     * JSONObject's typed put.
     */
    public JSONObjectSafe put(String name, boolean value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.put(name, value);
        } else {
            result = this.mJSONDelegate.put(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    /**
     * JSONObject rejects NaN and infinite doubles with JSONException, and that exception
     * propagates here regardless of the catch flag.
     */
    public JSONObjectSafe put(String name, double value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.put(name, value);
        } else {
            result = this.mJSONDelegate.put(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    public JSONObjectSafe put(String name, int value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.put(name, value);
        } else {
            result = this.mJSONDelegate.put(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    public JSONObjectSafe put(String name, long value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.put(name, value);
        } else {
            result = this.mJSONDelegate.put(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    /**
     * org.json's putOpt stores nothing when the name or value is null and returns the object
     * itself. In that case a wrapper still comes back and the members are unchanged.
     */
    public JSONObjectSafe putOpt(String name, Object value) throws JSONException {
        JSONObject result;
        if (this.mJSONDelegate == null) {
            result = super.putOpt(name, value);
        } else {
            result = this.mJSONDelegate.putOpt(name, value);
        }
        if (result == null) {
            result = new JSONObject();
        }
        return new JSONObjectSafe(result, this.mCatchException);
    }

    /**
     * Collects the values for the given names in order. If the underlying call returns null, for
     * example for a null or empty names array, an empty array comes back instead, wrapped without
     * the catch flag.
     */
    public JSONArraySafe toJSONArray(JSONArray names) throws JSONException {
        JSONArray result;
        if (this.mJSONDelegate == null) {
            result = super.toJSONArray(names);
        } else {
            result = this.mJSONDelegate.toJSONArray(names);
        }
        if (result == null) {
            result = new JSONArray();
        }
        return new JSONArraySafe(result);
    }

    /**
     * Gives the pretty-printed form, with indentSpaces as the indent per nesting level.
     * JSONException is not caught here.
     */
    public String toString(int indentSpaces) throws JSONException {
        if (this.mJSONDelegate == null) {
            return super.toString(indentSpaces);
        }
        return this.mJSONDelegate.toString(indentSpaces);
    }
}
