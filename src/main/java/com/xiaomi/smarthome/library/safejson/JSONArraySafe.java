/*
 * Wraps an org.json JSONArray so that reads do not hand back null. Each accessor forwards to a
 * delegate array when one was given, and otherwise to the array this object parsed or built
 * itself. Nested arrays and objects come back as new JSONArraySafe or JSONObjectSafe wrappers,
 * with a fresh empty one when the slot is missing. A wrapper and its delegate share one values
 * list through reflection, so the inherited code and the wrapper see the same elements. Each put
 * returns a new wrapper over the same array for chaining.
 */
package com.xiaomi.smarthome.library.safejson;

import android.annotation.TargetApi;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 对JSONArray的安全封装，所有取数据的接口都先接受一层保护（内部判空，避免空指针），
 * 获取复杂数据时（JSONArray和JSONObject)需要传catchException避免JSONException
 */
public class JSONArraySafe extends JSONArray {


    /**
     * When non-null, every accessor forwards here, and shareValues has made the inherited list the
     * same object. When null, this object is itself the array.
     */
    private JSONArray mJSONArrayDelegate;
    /**
     * Only getJSONArray and getJSONObject consult this flag: true prints a JSONException's trace
     * and returns an empty wrapper, false rethrows it. Wrappers from those methods and from the
     * opt accessors inherit the flag.
     */
    private boolean mCatchException = false;

    public JSONArraySafe() {
    }

    /**
     * Backs this object with the given array, and the catch flag stays false. A null argument
     * leaves the delegate null, so calls fall back to the inherited, empty list.
     */
    public JSONArraySafe(JSONArray jsonArray) {
        mJSONArrayDelegate = jsonArray;
        shareValues(jsonArray);
    }

    /**
     * Parses json into the inherited list, and a JSONException on bad input propagates.
     */
    public JSONArraySafe(String json) throws JSONException {
        super(json);
    }


    public JSONArraySafe(String json, boolean catchException) throws JSONException {
        // This line runs before the flag is set, so a parse error still throws even when
        // catchException is true.
        super(json);
        mCatchException = catchException;
    }

    /**
     * Used by the nested getters so that child wrappers keep the parent's catch flag.
     */
    public JSONArraySafe(JSONArray jsonArraySafe, boolean catchException) {
        mJSONArrayDelegate = jsonArraySafe;
        mCatchException = catchException;
        shareValues(jsonArraySafe);
    }

    public JSONArraySafe(boolean catchException) {
        mCatchException = catchException;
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
            // The name must match the runtime JSONArray's private list field; if the lookup fails,
            // it is rethrown as IllegalStateException, so wrapping fails at construction.
            Field values = JSONArray.class.getDeclaredField("values");
            values.setAccessible(true);
            // Copies the list reference, not the elements, so puts through either object show up
            // in both.
            values.set(this, values.get(jsonArray));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean equals(Object o) {
        // A delegate-backed argument is unwrapped first, so the comparison is made against the
        // array it holds rather than against the wrapper.
        if (o instanceof JSONArraySafe && ((JSONArraySafe) o).mJSONArrayDelegate != null) {
            o = ((JSONArraySafe) o).mJSONArrayDelegate;
        }
        if (mJSONArrayDelegate == null) {
            return super.equals(o);
        }
        return mJSONArrayDelegate.equals(o);
    }

    /**
     * The plain getters pass the index through, and a JSONException from a missing or mistyped
     * slot escapes; the catch flag does not apply to them.
     */
    public Object get(int index) throws JSONException {
        if (mJSONArrayDelegate == null) {
            return super.get(index);
        }
        return mJSONArrayDelegate.get(index);
    }

    public boolean getBoolean(int index) throws JSONException {
        if (mJSONArrayDelegate == null) {
            return super.getBoolean(index);
        }
        return mJSONArrayDelegate.getBoolean(index);
    }

    public double getDouble(int index) throws JSONException {
        if (mJSONArrayDelegate == null) {
            return super.getDouble(index);
        }
        return mJSONArrayDelegate.getDouble(index);
    }

    public int getInt(int index) throws JSONException {
        if (mJSONArrayDelegate == null) {
            return super.getInt(index);
        }
        return mJSONArrayDelegate.getInt(index);
    }

    @Override
    public JSONArraySafe getJSONArray(int index) throws JSONException {
        JSONArray jsonArray = null;
        try {
            if (mJSONArrayDelegate == null) {
                jsonArray = super.getJSONArray(index);
            } else {
                jsonArray = mJSONArrayDelegate.getJSONArray(index);
            }
        } catch (JSONException e) {
            if (mCatchException) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
        if (jsonArray == null) {
            // The empty array is new and is not inserted, so writes to the result do not reach
            // this array.
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray, mCatchException);

    }

    @Override
    public JSONObjectSafe getJSONObject(int index) throws JSONException {
        JSONObject jsonObject = null;
        try {
            if (mJSONArrayDelegate == null) {
                jsonObject = super.getJSONObject(index);
            } else {
                jsonObject = mJSONArrayDelegate.getJSONObject(index);
            }
        } catch (JSONException e) {
            if (mCatchException) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);
    }

    public long getLong(int index) throws JSONException {
        if (mJSONArrayDelegate == null) {
            return super.getLong(index);
        }
        return mJSONArrayDelegate.getLong(index);
    }

    public String getString(int index) throws JSONException {
        String result;
        if (mJSONArrayDelegate == null) {
            result = super.getString(index);
        } else {
            result = mJSONArrayDelegate.getString(index);
        }
        // A null result becomes "", so callers can call methods on the string without a check.
        if (result == null) {
            result = "";
        }
        return result;
    }

    public int hashCode() {
        if (mJSONArrayDelegate == null) {
            return super.hashCode();
        }
        return mJSONArrayDelegate.hashCode();
    }

    public boolean isNull(int index) {
        if (mJSONArrayDelegate == null) {
            return super.isNull(index);
        }
        return mJSONArrayDelegate.isNull(index);
    }

    public String join(String separator) throws JSONException {
        String result;
        if (mJSONArrayDelegate == null) {
            result = super.join(separator);
        } else {
            result = mJSONArrayDelegate.join(separator);
        }
        // The same null-to-"" rule as getString; join itself throws only through the library.
        if (result == null) {
            result = "";
        }
        return result;
    }

    public int length() {
        if (mJSONArrayDelegate == null) {
            return super.length();
        }
        return mJSONArrayDelegate.length();
    }

    /**
     * The opt accessors return the library's default (null, false, NaN, 0 or "") or the given
     * fallback instead of throwing.
     */
    public Object opt(int index) {
        if (mJSONArrayDelegate == null) {
            return super.opt(index);
        }
        return mJSONArrayDelegate.opt(index);
    }

    public boolean optBoolean(int index) {
        if (mJSONArrayDelegate == null) {
            return super.optBoolean(index);
        }
        return mJSONArrayDelegate.optBoolean(index);
    }

    public boolean optBoolean(int index, boolean fallback) {
        if (mJSONArrayDelegate == null) {
            return super.optBoolean(index, fallback);
        }
        return mJSONArrayDelegate.optBoolean(index, fallback);
    }

    public double optDouble(int index) {
        if (mJSONArrayDelegate == null) {
            return super.optDouble(index);
        }
        return mJSONArrayDelegate.optDouble(index);
    }

    public double optDouble(int index, double fallback) {
        if (mJSONArrayDelegate == null) {
            return super.optDouble(index, fallback);
        }
        return mJSONArrayDelegate.optDouble(index, fallback);
    }

    public int optInt(int index) {
        if (mJSONArrayDelegate == null) {
            return super.optInt(index);
        }
        return mJSONArrayDelegate.optInt(index);
    }

    public int optInt(int index, int fallback) {
        if (mJSONArrayDelegate == null) {
            return super.optInt(index, fallback);
        }
        return mJSONArrayDelegate.optInt(index, fallback);
    }

    /**
     * Never returns null: a missing or non-array slot gives a new empty wrapper, detached from
     * this array, with the catch flag passed on.
     */
    public JSONArraySafe optJSONArray(int index) {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.optJSONArray(index);
        } else {
            jsonArray = mJSONArrayDelegate.optJSONArray(index);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray, mCatchException);

    }

    /**
     * Same rule as optJSONArray: a missing or non-object slot yields a fresh, detached empty
     * JSONObjectSafe.
     */
    public JSONObjectSafe optJSONObject(int index) {
        JSONObject jsonObject;
        if (mJSONArrayDelegate == null) {
            jsonObject = super.optJSONObject(index);
        } else {
            jsonObject = mJSONArrayDelegate.optJSONObject(index);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject, mCatchException);


    }

    public long optLong(int index) {
        if (mJSONArrayDelegate == null) {
            return super.optLong(index);
        }
        return mJSONArrayDelegate.optLong(index);
    }

    public long optLong(int index, long fallback) {
        if (mJSONArrayDelegate == null) {
            return super.optLong(index, fallback);
        }
        return mJSONArrayDelegate.optLong(index, fallback);
    }

    /**
     * Unlike optString(index, fallback), this overload also maps a null result to "".
     */
    public String optString(int index) {
        String result;
        if (mJSONArrayDelegate == null) {
            result = super.optString(index);
        } else {
            result = mJSONArrayDelegate.optString(index);
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * There is no null guard here, so a null fallback is returned as given.
     */
    public String optString(int index, String fallback) {
        if (mJSONArrayDelegate == null) {
            return super.optString(index, fallback);
        }
        return mJSONArrayDelegate.optString(index, fallback);
    }

    /**
     * TargetApi only silences the lint check, and JSONArray.remove exists from API 19, so callers
     * must not reach this on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object remove(int index) {
        if (mJSONArrayDelegate == null) {
            return super.remove(index);
        }
        return mJSONArrayDelegate.remove(index);
    }

    /**
     * The put calls write through to the backing array and wrap the array that the library
     * returns, which is that same array, so chained puts land in one list. In self-backed mode,
     * the new wrapper's delegate is this object itself.
     */
    public JSONArraySafe put(boolean value) {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(value);
        } else {
            jsonArray = mJSONArrayDelegate.put(value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // The one-argument constructor is used, so the returned wrapper's catch flag is false
        // whatever this one's is.
        return new JSONArraySafe(jsonArray);
    }

    /**
     * The JSONException comes from the library rejecting NaN or infinite values.
     */
    public JSONArraySafe put(double value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(value);
        } else {
            jsonArray = mJSONArrayDelegate.put(value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(int value) {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(value);
        } else {
            jsonArray = mJSONArrayDelegate.put(value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(long value) {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(value);
        } else {
            jsonArray = mJSONArrayDelegate.put(value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(Object value) {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(value);
        } else {
            jsonArray = mJSONArrayDelegate.put(value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    /**
     * The index puts overwrite the slot at index and pad with nulls past the end. Example: on [a,
     * b], put(4, true) gives [a, b, null, null, true].
     */
    public JSONArraySafe put(int index, boolean value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(index, value);
        } else {
            jsonArray = mJSONArrayDelegate.put(index, value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(int index, double value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(index, value);
        } else {
            jsonArray = mJSONArrayDelegate.put(index, value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(int index, int value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(index, value);
        } else {
            jsonArray = mJSONArrayDelegate.put(index, value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(int index, long value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(index, value);
        } else {
            jsonArray = mJSONArrayDelegate.put(index, value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    public JSONArraySafe put(int index, Object value) throws JSONException {
        JSONArray jsonArray;
        if (mJSONArrayDelegate == null) {
            jsonArray = super.put(index, value);
        } else {
            jsonArray = mJSONArrayDelegate.put(index, value);
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return new JSONArraySafe(jsonArray);
    }

    /**
     * Pairs names with values by index up to the shorter length. Example: names ["x","y"] over [1,
     * 2, 3] gives {"x":1,"y":2}. The library returns null when either array is empty, which
     * becomes an empty object here. The result's catch flag is false.
     */
    public JSONObjectSafe toJSONObject(JSONArray names) throws JSONException {
        JSONObject jsonObject;
        if (mJSONArrayDelegate == null) {
            jsonObject = super.toJSONObject(names);
        } else {
            jsonObject = mJSONArrayDelegate.toJSONObject(names);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return new JSONObjectSafe(jsonObject);
    }

    /**
     * Serializes through the delegate when set, and a null result becomes "".
     */
    public String toString() {
        String result;
        if (mJSONArrayDelegate == null) {
            result = super.toString();
        } else {
            result = mJSONArrayDelegate.toString();
        }
        if (result == null) {
            result = "";
        }
        return result;
    }



    /**
     * indentSpaces sets the number of spaces per nesting level, and a JSONException from the
     * library propagates.
     */
    public String toString(int indentSpaces) throws JSONException {
        String result;
        if (mJSONArrayDelegate == null) {
            result = super.toString(indentSpaces);
        } else {
            result = mJSONArrayDelegate.toString(indentSpaces);
        }
        if (result == null) {
            result = "";
        }
        return result;
    }
}
