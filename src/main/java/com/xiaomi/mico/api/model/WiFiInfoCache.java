/*
 * Pairs an identity and a password, stored under the single-letter JSON keys a and b.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

public class WiFiInfoCache {
    @SerializedName("a")
    public String identity;
    @SerializedName("b")
    public String password;

    public WiFiInfoCache(String identity, String password) {
        this.identity = identity;
        this.password = password;
    }
}
