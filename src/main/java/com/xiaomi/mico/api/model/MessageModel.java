/*
 * Gson models for intercom settings, the home list and voice messages, with snake_case JSON keys
 * mapped through @SerializedName. Each response wrapper carries a numeric code and an errorType
 * string next to its data. The two message list responses differ in shape: one reads Message items
 * straight from data, the other reads MessageObj items that wrap each Message under a "message"
 * key.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageModel {
    public static class ResponseIntercomSettings {
        public int code;

        public IntercomSetting data;

        @SerializedName("error_type")
        public String errorType;
    }

    public static class IntercomSetting {
        @SerializedName("family_device")
        public List<SpeechDevice> familyDevice;

        @SerializedName("home_id")
        public String homeId;

        /**
         * Kept as a String rather than a boolean, so callers must interpret its text.
         */
        @SerializedName("night_mode_no_disturbing")
        public String nightModeNoDisturbing;

        @SerializedName("user_id")
        public String userId;
    }

    public static class SpeechDevice {
        @SerializedName("device_id")
        public String deviceId;

        public String name;

        public String room;

        @SerializedName("support_intercom")
        public boolean supportIntercom;
    }

    public static class ResponseHomeList {
        public int code;

        @SerializedName("error_type")
        public String errorType;

        public List<Home> data;
    }

    public static class Home {
        /**
         * A boxed Long, so it stays null when the key is absent and unboxing it would then throw.
         */
        public Long homeId;
        public String homeName;
    }

    public static class Status {
        public int code;
        @SerializedName("error_type")
        public String errorType;
    }

    public static class ResponseMessageList {
        public int code;

        @SerializedName("error_type")
        public String errorType;

        @SerializedName("data")
        public List<Message> messages;
    }

    /**
     * Used where each entry in data is an object that holds the message under a "message" key.
     */
    public static class ResponseMessageList2 {
        public int code;

        @SerializedName("error_type")
        public String errorType;

        @SerializedName("data")
        public List<MessageObj> messages;
    }

    public static class MessageObj {
        public Message message;
    }

    public static class Message {
        @SerializedName("audio_duration")
        public int audioDuration;

        @SerializedName("audio_url")
        public String audioUrl;

        @SerializedName("file_id")
        public String fileId;

        public String message;

        @SerializedName("message_id")
        public String messageId;

        @SerializedName("message_status")
        public String messageStatus;

        /**
         * A boxed Long that is null when the key is absent.
         */
        @SerializedName("message_timestamp")
        public Long messageTimestamp;
    }

    /**
     * Each constant holds a status string equal to its own name.
     */
    public enum MESSAGE_STATE {
        UNREAD("UNREAD"),
        READ("READ");

        private String readStatus;

        MESSAGE_STATE(String state) {
            readStatus = state;
        }
    }
}
