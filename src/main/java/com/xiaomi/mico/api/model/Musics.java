/*
 * Gson model in which Order maps the JSON sortList array to orders.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Musics {

    public static class Order {
        @SerializedName("sortList")
        public List<String> orders;
    }

}
