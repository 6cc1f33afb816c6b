/*
 * Wraps an org.json array so nested array and object lookups return wrapper objects instead of
 * null, and string reads never return null. An instance either keeps its data in the inherited
 * state or forwards every overridden call to a delegate array, whose internal list it also shares.
 * A catch flag, fixed at construction, decides whether a failed nested lookup rethrows or is
 * logged and replaced by an empty container. Wrappers made by the nested lookups inherit that
 * flag. Each put returns a new wrapper around the array that was written to.
 */
package com.xiaomi.smarthome.combo.util;

import android.annotation.TargetApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class JSONArraySafe extends JSONArray {

    /**
     * When true, getJSONArray and getJSONObject print a JSONException's trace and return an empty
     * container instead of throwing. It is false by default.
     */
    private boolean mCatchException = false;
    /**
     * Receives every overridden read and write when set. It is null when the instance was parsed
     * from text or built empty, and then the inherited state is used.
     */
    private JSONArray mJSONArrayDelegate;

    public JSONArraySafe() {
    }

    public JSONArraySafe(boolean catchException) {
        this.mCatchException = catchException;
    }

    /**
     * Wrapping a null array leaves the delegate null, so calls fall back to the inherited, empty
     * state, and shareValues returns early.
     */
    public JSONArraySafe(JSONArray jsonArray, boolean catchException) {
        this.mJSONArrayDelegate = jsonArray;
        this.mCatchException = catchException;
        shareValues(jsonArray);
    }

    public JSONArraySafe(JSONArray jsonArray) {
        this.mJSONArrayDelegate = jsonArray;
        shareValues(jsonArray);
    }

    /**
     * JSONStringer writes an array nested in another array or object from its inherited values
     * list, past these overrides, so a wrapper takes its delegate's list as its own; else it would
     * be written out empty.
     */
    private void shareValues(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        try {
            // Only the reference to the delegate's list is copied, not its contents, so later
            // writes through either object are seen by both.
            Field values = JSONArray.class.getDeclaredField("values");
            values.setAccessible(true);
            values.set(this, values.get(jsonArray));
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access becomes an unchecked exception, so the constructors
            // need no throws clause and construction fails outright.
            throw new IllegalStateException(e);
        }
    }

    public JSONArraySafe(String json) throws JSONException {
        super(json);
    }

    /**
     * The flag only governs later nested lookups; malformed text still throws JSONException here.
     */
    public JSONArraySafe(String json, boolean catchException) throws JSONException {
        super(json);
        this.mCatchException = catchException;
    }

    @Override
    public JSONArraySafe put(boolean value) {
        // With no delegate, super.put returns this object, so the result wraps this instance; with
        // a delegate, it wraps the delegate. Either way the new wrapper shares the same list, so
        // chained puts land in one array. The wrapper is built without passing the catch flag, so
        // its flag is false.
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(value) : mJSONArrayDelegate.put(value);
        // This only guards against a null return; in that case the result wraps a new empty array
        // that is detached from this one.
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(double value) throws JSONException {
        // The underlying put throws JSONException when the number is NaN or infinite.
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(value) : mJSONArrayDelegate.put(value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int value) {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(value) : mJSONArrayDelegate.put(value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(long value) {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(value) : mJSONArrayDelegate.put(value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(Object value) {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(value) : mJSONArrayDelegate.put(value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int index, boolean value) throws JSONException {
        // Writing past the end pads the gap with nulls. For example, putting at index 3 of a
        // two-element array adds nulls at indexes 2 and 3, then sets index 3, giving length 4 with
        // index 2 null.
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(index, value) : mJSONArrayDelegate.put(index, value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int index, double value) throws JSONException {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(index, value) : mJSONArrayDelegate.put(index, value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int index, int value) throws JSONException {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(index, value) : mJSONArrayDelegate.put(index, value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int index, long value) throws JSONException {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(index, value) : mJSONArrayDelegate.put(index, value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public JSONArraySafe put(int index, Object value) throws JSONException {
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.put(index, value) : mJSONArrayDelegate.put(index, value);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    @Override
    public boolean equals(Object o) {
        // A wrapped argument is first replaced by its delegate, so the comparison runs against the
        // array that the wrapper forwards to.
        if (o instanceof JSONArraySafe && ((JSONArraySafe) o).mJSONArrayDelegate != null) {
            o = ((JSONArraySafe) o).mJSONArrayDelegate;
        }
        return mJSONArrayDelegate == null ? super.equals(o) : mJSONArrayDelegate.equals(o);
    }

    @Override
    public Object get(int index) throws JSONException {
        // Same forwarding as every accessor below: the delegate when present, otherwise the
        // inherited state.
        return mJSONArrayDelegate == null ? super.get(index) : mJSONArrayDelegate.get(index);
    }

    @Override
    @Deprecated
    public boolean getBoolean(int index) throws JSONException {
        return mJSONArrayDelegate == null ? super.getBoolean(index) : mJSONArrayDelegate.getBoolean(index);
    }

    @Override
    @Deprecated
    public double getDouble(int index) throws JSONException {
        return mJSONArrayDelegate == null ? super.getDouble(index) : mJSONArrayDelegate.getDouble(index);
    }

    @Override
    @Deprecated
    public int getInt(int index) throws JSONException {
        return mJSONArrayDelegate == null ? super.getInt(index) : mJSONArrayDelegate.getInt(index);
    }

    @Override
    @Deprecated
    public long getLong(int index) throws JSONException {
        return mJSONArrayDelegate == null ? super.getLong(index) : mJSONArrayDelegate.getLong(index);
    }

    @Override
    public String getString(int index) throws JSONException {
        // A null from the underlying call becomes an empty string; optString, join and toString do
        // the same.
        String value = mJSONArrayDelegate == null ? super.getString(index) : mJSONArrayDelegate.getString(index);
        return value ==null ? "" : value;
    }

    @Override
    public int hashCode() {
        // Forwards the same way as equals, so a wrapper and its delegate hash alike.
        return mJSONArrayDelegate == null ? super.hashCode() : mJSONArrayDelegate.hashCode();
    }

    @Override
    public boolean isNull(int index) {
        return mJSONArrayDelegate == null ? super.isNull(index) : mJSONArrayDelegate.isNull(index);
    }

    @Override
    public String join(String separator) throws JSONException {
        String value = mJSONArrayDelegate == null ? super.join(separator) : mJSONArrayDelegate.join(separator);
        return value ==null ? "" : value;
    }

    @Override
    public int length() {
        return mJSONArrayDelegate == null ? super.length() : mJSONArrayDelegate.length();
    }

    @Override
    public Object opt(int index) {
        return mJSONArrayDelegate == null ? super.opt(index) : mJSONArrayDelegate.opt(index);
    }

    @Override
    @Deprecated
    public boolean optBoolean(int index) {
        return mJSONArrayDelegate == null ? super.optBoolean(index) : mJSONArrayDelegate.optBoolean(index);
    }

    @Override
    @Deprecated
    public double optDouble(int index) {
        return mJSONArrayDelegate == null ? super.optDouble(index) : mJSONArrayDelegate.optDouble(index);
    }

    @Override
    @Deprecated
    public int optInt(int index) {
        return mJSONArrayDelegate == null ? super.optInt(index) : mJSONArrayDelegate.optInt(index);
    }

    @Override
    @Deprecated
    public long optLong(int index) {
        return mJSONArrayDelegate == null ? super.optLong(index) : mJSONArrayDelegate.optLong(index);
    }

    @Override
    public String optString(int index) {
        String value = mJSONArrayDelegate == null ? super.optString(index) : mJSONArrayDelegate.optString(index);
        return value ==null ? "" : value;
    }

    @Override
    @TargetApi(19)
    public Object remove(int index) {
        // The underlying remove exists only from API level 19. Removing through a delegate also
        // shrinks the list that this wrapper shares.
        return mJSONArrayDelegate == null ? super.remove(index) : mJSONArrayDelegate.remove(index);
    }

    @Override
    public String toString() {
        String value = mJSONArrayDelegate == null ? super.toString() : mJSONArrayDelegate.toString();
        return value ==null ? "" : value;
    }

    @Override
    public JSONArraySafe getJSONArray(int index) throws JSONException {
        JSONArray jsonArray = null;
        // org.json throws when the index is out of range or the value is null or not an array.
        // With the flag set, the trace is printed and execution falls through to the empty-array
        // fallback. For example, index 5 of a three-element array yields a wrapper with length 0.
        try {
            jsonArray = mJSONArrayDelegate == null ? super.getJSONArray(index) : mJSONArrayDelegate.getJSONArray(index);
        } catch (JSONException e) {
            if (!mCatchException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }

        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // The flag is passed on, so nested lookups on the result behave the same way.
        return new JSONArraySafe(jsonArray, mCatchException);
    }

    @Override
    public JSONObjectSafe getJSONObject(int index) throws JSONException {
        JSONObject jsonObject = null;
        try {
            // Same handling as getJSONArray, with an empty JSONObject as the fallback when the
            // flag is set.
            jsonObject = mJSONArrayDelegate == null ? super.getJSONObject(index) : mJSONArrayDelegate.getJSONObject(index);
        } catch (JSONException e) {
            if (!mCatchException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }

        if (jsonObject==null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    @Override
    public boolean optBoolean(int index, boolean fallback) {
        return mJSONArrayDelegate == null ? super.optBoolean(index, fallback) : mJSONArrayDelegate.optBoolean(index, fallback);
    }

    @Override
    public double optDouble(int index, double fallback) {
        return mJSONArrayDelegate == null ? super.optDouble(index, fallback) : mJSONArrayDelegate.optDouble(index, fallback);
    }

    @Override
    public int optInt(int index, int fallback) {
        return mJSONArrayDelegate == null ? super.optInt(index, fallback) : mJSONArrayDelegate.optInt(index, fallback);
    }

    @Override
    public JSONArraySafe optJSONArray(int index) {
        // This never throws: a missing or non-array value yields null, which becomes an empty
        // array. The flag matters only for what the result passes on.
        JSONArray jsonArray = mJSONArrayDelegate == null ? super.optJSONArray(index) : mJSONArrayDelegate.optJSONArray(index);
        if (jsonArray==null){
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray,mCatchException);
    }

    @Override
    public JSONObjectSafe optJSONObject(int index) {
        JSONObject jsonObject = mJSONArrayDelegate == null ? super.optJSONObject(index) : mJSONArrayDelegate.optJSONObject(index);
        if (jsonObject==null){
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject,mCatchException);
    }

    @Override
    public long optLong(int index, long fallback) {
        return mJSONArrayDelegate == null ? super.optLong(index, fallback) : mJSONArrayDelegate.optLong(index, fallback);
    }

    @Override
    public String optString(int index, String fallback) {
        return mJSONArrayDelegate == null ? super.optString(index, fallback) : mJSONArrayDelegate.optString(index, fallback);
    }

    @Override
    public JSONObjectSafe toJSONObject(JSONArray names) throws JSONException {
        // org.json pairs names with values by position, up to the shorter length, and returns null
        // when either array is empty; that null becomes an empty object here. The result does not
        // inherit the catch flag.
        JSONObject jsonObject = mJSONArrayDelegate == null ? super.toJSONObject(names) : mJSONArrayDelegate.toJSONObject(names);
        if (jsonObject==null){
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject);
    }

    @Override
    public String toString(int indentSpaces) throws JSONException {
        // indentSpaces sets the indent per nesting level in the pretty-printed output.
        String value = mJSONArrayDelegate == null ? super.toString(indentSpaces) : mJSONArrayDelegate.toString(indentSpaces);
        return value ==null ? "" : value;
    }
}
