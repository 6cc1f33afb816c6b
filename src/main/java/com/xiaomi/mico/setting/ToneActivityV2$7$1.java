/*
 * Gson type token whose anonymous subclass keeps List<String> for deserialization.
 */
package com.xiaomi.mico.setting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ToneActivityV2$7$1 extends TypeToken<List<String>> {
    ToneActivityV2$7$1() {
    }
}
