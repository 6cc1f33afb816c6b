/*
 * Extends BaseResponse with one payload field of the caller's type T, which Gson fills.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

public class MinaResponse<T> extends BaseResponse {
    //数据字段可能为 data 或 result
    @SerializedName(value = "data", alternate = "result")
    public T data;


}
