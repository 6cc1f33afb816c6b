/*
 * Builds a product holder with public fields from a JSON object. Top-level keys are read with opt
 * accessors, so missing keys give empty strings or 0 instead of throwing.
 */
package com.xiaomi.smarthome.combo.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class ProductEntity {
    public String model;
    public String name;
    public int wifiRssi;
    public int linkRssi;
    public String btBindStyle;
    public String iconReal;


    public String image;
    public String video;

    public static ProductEntity formJson(JSONObject json) {
        ProductEntity entityResult = new ProductEntity();
        JSONObject negScreen = json.optJSONObject("neg_screen");
        entityResult.model = json.optString("model");
        entityResult.name = json.optString("name");
        // optInt yields 0 when the key is absent or not numeric, so an RSSI of 0 may mean missing.
        entityResult.wifiRssi = json.optInt("wifi_rssi");
        entityResult.linkRssi = json.optInt("link_rssi");
        entityResult.btBindStyle = json.optString("bt_bind_style");
        entityResult.iconReal = json.optString("icon_real");
        // Without a neg_screen object, image and video stay null.
        if(negScreen!=null) {
            String localICon = negScreen.optString("short_480");
            String localVedio = negScreen.optString("short_video");
            String imageNet = negScreen.optString("neg_480");
            String vedioNet = negScreen.optString("neg_video");
            // An empty neg_480 leaves image null, not the empty string that optString returned.
            if(!TextUtils.isEmpty(imageNet)) {
                entityResult.image = imageNet;
            }
            if(!TextUtils.isEmpty(vedioNet)) {
                entityResult.video = vedioNet;
            }
        }
        return entityResult;
    }
}
