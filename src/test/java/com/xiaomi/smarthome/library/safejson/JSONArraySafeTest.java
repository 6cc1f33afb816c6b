/*
 * Checks that arrays and objects obtained through the JSONArraySafe classes, both the combo util
 * one and this package's one, keep their contents when put inside plain org.json arrays and
 * objects. Each case is checked by comparing the serialised string.
 */
package com.xiaomi.smarthome.library.safejson;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The safe JSON wrappers written out inside another array or object.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONArraySafeTest {
    @Test
    public void anArrayReadThroughTheComboWrapperKeepsItsValuesInAnotherObject() throws JSONException {
        // The inner [1,2] is read through the combo wrapper and must serialise as its values, not
        // as an empty or wrapped form.
        JSONArray nested = new com.xiaomi.smarthome.combo.util.JSONArraySafe("[[1,2]]").getJSONArray(0);
        assertEquals("{\"ids\":[1,2]}", new JSONObject().put("ids", nested).toString());
    }

    @Test
    public void anArrayFilledThroughTheWrapperKeepsItsValuesInAnotherArray() {
        assertEquals("[[1]]", new JSONArray().put(new JSONArraySafe().put(1)).toString());
    }

    @Test
    public void anObjectReadThroughAWrapperKeepsItsMembersInAnotherArray() throws JSONException {
        JSONObject combo = new com.xiaomi.smarthome.combo.util.JSONArraySafe("[{\"a\":1}]").getJSONObject(0);
        assertEquals("[{\"a\":1}]", new JSONArray().put(combo).toString());
        // The same object case, read through this package's wrapper.
        assertEquals("[{\"a\":1}]", new JSONArray().put(new JSONArraySafe("[{\"a\":1}]").getJSONObject(0)).toString());
    }
}
