package com.xiaomi.mico.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The voice assistant's conversation records: each record groups what the user said and what the
 * assistant answered (its words, its instructions to the speaker and the cards it showed).
 */
public class Conversation {

    public static class MicoRecordString {
        public String recordGroup;
        public long timestamp;
    }

    public static class RecordGroup implements Serializable {
        public Role user;
        public Role xiaoai;
    }

    public static class MicoRecordData implements Serializable {
        public RecordGroup recordGroup;
        public long timestamp;
    }

    public static class Role implements Serializable {
        public String content;
        /** The instructions as a JSON text; instructionList holds them parsed. */
        public String instructionJson;
        public List<Conversation.Instruction> instructionList;
        /** The cards as a JSON text; widgetList holds them parsed. */
        public String widgetJson;
        public List<Conversation.Widget> widgetList;
    }

    public static class Widget implements Serializable {
        public String text;
        public String title;
        public String type;
    }

    public static class Instruction implements Serializable {
        public Header header;
        public Payload payload;
    }

    public static class Header implements Serializable {
        /** The instruction's name, e.g. "PlayInfo" for the list of what is played. */
        public String name;
    }

    public static class Payload implements Serializable {
        public String text;
        public List<Conversation.Item> items;
    }

    public static class Item implements Serializable {
        public Provider provider;
        public Title title;
    }

    public static class Title implements Serializable {
        public String main_title;
        public String sub_title;
    }

    public static class Provider implements Serializable {
        public String name;
        public Logo logo;
    }

    public static class Logo implements Serializable {
        public String description;
    }
}
