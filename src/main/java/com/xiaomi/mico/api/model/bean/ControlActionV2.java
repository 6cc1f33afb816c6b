/*
 * Builds a JSON text from the given action plus the fixed media value "app_android" and type 19,
 * using the shared Gson.
 */
package com.xiaomi.mico.api.model.bean;

import com.xiaomi.mico.common.util.GsonUtil;

public class ControlActionV2 {
    public static String buildControlActionMessageV2(String action) {
        ControlActionV2 model = new ControlActionV2();
        model.action = action;
        return GsonUtil.getGson().toJson(model);
    }

    public String media = "app_android";
    public int type = 19;
    public String action;
}
