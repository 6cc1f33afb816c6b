/*
 * Pipe response fields: status code, message, and two unparsed JSON payloads.
 */
package com.xiaomi.youpin.youpin_network.bean;

import com.google.gson.JsonElement;

/**
 * <p>
 * Pipe基础响应Bean
 */

public class PipeBaseData {
    public int code;
    public JsonElement data;
    public JsonElement result;
    public String message;
}
