/*
 * Top-level response container pairing a ResponseHeader with a ResponseBody, plus location, code
 * and desc strings. It has plain getters and setters only, and @Keep keeps it through code
 * shrinking.
 */
package com.xiaomi.sdk.whippetapplication.module;

import androidx.annotation.Keep;

@Keep
public class ResponseEntity {

    private ResponseHeader header;
    private ResponseBody body;
    private String location;

    /**
     * Here code is a String, unlike the int code in ResponseBody, and it defaults to null.
     */
    private String code;
    private String desc;

    public ResponseEntity() {

    }

    public ResponseBody getBody() {

        return body;
    }

    public String getCode() {

        return code;
    }

    public String getDesc() {

        return desc;
    }

    public ResponseHeader getHeader() {

        return header;
    }

    public String getLocation() {

        return location;
    }

    public void setBody(ResponseBody body) {

        this.body = body;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setDesc(String desc) {

        this.desc = desc;
    }

    public void setHeader(ResponseHeader header) {

        this.header = header;
    }

    public void setLocation(String location) {

        this.location = location;
    }
}
