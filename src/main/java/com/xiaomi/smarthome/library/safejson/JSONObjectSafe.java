/*
 * Wraps an org.json JSONObject so that reads give fallbacks instead of nulls. Each override sends
 * the call to mJSONDelegate when one was given, or else to the inherited JSONObject state, which
 * holds the parsed or shared name/value map. String getters turn null into an empty string.
 * Getters of nested objects or arrays turn a null result into an empty JSONObject or JSONArray,
 * returned inside a new JSONObjectSafe or JSONArraySafe. With the catch flag set, getJSONArray and
 * getJSONObject also print a JSONException and return an empty wrapper instead of throwing.
 * Mutators write to the same map and return a new wrapper around the library's result, carrying
 * the flag along.
 */
package com.xiaomi.smarthome.library.safejson;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call goes either to mJSONDelegate or, when that is null, to the inherited JSONObject
 * state. A wrapping instance's inherited map is the delegate's own map (see shareValues).
 */
public class JSONObjectSafe extends JSONObject {
    /**
     * Target of every forwarded call. It is null for the no-argument, boolean-only and String
     * constructors, which leave the inherited map in use. It is never reassigned after
     * construction.
     */
    private JSONObject mJSONDelegate;
    /**
     * Within this class only getJSONArray and getJSONObject read it, to choose between rethrowing
     * and printing a JSONException; the other methods just pass it into the wrappers they return.
     * It defaults to false, so exceptions propagate unless a constructor sets it.
     */
    private boolean mCatchException = false;

    public JSONObjectSafe() {

    }

    public JSONObjectSafe(JSONObject jsonObject) {
        this.mJSONDelegate = jsonObject;
        // After sharing, this object and the delegate hold one map instance, so a put made
        // directly on the delegate also shows in this object's inherited state.
        shareValues(jsonObject);
    }

    public JSONObjectSafe(JSONObject jsonObject, boolean catchException) {
        this.mJSONDelegate = jsonObject;
        this.mCatchException = catchException;
        shareValues(jsonObject);
    }

    /**
     * JSONStringer writes an object nested in another array or object from its inherited
     * name/value map, past these overrides, so a wrapper takes its delegate's map as its own; else
     * it would be written out empty.
     */
    private void shareValues(JSONObject jsonObject) {
        // With a null delegate nothing is copied: the inherited map stays empty and, since
        // mJSONDelegate is also null, the object acts as an empty JSONObject.
        if (jsonObject == null) {
            return;
        }
        try {
            // The field is looked up on JSONObject.class because getDeclaredField finds only
            // fields declared by that exact class, not by subclasses or superclasses.
            Field values = JSONObject.class.getDeclaredField("nameValuePairs");
            values.setAccessible(true);
            values.set(this, values.get(jsonObject));
        } catch (ReflectiveOperationException e) {
            // If the field is absent or access is denied, every delegating constructor fails with
            // this unchecked exception rather than returning a wrapper whose inherited map is
            // empty.
            throw new IllegalStateException(e);
        }
    }

    public JSONObjectSafe(boolean catchException) {
        this.mCatchException = catchException;
    }

    public JSONObjectSafe(String json) throws JSONException {
        super(json);
    }

    /**
     * Parsing happens in super(json) before the flag is set, so a malformed string always throws
     * JSONException whatever catchException is.
     */
    public JSONObjectSafe(String json, boolean catchException) throws JSONException {
        super(json);
        this.mCatchException = catchException;
    }

    @Override
    public boolean equals(Object object) {
        // With a delegate, equality is the delegate's, so comparing a wrapper to its own delegate
        // follows the delegate's equals and not this object's identity.
        if (mJSONDelegate == null) {
            return super.equals(object);
        }
        return mJSONDelegate.equals(object);
    }

    @Override
    public Object get(String key) throws JSONException {
        if (mJSONDelegate == null) {
            return super.get(key);
        }
        // A missing key makes the library throw JSONException. This getter and the typed get
        // methods below ignore mCatchException; only getJSONArray and getJSONObject consult it.
        return mJSONDelegate.get(key);
    }

    @Override
    @Deprecated
    public boolean getBoolean(String key) throws JSONException {
        if (mJSONDelegate == null) {
            return super.getBoolean(key);
        }
        return mJSONDelegate.getBoolean(key);
    }

    @Override
    @Deprecated
    public double getDouble(String key) throws JSONException {
        if (mJSONDelegate == null) {
            return super.getDouble(key);
        }
        return mJSONDelegate.getDouble(key);
    }

    @Override
    @Deprecated
    public int getInt(String key) throws JSONException {
        if (mJSONDelegate == null) {
            return super.getInt(key);
        }
        return mJSONDelegate.getInt(key);
    }

    @Override
    @Deprecated
    public long getLong(String key) throws JSONException {
        if (mJSONDelegate == null) {
            return super.getLong(key);
        }
        return mJSONDelegate.getLong(key);
    }

    @Override
    public String getString(String key) throws JSONException {
        String value;
        if (mJSONDelegate == null) {
            value = super.getString(key);
        } else {
            value = mJSONDelegate.getString(key);
        }
        // A null from the library becomes "", so this getter never returns null. A missing key
        // still throws from the library call above.
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public boolean has(String key) {
        if (mJSONDelegate == null) {
            return super.has(key);
        }
        return mJSONDelegate.has(key);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: both use the delegate whenever there is one.
        if (mJSONDelegate == null) {
            return super.hashCode();
        }
        return mJSONDelegate.hashCode();
    }

    @Override
    public boolean isNull(String key) {
        if (mJSONDelegate == null) {
            return super.isNull(key);
        }
        return mJSONDelegate.isNull(key);
    }

    @Override
    public Iterator<String> keys() {
        if (mJSONDelegate == null) {
            return super.keys();
        }
        return mJSONDelegate.keys();
    }

    @Override
    public int length() {
        if (mJSONDelegate == null) {
            return super.length();
        }
        return mJSONDelegate.length();
    }

    @Override
    public Object opt(String key) {
        if (mJSONDelegate == null) {
            return super.opt(key);
        }
        return mJSONDelegate.opt(key);
    }

    @Override
    @Deprecated
    public boolean optBoolean(String key) {
        if (mJSONDelegate == null) {
            return super.optBoolean(key);
        }
        return mJSONDelegate.optBoolean(key);
    }

    @Override
    @Deprecated
    public double optDouble(String key) {
        if (mJSONDelegate == null) {
            return super.optDouble(key);
        }
        return mJSONDelegate.optDouble(key);
    }

    @Override
    @Deprecated
    public int optInt(String key) {
        if (mJSONDelegate == null) {
            return super.optInt(key);
        }
        return mJSONDelegate.optInt(key);
    }

    @Override
    @Deprecated
    public long optLong(String key) {
        if (mJSONDelegate == null) {
            return super.optLong(key);
        }
        return mJSONDelegate.optLong(key);
    }

    @Override
    public String optString(String key) {
        String value;
        if (mJSONDelegate == null) {
            value = super.optString(key);
        } else {
            value = mJSONDelegate.optString(key);
        }
        // A null result is replaced by "", the same rule as in getString.
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public Object remove(String key) {
        if (mJSONDelegate == null) {
            return super.remove(key);
        }
        return mJSONDelegate.remove(key);
    }

    @Override
    public String toString() {
        if (mJSONDelegate == null) {
            return super.toString();
        }
        return mJSONDelegate.toString();
    }

    @Override
    public JSONObjectSafe accumulate(String key, Object value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.accumulate(key, value);
        } else {
            jsonObject = mJSONDelegate.accumulate(key, value);
        }
        // The new wrapper forwards to the object the library returned, so the caller gets a
        // distinct JSONObjectSafe rather than this instance, with the same flag. The empty-object
        // fallback applies only if the library returns null.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONArraySafe getJSONArray(String name) throws JSONException {
        JSONArray jsonArray = null;
        try {
            if (mJSONDelegate == null) {
                jsonArray = super.getJSONArray(name);
            } else {
                jsonArray = mJSONDelegate.getJSONArray(name);
            }
        } catch (JSONException e) {
            // A missing key or a non-array value makes the library throw. With the flag set, the
            // trace is printed and jsonArray stays null, so an empty array is wrapped. For
            // example, getJSONArray("list") on {"list":5} returns an empty JSONArraySafe instead
            // of throwing.
            if (!mCatchException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray, mCatchException);
    }

    @Override
    public JSONObjectSafe getJSONObject(String name) throws JSONException {
        JSONObject jsonObject = null;
        try {
            if (mJSONDelegate == null) {
                jsonObject = super.getJSONObject(name);
            } else {
                jsonObject = mJSONDelegate.getJSONObject(name);
            }
        } catch (JSONException e) {
            // The flag is handled as in getJSONArray. With it off, the JSONException is rethrown
            // unchanged; with it on, a missing or non-object value yields a wrapper around a new
            // empty JSONObject.
            if (!mCatchException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONArraySafe names() {
        JSONArray jsonArray;
        if (mJSONDelegate == null) {
            jsonArray = super.names();
        } else {
            jsonArray = mJSONDelegate.names();
        }
        // The library's names() gives null for an object with no keys, so an empty object yields
        // an empty array here.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // Built without mCatchException, so this wrapper gets whatever the one-argument
        // JSONArraySafe constructor sets, not this object's flag.
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        if (mJSONDelegate == null) {
            return super.optBoolean(key, defaultValue);
        }
        return mJSONDelegate.optBoolean(key, defaultValue);
    }

    @Override
    public double optDouble(String key, double defaultValue) {
        if (mJSONDelegate == null) {
            return super.optDouble(key, defaultValue);
        }
        return mJSONDelegate.optDouble(key, defaultValue);
    }

    @Override
    public int optInt(String key, int defaultValue) {
        if (mJSONDelegate == null) {
            return super.optInt(key, defaultValue);
        }
        return mJSONDelegate.optInt(key, defaultValue);
    }

    @Override
    public JSONArraySafe optJSONArray(String name) {
        JSONArray jsonArray;
        if (mJSONDelegate == null) {
            jsonArray = super.optJSONArray(name);
        } else {
            jsonArray = mJSONDelegate.optJSONArray(name);
        }
        // A missing key or a value of another type gives null from the library; it is replaced by
        // an empty array, so the result is never null.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray, mCatchException);
    }

    @Override
    public JSONObjectSafe optJSONObject(String name) {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.optJSONObject(name);
        } else {
            jsonObject = mJSONDelegate.optJSONObject(name);
        }
        // A missing key or a non-object value falls back to a new empty JSONObject. The fallback
        // is detached: puts made on it never reach this object's map.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public long optLong(String key, long defaultValue) {
        if (mJSONDelegate == null) {
            return super.optLong(key, defaultValue);
        }
        return mJSONDelegate.optLong(key, defaultValue);
    }

    @Override
    public String optString(String key, String defaultValue) {
        String value;
        if (mJSONDelegate == null) {
            value = super.optString(key, defaultValue);
        } else {
            value = mJSONDelegate.optString(key, defaultValue);
        }
        // A null default handed back for a missing key becomes "", so optString("absent", null)
        // gives "" rather than null.
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public JSONObjectSafe put(String key, boolean value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.put(key, value);
        } else {
            jsonObject = mJSONDelegate.put(key, value);
        }
        // With no delegate, super.put returns this object itself, so the new wrapper delegates
        // back here and writes through it land in this object's map. The returned reference is
        // still a different instance from this.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONObjectSafe put(String key, double value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.put(key, value);
        } else {
            jsonObject = mJSONDelegate.put(key, value);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONObjectSafe put(String key, int value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.put(key, value);
        } else {
            jsonObject = mJSONDelegate.put(key, value);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONObjectSafe put(String key, long value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.put(key, value);
        } else {
            jsonObject = mJSONDelegate.put(key, value);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONObjectSafe put(String key, Object value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.put(key, value);
        } else {
            jsonObject = mJSONDelegate.put(key, value);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONObjectSafe putOpt(String key, Object value) throws JSONException {
        JSONObject jsonObject;
        if (mJSONDelegate == null) {
            jsonObject = super.putOpt(key, value);
        } else {
            jsonObject = mJSONDelegate.putOpt(key, value);
        }
        // The library's putOpt leaves the map unchanged when the key or value is null, but a new
        // wrapper is returned either way.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public JSONArraySafe toJSONArray(JSONArray name) throws JSONException {
        JSONArray jsonArray;
        if (mJSONDelegate == null) {
            jsonArray = super.toJSONArray(name);
        } else {
            jsonArray = mJSONDelegate.toJSONArray(name);
        }
        // The library returns null for a null or empty names array, giving an empty wrapped array
        // here. Like names(), the result is built without this object's flag.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public String toString(int indentSpaces) throws JSONException {
        // When a delegate is present, the indented text comes from it; with no delegate, it comes
        // from the inherited map.
        if (mJSONDelegate == null) {
            return super.toString(indentSpaces);
        }
        return mJSONDelegate.toString(indentSpaces);
    }
}
