package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The voice assistant's conversation records.
 */
public class Conversation {

    public static class MicoRecordString {
        public String recordGroup;
        public long timestamp;
    }

    public static class RecordGroup {
        public String user;
        public String xiaoai;
    }

    public static class MicoRecordData {
        public String recordGroup;
        public long timestamp;
    }

    public static class Role {
        public String content;
        public List<Object> instructionJson;
        public List<Conversation.Instruction> instructionList;
        public List<Object> widgetJson;
        public List<Object> widgetList;
    }

    public static class Widget {
        public String text;
        public String title;
        public String type;
    }

    public static class Instruction {
        public String header;
        public String payload;
    }

    public static class Payload {
        public String text;
    }

    public static class Item {
        public String provider;
        public String title;
    }
}

