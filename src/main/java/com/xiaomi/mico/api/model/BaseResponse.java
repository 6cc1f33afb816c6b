/*
 * Holds a server reply's status code and message, accepting either key spelling.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName(value = "code", alternate = {"status"})
    public int code;
    @SerializedName(value = "message", alternate = {"status_msg"})
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
