package com.xiaomi.smarthome.library.safejson;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The safe JSON array wrappers written out inside another array or object.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONArraySafeTest {
    @Test
    public void anArrayReadThroughTheComboWrapperKeepsItsValuesInAnotherObject() throws JSONException {
        JSONArray nested = new com.xiaomi.smarthome.combo.util.JSONArraySafe("[[1,2]]").getJSONArray(0);
        assertEquals("{\"ids\":[1,2]}", new JSONObject().put("ids", nested).toString());
    }

    @Test
    public void anArrayFilledThroughTheWrapperKeepsItsValuesInAnotherArray() {
        assertEquals("[[1]]", new JSONArray().put(new JSONArraySafe().put(1)).toString());
    }

}
