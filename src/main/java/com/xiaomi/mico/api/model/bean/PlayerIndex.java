/*
 * Builds a JSON text holding the given index and the fixed media value "app_android", using the
 * shared Gson.
 */
package com.xiaomi.mico.api.model.bean;

import com.xiaomi.mico.common.util.GsonUtil;

public class PlayerIndex {
    public static String buildPlayerIndex(int index) {
        PlayerIndex model = new PlayerIndex();
        model.index = index;
        return GsonUtil.getGson().toJson(model);
    }

    public String media = "app_android";
    public int index;
}
