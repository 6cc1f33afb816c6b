package com.xiaomi.youpin.youpin_network.bean;

import com.google.gson.k;

/**
 * <p>
 * Pipe基础响应Bean
 */

public class PipeBaseData {
    /**
     * Base shape shared by Pipe responses; public fields only.
     */
    public int code;
    public k data;
    public k result;
    public String message;
}
