/*
 * Gives Gson the List<String> type, so CustomToneListListener can parse its config response into a
 * list of device names.
 */
package com.xiaomi.mico.setting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ToneListTypeToken extends TypeToken<List<String>> {
    final CustomToneListListener owner;

    ToneListTypeToken(CustomToneListListener customToneListListener) {
        this.owner = customToneListListener;
    }
}
