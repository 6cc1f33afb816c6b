/*
 * Holds the result part of a response: an int status code, a message, a trace id, a location and a
 * ModuleResponse payload, each behind a plain getter and setter with no checks. @Keep keeps the
 * class and its members through code shrinking, so reflection-based mapping still finds them by
 * name.
 */
package com.xiaomi.sdk.whippetapplication.module;

import androidx.annotation.Keep;

import com.xiaomi.sdk.whippetapplication.module.response.ModuleResponse;

@Keep
public class ResponseBody {

    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int code;
    private String msg;
    private String traceId;
    private String location;

    private ModuleResponse data;

    public ResponseBody() {

    }

    public int getCode() {

        return code;
    }

    public ModuleResponse getData() {

        return data;
    }

    public String getLocation() {

        return location;
    }

    public String getMsg() {

        return msg;
    }

    public String getTraceId() {

        return traceId;
    }

    public void setCode(int code) {

        this.code = code;
    }

    public void setData(ModuleResponse data) {

        this.data = data;
    }

    public void setLocation(String location) {

        this.location = location;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    public void setTraceId(String traceId) {

        this.traceId = traceId;
    }

    /**
     * Includes data through its own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "ResponseBody{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", traceId='" + traceId + '\'' +
                ", location='" + location + '\'' +
                ", data=" + data +
                '}';
    }
}
