/*
 * Builds a JSON text holding the given position and the fixed media value "app_android", using the
 * shared Gson.
 */
package com.xiaomi.mico.api.model.bean;

import com.xiaomi.mico.common.util.GsonUtil;

public class PlayerPosition {

    public static String buildPlayerPosition(long position) {
        PlayerPosition model = new PlayerPosition();
        model.position = position;
        return GsonUtil.getGson().toJson(model);
    }

    public String media = "app_android";
    public long position;
}
