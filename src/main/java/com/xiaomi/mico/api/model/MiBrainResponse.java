/*
 * Generic wrapper with an integer code and a typed info payload; AiServiceResponse uses itself as
 * that payload type, and isMicMute defaults to 0.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 对接miBrain的模型包装
 */
public abstract class MiBrainResponse<T> {
    public int code;
    public T info;

    /**
     * 对接nlp的模型包装
     */
    public static class AiServiceResponse extends MiBrainResponse<AiServiceResponse> {
        public String dialog_id;
        public String asr_result;
        public String nlp_result;
        public String tts_result;
        @SerializedName("is_mic_mute")
        public int isMicMute = 0;
    }
}
