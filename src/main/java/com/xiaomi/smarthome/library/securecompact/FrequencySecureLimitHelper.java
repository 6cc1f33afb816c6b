/*
 * Keeps one timestamp per key in a single multi-process MMKV store. Each helper class records its
 * call time under its own key and checks whether more than 1100 ms have passed since then.
 */
package com.xiaomi.smarthome.library.securecompact;

import com.tencent.mmkv.MMKV;

/**
 * 频率限制检测帮助类
 */
public class FrequencySecureLimitHelper {
    public static final String CACHE_NAME = "secure.frequency.limit.data";
    /**
     * Window length in milliseconds, compared with the time since the last recorded call.
     */
    public static final long INVOKE_TIME_THRESHOLD = 1100;

    /**
     * 记录方法调用时间戳
     */
    public static boolean cacheInvokeTime(String key) {
        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.encode(key, System.currentTimeMillis());
    }

    /**
     * 检测方法能否被调用
     */
    public static boolean canInvoke(String key) {
        // A key never recorded reads as 0, so the first check passes. For example, last=1000 and
        // now=2100 give 1100, which is not above the threshold, so the result is false.
        return System.currentTimeMillis() - getLastInvokeTime(key) > INVOKE_TIME_THRESHOLD;
    }

    public static long getLastInvokeTime(String key) {
        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(key, 0L);
    }
}
