/*
 * Pairs each constant with a fixed string that getValue returns; the string is set once in the
 * constructor, and DEFAULT maps to "default".
 */
package com.xiaomi.channel.welritec.biz.engine;

enum Experimental$EXPValStr {
    SET("setVideoEncodeParamEx"),
    ENABLE_AUDIO_AGC("enableAudioAGC"),
    ENABLE_AUDIO_ANS("enableAudioANS"),
    SET_PERFORMANCE_MODE("setPerformanceMode"),
    SET_MEDIA_CODEC_FMT("setMediaCodecFmt"),
    VENDOR_LOW_LATENCY_ENABLE("vendor.low-latency.enable"),
    DEFAULT("default");
    
    private String val;

    private Experimental$EXPValStr(String val) {
        this.val = val;
    }

    public String getValue() {
        return this.val;
    }
}
